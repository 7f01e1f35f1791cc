/*
 * Holds a BaseBean reply whose returnDate lists records pairing a UserId with an Image string.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class PictureImageBean extends BaseBean implements Serializable {

    public List<ReturnDateBean> returnDate;

    public static class ReturnDateBean implements Serializable {
        public String UserId;
        public String Image;
    }

}
