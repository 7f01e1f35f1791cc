/*
 * Holds a BaseBean reply whose returnDate lists records pairing an Id with a PortNumber string.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class WangJIMiMaBean extends BaseBean implements Serializable {

    public List<ReturnDateBean> returnDate;

    public static class ReturnDateBean implements Serializable {
        public String Id;
        public String PortNumber;
    }
}
