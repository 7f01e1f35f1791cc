/*
 * List reply in which each entry carries a single StudyYear string.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class GETYeanBean extends  BaseBean implements Serializable{


    public List<ReturnDateBean> returnDate;


public static class ReturnDateBean implements Serializable {


    public String StudyYear;

}

}
