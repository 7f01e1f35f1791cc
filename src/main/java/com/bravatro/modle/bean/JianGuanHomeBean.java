/*
 * Reply with one summary object in which counts are ints and two ratios are Strings.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class JianGuanHomeBean extends BaseBean implements Serializable {

        public ReturnDateBean returnDate;


        public static class ReturnDateBean implements Serializable{


            public int stuNum;


            public int FinishM;

            public int comNumM;

            public int comNum;

            /**
             * Ratios are Strings while every count is an int, so the two kinds need different
             * handling.
             */
            public String FinishRatioM;

            public String StuRatio;

            public int stuNumM;

            public int comFinishM;



    }
}
