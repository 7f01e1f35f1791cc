/*
 * Holds a BaseBean reply whose returnDate is a list of note records.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class NotesBean extends BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;

    public class ReturnDateBean implements Serializable{


        public String Id;

        public String Title;

        public String Type;

        public String Content;

        public String Sender;

        public String Receiver;

        public String SendTime;

        public String SendUser;

        public String IsDelete;
        /**
         * Unlike the String fields above, ReadStatus is a primitive boolean and defaults to false.
         */
        public boolean ReadStatus;

    }
}
