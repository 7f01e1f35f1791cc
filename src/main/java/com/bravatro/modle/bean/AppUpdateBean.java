/*
 * Holds an app-update reply: a message, an error code and a nested DataBean with package details.
 * It does not extend BaseBean. BaseModle's request methods take Class<? extends BaseBean>, so this
 * class cannot be passed to them and must be parsed by other means.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class AppUpdateBean implements Serializable {

    private String message;
    /**
     * Kept as a String, unlike BaseBean's int errorcode. It is private with no getter or setter,
     * so code outside this class can reach it only through reflection.
     */
    private String errorcode;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Package details. Every field is private and exposed through the paired getter and setter
     * below.
     */
    public static class DataBean {

        private String APKCode;
        private String APKName;
        private String APKVersion;
        /**
         * Like the other String fields, null until a setter or parser fills it.
         */
        private String DownloadUrl;
        private int Id;
        /**
         * An int rather than a boolean, so callers test it by comparing with a number.
         */
        private int IsCompelUpdate;
        private String ProjectName;
        private String UpdateLog;
        /**
         * The only long field; the other numeric fields are ints and default to 0.
         */
        private long UpdateTime;
        private int UpdateType;

        public String getAPKCode() {
            return APKCode;
        }

        public void setAPKCode(String APKCode) {
            this.APKCode = APKCode;
        }

        public String getAPKName() {
            return APKName;
        }

        public void setAPKName(String APKName) {
            this.APKName = APKName;
        }

        public String getAPKVersion() {
            return APKVersion;
        }

        public void setAPKVersion(String APKVersion) {
            this.APKVersion = APKVersion;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(String DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getIsCompelUpdate() {
            return IsCompelUpdate;
        }

        public void setIsCompelUpdate(int IsCompelUpdate) {
            this.IsCompelUpdate = IsCompelUpdate;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getUpdateLog() {
            return UpdateLog;
        }

        public void setUpdateLog(String UpdateLog) {
            this.UpdateLog = UpdateLog;
        }

        public long getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(long UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public int getUpdateType() {
            return UpdateType;
        }

        public void setUpdateType(int UpdateType) {
            this.UpdateType = UpdateType;
        }
    }
}
