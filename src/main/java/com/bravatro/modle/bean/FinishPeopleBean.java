/*
 * List reply of per-student rows with contact, company and hour figures, all as Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class  FinishPeopleBean extends  BaseBean implements Serializable {

    public List<ReturnDateBean> returnDate;


    public static class ReturnDateBean implements Serializable {


        public String CompanyId;
        public String Phone;
        public String Sex;
        /**
         * These explicit null initializers behave exactly like the defaults of the other fields.
         */
        public String StuName = null;
        public String StudentId;
        public String CompanyName = null;
        public String ValidHours = null;
        public String BasicsHours = null;

    }
}
