/*
 * Holds a BaseBean reply whose returnDate lists per-company rows of counts, hours, ratios and a
 * ranking.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class SumThePeopleBean extends BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;

    /**
     * Every value, numbers and ratios included, is a String and must be parsed before arithmetic.
     */
    public static class ReturnDateBean implements Serializable{
        public String BasicsHours;
        public String CompanyId;
        public String CompanyName;
        public String Finish;
        public String FinishRatio;
        public String NoFinish;
        public String comTotal;
        public String hourTotal;
        public String hoursRatio;
        public String ranking;
        public String stuNum;
    }

}
