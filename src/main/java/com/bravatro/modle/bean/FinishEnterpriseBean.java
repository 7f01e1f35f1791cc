/*
 * List reply of per-company completion rows, with every field a String.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class FinishEnterpriseBean extends  BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;


    public static class ReturnDateBean implements Serializable
    {

        /**
         * Bashours and BasicsHours are separate fields. The row matches
         * JianGuanListBean1.ReturnDateBean except that it lacks hourTotal.
         */
        public String Bashours;
        public String BasicsHours;
        public String CompanyId;
        public String CompanyName;
        public String Finish;
        public String FinishRatio;
        public String NoFinish;
        public String hoursRatio;
        public String ranking;
        public String stuNum;

    }
}
