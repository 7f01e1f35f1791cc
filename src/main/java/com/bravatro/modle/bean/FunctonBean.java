/*
 * Adds no fields, so only the BaseBean status fields are filled.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class FunctonBean  extends  BaseBean implements Serializable{
}
