/*
 * Same row shape as JianGuanListBean plus BasicsHours, CompanyId and hourTotal, again with every
 * field a String.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class JianGuanListBean1 extends  BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;


            public static class ReturnDateBean implements Serializable
            {

                /**
                 * Bashours and BasicsHours are distinct fields with no link between them here.
                 */
                public String Bashours;
                public String BasicsHours;
                public String CompanyId;
                public String CompanyName;
                public String Finish;
                public String FinishRatio;
                public String NoFinish;
                public String hourTotal;
                public String hoursRatio;
                public String ranking;
                public String stuNum;

            }
}
