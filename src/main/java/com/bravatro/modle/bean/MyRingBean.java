/*
 * Carries a total, a title, finished and unfinished values and an individual label, each read and
 * written through its own getter and setter.
 */
package com.bravatro.modle.bean;

public class MyRingBean {
    /**
     * Sum is text while finish and nofinish are doubles, so any arithmetic between them needs Sum
     * parsed first; unset doubles read as 0.0.
     */
    private String Sum;
    private String TopTitle;

    private double finish;
    private double nofinish;

    private String individual;

    public String getSum() {
        return Sum;
    }

    public void setSum(String Sum) {
        this.Sum = Sum;
    }

    public String getIndividual() {
        return individual;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
    }

    public String getTopTitle() {
        return TopTitle;
    }

    public void setTopTitle(String TopTitle) {
        this.TopTitle = TopTitle;
    }

    public double getFinish() {
        return finish;
    }

    public void setFinish(double finish) {
        this.finish = finish;
    }

    public double getNofinish() {
        return nofinish;
    }

    public void setNofinish(double nofinish) {
        this.nofinish = nofinish;
    }
}
