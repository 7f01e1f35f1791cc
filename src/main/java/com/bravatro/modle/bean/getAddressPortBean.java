/*
 * Holds a BaseBean reply whose returnDate lists records of city, company, role, student id and
 * three port strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class getAddressPortBean extends BaseBean implements Serializable {

    public List<ReturnDateBean> returnDate;

    /**
     * Non-static inner class, so each record refers to its enclosing bean.
     */
    public class ReturnDateBean implements Serializable{
        public String CityName;
        public String CompanyName;
        public String InfacePort;
        public String Role;
        public String StuId;
        public String MangerPort;
        public String LearNetPort;
    }
}
