/*
 * Upload reply with its own status field. It doesn't extend Status, so it has no code, msg or
 * token.
 */
package com.syderix.workproject.entity;

public class UploadEntity {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String showUrl;

        public String getShowUrl() {
            return showUrl;
        }
    }
}
