/*
 * Reply whose single returnDate object holds summary rows (StuData) and a per-student list, all
 * fields Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class EnterpriseBean extends  BaseBean implements Serializable
{
    public ReturnDateBean returnDate;


    /**
     * These accessors duplicate the public field; either route reads and writes the same value.
     */
    public ReturnDateBean getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(ReturnDateBean returnDate) {
        this.returnDate = returnDate;
    }

     public static class ReturnDateBean implements Serializable
    {


        /**
         * Both lists start null.
         */
        public List<StuDataBean> StuData;
        public List<ListBean> list;

        public static class StuDataBean implements Serializable
        {

            public String hoursRatio;
            public String stunum;

        }

        public static class ListBean implements Serializable
        {
            public String CertiDepartment;
            public String StuName;
            public String StudentId;
            public String hoursRatio;

        }
    }
}
