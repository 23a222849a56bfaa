/*
 * Response whose data lists one count per application id, on top of the Status code, message and
 * token.
 */
package com.syderix.workproject.entity;

import java.util.List;

public class ApplicationTaskNumEntity extends Status {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String applicationId;
        private int count;

        public String getApplicationId() {
            return applicationId;
        }

        public int getCount() {
            return count;
        }
    }
}
