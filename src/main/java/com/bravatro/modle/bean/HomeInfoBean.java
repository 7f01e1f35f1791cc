/*
 * Reply whose returnDate is a list of rows holding five learning figures and a transfer flag, all
 * as Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class HomeInfoBean extends BaseBean implements Serializable {
    public List<ReturnDateBean> returnDate;


   public static class ReturnDateBean implements Serializable {

       /**
        * Starts as an empty string rather than null, unlike the other fields.
        */
       public String isTransferTip = "";
       public String mBasicsLearn;

       public String mNotLearn;

       public String mPer;

       public String pBasicsLearn;

       public String pNotLearn;

   }
}
