/*
 * Adds nothing to BaseBean but the Serializable marker interface.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class WhetherPayBean extends BaseBean implements Serializable{

}
