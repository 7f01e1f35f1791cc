/*
 * Adds nothing to BaseBean and is still Serializable through its superclass.
 */
package com.bravatro.modle.bean;

public class ForGetPassBean  extends BaseBean {

}
