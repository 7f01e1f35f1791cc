/*
 * Holds a BaseBean reply whose returnDate lists study-plan records with batch, month, hours and
 * ownership details, all as Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class TheYearBean extends BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;

    public static class ReturnDateBean implements Serializable{
        public String BasicsHours;
        public String CompanyId;
        public String Id;
        public String IndustryId;
        /**
         * IsFinish is a String, not a boolean, and reads as null until filled.
         */
        public String IsFinish = null;
        public String StudyBatch;
        public String StudyMonth;
        public String StudyPlanName;
        public String TrainOwnership;
        public String ValidHours;
    }
}
