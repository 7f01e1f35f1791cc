/*
 * Extends BaseBean without adding fields, and is not declared Serializable.
 */
package com.bravatro.modle.bean;

public class VideoRecordBean extends BaseBean {

}
