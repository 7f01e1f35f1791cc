/*
 * Holds a BaseBean reply whose returnDate lists company rows of hours, finished and unfinished
 * counts, ratios and ranking, all kept as Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class ThisMouthEnterpriseBean extends BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;

    public static class ReturnDateBean implements Serializable{
        public String Bashours;
        public String CompanyName;
        public String Finish;
        public String FinishRatio;
        public String NoFinish;
        public String hoursRatio;
        public String ranking;
        public String stuNum;
    }

}
