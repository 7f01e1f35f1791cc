/*
 * BaseBean subclass whose returnDate is a plain string.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class GetIsStudyFinishBean extends BaseBean implements Serializable{

    public String returnDate;
}
