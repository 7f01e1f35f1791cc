/*
 * Course list reply. Each entry is a courseware item with video location, progress and status
 * fields, all Strings except isStudy.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class GetKeJianBean extends BaseBean implements Serializable{


    public List<ReturnDateBean> returnDate;

public static class ReturnDateBean implements Serializable{
    public String BasicsHours;
    public String CourseId;
    public String CourseType;
    public String CoursewareId;
    /**
     * A numeric string; Order sorts entries by its integer part.
     */
    public String CurrTime;
    public String ImagePath;
    public String IndustryId;
    public String IsValid;
    public String JurisdictionType;
    public String PlayTime;
    public String Status;
    public String StudyBatch = null;
    public String StudyPlanId;
    public String StudyType;
    public String Title;
    public String UrlMark;
    public String VideoDir;
    public String VideoId;
    public String VideoURL;
    /**
     * The only int field; it defaults to 0 when nothing fills it.
     */
    public int isStudy;
    public String provenance;

}
}
