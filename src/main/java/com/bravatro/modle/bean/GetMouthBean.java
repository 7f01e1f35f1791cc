package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class GetMouthBean  extends  BaseBean implements Serializable
{


    public List<ReturnDateBean> returnDate;


    /**
     * Each row holds the plan id, study month and plan name as strings.
     */
    public static class ReturnDateBean implements Serializable {
        public String Id;
        public String StudyMonth;
        public String StudyPlanName;

    }
}
