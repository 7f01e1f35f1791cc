/*
 * List reply of entries that each carry an Id and a NowTime, both as Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class GetBreakPointBean extends BaseBean implements Serializable {
    public List<ReturnDateBean> returnDate;


    public static class ReturnDateBean implements Serializable {
        public String Id;
        public String NowTime;


    }
}
