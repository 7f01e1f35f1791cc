package com.bravatro.modle.bean;

import java.io.Serializable;

/**
 * Its fields have the same names as AllBaseDataBean.ReturnDateBean, but the ratios here are Strings.
 */
public class SearchFragmentBean extends BaseBean implements Serializable {

    public ReturnDateBean returnDate;

    public static class ReturnDateBean implements Serializable {
        public int FinishM;
        /**
         * A String here, while AllBaseDataBean.ReturnDateBean holds the same name as a double.
         */
        public String FinishRatioM;
        public String StuRatio;
        public int comFinishM;
        public int comNum;
        public int comNumM;
        public int stuNum;
        public int stuNumM;
    }

}
