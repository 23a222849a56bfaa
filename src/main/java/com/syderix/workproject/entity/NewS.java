/*
 * Response whose data wraps a list of records that hold only a title. RecordsBean sits at the top
 * level, not inside DataBean, so it is named NewS.RecordsBean.
 */
package com.syderix.workproject.entity;

import java.util.List;

public class NewS extends Status {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }
    }

    public static class RecordsBean {
        private String informationTitle;

        public String getInformationTitle() {
            return informationTitle;
        }
    }
}
