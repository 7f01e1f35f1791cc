/*
 * Extends BaseBean with a single String returnDate field, null until set.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class UpLoadPhotoBean extends BaseBean implements Serializable {

    public String returnDate;
}
