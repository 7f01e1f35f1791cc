/*
 * Holds a reply split into a code, a message and one nested ReturnDateBean of whole counts and two
 * ratios, all reached through plain getters and setters. Unlike most beans in this package it does
 * not extend BaseBean and is not Serializable, so it keeps its own returnCode and returnMsg
 * fields.
 */
package com.bravatro.modle.bean;

public class AllBaseDataBean {

    private String returnCode;
    private String returnMsg;
    /**
     * Stays null until setReturnDate is called, so callers must check it before reading any of the
     * counts.
     */
    private ReturnDateBean returnDate;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public ReturnDateBean getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(ReturnDateBean returnDate) {
        this.returnDate = returnDate;
    }

    /**
     * Static, so instances can be built without an enclosing AllBaseDataBean; unset int fields
     * read as 0 and the two doubles as 0.0.
     */
    public static class ReturnDateBean {

        private int stuNum;
        private int stuNumM;
        /**
         * FinishM, StuRatio and FinishRatioM begin with a capital while the other fields do not;
         * any code that maps fields by name must use them exactly as written.
         */
        private int FinishM;
        private double StuRatio;
        private int comNum;
        private int comNumM;
        private int comFinishM;
        private double FinishRatioM;

        public int getStuNum() {
            return stuNum;
        }

        public void setStuNum(int stuNum) {
            this.stuNum = stuNum;
        }

        public int getStuNumM() {
            return stuNumM;
        }

        public void setStuNumM(int stuNumM) {
            this.stuNumM = stuNumM;
        }

        public int getFinishM() {
            return FinishM;
        }

        public void setFinishM(int FinishM) {
            this.FinishM = FinishM;
        }

        public double getStuRatio() {
            return StuRatio;
        }

        public void setStuRatio(double StuRatio) {
            this.StuRatio = StuRatio;
        }

        public int getComNum() {
            return comNum;
        }

        public void setComNum(int comNum) {
            this.comNum = comNum;
        }

        public int getComNumM() {
            return comNumM;
        }

        public void setComNumM(int comNumM) {
            this.comNumM = comNumM;
        }

        public int getComFinishM() {
            return comFinishM;
        }

        public void setComFinishM(int comFinishM) {
            this.comFinishM = comFinishM;
        }

        public double getFinishRatioM() {
            return FinishRatioM;
        }

        public void setFinishRatioM(double FinishRatioM) {
            this.FinishRatioM = FinishRatioM;
        }
    }
}
