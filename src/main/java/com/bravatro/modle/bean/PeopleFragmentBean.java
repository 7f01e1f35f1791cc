/*
 * Models a BaseBean reply whose single returnDate object holds two lists, StuData and VideoList,
 * of plain String records.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer bean is Serializable, and so are its ReturnDateBean and each StuDataBean and
 * VideoListBean item.
 */
public class PeopleFragmentBean extends BaseBean implements Serializable{

    /**
     * Public as well as exposed through accessors, so it can be read or replaced either way; it is
     * null until set.
     */
    public ReturnDateBean returnDate;

    public ReturnDateBean getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(ReturnDateBean returnDate) {
        this.returnDate = returnDate;
    }

    public static class ReturnDateBean implements Serializable {
        public List<StuDataBean> StuData;
        public List<VideoListBean> VideoList;

        public static class StuDataBean implements Serializable {
            public String StuName;
            public String CertiDepartment;
            public String Phone;
            public String totalBasicsHours;
            public String totalValidHours;
        }

        public static class VideoListBean implements Serializable{


            /**
             * The only field here with an explicit initializer; null is also its default, so it
             * reads as null until assigned like the fields below it.
             */
            public String StudyBatch = null;

            public String Title;
            public String VideoId;
            public String PlayTime;
            public String VideoRatio;
            public String ValidCount;
            public String StudyPlanId;

        }
    }
}
