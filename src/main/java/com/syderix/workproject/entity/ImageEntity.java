/*
 * Response whose data lists images, each a path and a content string.
 */
package com.syderix.workproject.entity;

import java.util.List;

public class ImageEntity extends Status {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String path;
        private String content;

        public String getPath() {
            return path;
        }

        public String getContent() {
            return content;
        }
    }
}
