/*
 * Holds a BaseBean reply whose returnDate lists records with title, content, sender, receiver,
 * dates, links and attachments.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;
import java.util.List;

public class TongZhiBean extends BaseBean implements Serializable{

    public List<ReturnDateBean> returnDate;


    /**
     * Non-static, so each record refers to its enclosing TongZhiBean; ReadStatus is the one
     * boolean, false until set, while every other field is a String.
     */
    public class ReturnDateBean implements Serializable{
        public String IsDelete;
        public String ClickNum;
        public String ImagePath;
        public String ParentID;
        public String Receiver;
        public String Sender;
        public String CreateDate;
        public String Title = null;
        public String Attachment;
        public String OperationPerson;
        public String Url;
        public String Id;
        public String NoticeType;
        public String Type;
        public String NoticeContent;
        public boolean ReadStatus;
    }

}
