/*
 * Declares no fields or methods, so it adds nothing beyond Object.
 */
package com.bravatro.modle.bean;

public class LoginCompanyBean {

}
