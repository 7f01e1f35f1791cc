package com.bravatro.modle.bean;

/**
 * One slice of the ring: its value and the angles where it starts and ends.
 */
public class AngleBean {
    private double lable;
    private float startAngle;
    private float endAngle;

    public double getLable() {
        return lable;
    }

    public void setLable(double lable) {
        this.lable = lable;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public float getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }
}
