/*
 * Response describing a published version: its versionCode, an updateStatus, change notes and a
 * download URL. All nested fields are read-only.
 */
package com.syderix.workproject.entity;

public class UpdataVo extends Status {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private int updateStatus;
        private String modifyContent;
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public int getUpdateStatus() {
            return updateStatus;
        }

        public String getModifyContent() {
            return modifyContent;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
