/*
 * Declares nothing of its own, only Serializable on top of BaseBean.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class UpDataTimeBean extends BaseBean implements Serializable{

}
