/*
 * Statistics reply. It is a list of per-company rows in which every figure, counts and ratios
 * alike, is held as a String.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class DataFragmentBean extends  BaseBean implements Serializable{


    public List<ReturnDateBean> returnDate;


    public static class ReturnDateBean implements Serializable
    {

        public String BasicsHours;
        public String CompanyId;
        public String CompanyName;
        public String Finish;
        public String FinishRatio;
        public String NoFinish;
        public String comTotal;
        public String hourTotal;
        public String hoursRatio;
        public String stuNum;
        /**
         * An explicit null, the same as the default of the other fields.
         */
        public String ranking = null;

        /** The row a month without statistics shows: every figure 0, under the given company name. */
        public static ReturnDateBean zeros(String companyName) {
            ReturnDateBean none = new ReturnDateBean();
            // CompanyId, comTotal, hourTotal and ranking stay null, so code that reads them from a
            // zeros row must handle null.
            none.stuNum = none.BasicsHours = none.Finish = none.NoFinish = none.FinishRatio = none.hoursRatio = "0";
            none.CompanyName = companyName;
            return none;
        }

    }
}
