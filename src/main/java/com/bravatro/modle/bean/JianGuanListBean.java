/*
 * List reply of ranked per-company rows, with every field held as a String.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class JianGuanListBean extends  BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;


            public static class ReturnDateBean implements Serializable
            {

                public String Bashours;
                public String CompanyName;
                public String Finish;
                public String FinishRatio;
                public String NoFinish;
                public String hoursRatio;
                /**
                 * ranking is text, so sorting by it compares strings unless it is parsed first:
                 * "10" sorts before "9".
                 */
                public String ranking;
                public String stuNum;

            }
}
