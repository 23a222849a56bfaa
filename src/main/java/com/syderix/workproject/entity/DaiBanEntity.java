/*
 * Response model for a page of pending tasks: the page's records sit beside the overall total.
 * Each record carries what is needed to show the task and to open the application behind it. The
 * types have only getters, no setters or constructors, so they are filled from the response and
 * then only read. Any field the response leaves out keeps its Java default: null for strings and
 * lists, 0 for ints.
 */
package com.syderix.workproject.entity;

import java.util.List;

/**
 * One page of pending tasks and the total count of tasks that match.
 */
public class DaiBanEntity extends Status {
    private int total;
    /**
     * Null, not empty, when the response has no records.
     */
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One task. skipType 1 opens a native app, 2 a WeChat mini program, 3 the web page at
     * skipPath; isdeal is 0 while unprocessed.
     */
    public static class RecordsBean {
        private String id;
        private String applicationId;
        private String applicationName;
        private String logoPic;
        private String taskTitle;
        private String taskContent;
        private String updateTime;
        /**
         * Because it is an int, a missing value reads as 0, the same as unprocessed.
         */
        private int isdeal;
        /**
         * 0 when absent, which matches none of the three kinds of target.
         */
        private int skipType;
        private String skipPath;
        private String appPackage;
        private String appUrl;
        private String appDownUrl;
        private String routineBeginId;

        public String getId() {
            return id;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public String getLogoPic() {
            return logoPic;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getTaskContent() {
            return taskContent;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getIsdeal() {
            return isdeal;
        }

        public int getSkipType() {
            return skipType;
        }

        public String getSkipPath() {
            return skipPath;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getRoutineBeginId() {
            return routineBeginId;
        }
    }
}
