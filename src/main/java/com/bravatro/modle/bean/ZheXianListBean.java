/*
 * Holds a BaseBean reply whose returnDate lists rows with a StudyMonth, finished and unfinished
 * counts, hours and ratios.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class ZheXianListBean extends BaseBean implements Serializable {

    public List<ReturnDateBean> returnDate;

    public static class ReturnDateBean implements Serializable {
        public String Finish;
        /**
         * basicshours starts lowercase, so code that maps by field name must match it exactly.
         */
        public String basicshours;
        public String StudyMonth;
        public String hoursRatio;
        public String NoFinish;
        public String FinishRatio;
    }
}
