/*
 * Holds a BaseBean reply whose returnDate lists records of hours and counts, all kept as Strings
 * that are null until filled.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class StudyFinishBean extends BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;

    public static class ReturnDateBean implements Serializable{
        public String BasicsHours = null;
        public String FinishM;
        public String hourTotal = null;
        public String stuNumM;
        public String ValidHours = null;
    }
}
