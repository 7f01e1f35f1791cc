/*
 * Adds to BaseBean a single int returnDate, 0 until assigned.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class NotReadCountBean extends BaseBean implements Serializable{

    public int returnDate;

}
