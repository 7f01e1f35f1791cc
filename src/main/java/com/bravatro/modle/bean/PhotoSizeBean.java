/*
 * Adds to BaseBean one String returnDate, null until assigned.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class PhotoSizeBean extends BaseBean implements Serializable {

    public String returnDate;

}
