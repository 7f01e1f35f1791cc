/*
 * BaseBean subclass whose returnDate is a plain string rather than a list.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class AddNoticStatusBean extends  BaseBean implements Serializable {

    public String returnDate;
}
