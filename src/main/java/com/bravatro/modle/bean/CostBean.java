/*
 * Cost reply whose returnDate holds one pay summary, a list of per-month payDetail rows and a list
 * of payRecord rows.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class CostBean extends  BaseBean implements Serializable{


    /**
     * An object rather than a list.
     */
    public ReturnDateBean returnDate;


    /**
     * Every nested class implements Serializable, so the whole graph serializes with Java
     * serialization as long as the lists themselves are serializable.
     */
    public static class ReturnDateBean implements Serializable {

        public PayBean pay;
        public List<PayDetailBean> payDetail;
        public List<PayRecordBean> payRecord;

        public static class PayBean implements Serializable {
            public int CompanyId;
            /**
             * Month and time values are kept as raw strings; nothing here parses them as dates.
             */
            public String EndMonth;
            public int Id;
            public int LearnMonthNum;
            public String P_AddTime;
            public String P_Oppersnnol;
            public String P_Remarks;
            public int ProfessionId;
            public String StartMonth;
            public int StuId;

        }

        public static class PayDetailBean implements Serializable {
            public String AddTime;
            public int CompanyId;
            public int Id;
            public boolean IsDelete;
            public int StudentId;
            public String StudyMonth;

        }

        public static class PayRecordBean implements Serializable {
            public String AddTime;
            public int CompanyId;
            public int Id;
            public int LearnMonthNum;
            /**
             * The only double among these classes; the other numbers are ints.
             */
            public double Payment;
            public String Remark;
            public int StudentId;

        }
    }
}
