/*
 * Holds one nested DataBean with two private String fields.
 */
package com.bravatro.modle.bean;

public class TestBean {

    private DataBean data;

    public static class DataBean {

        private String mobilephone;
        private String teacherName;
    }
}
