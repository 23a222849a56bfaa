/*
 * Response model for the workbench grid. Categories hold their application lists, and each
 * application carries its entry points, a badge number and a flag. Only num and flag have setters,
 * so they are the two values code may change after the response is read. Every other field is
 * read-only. Missing strings and lists stay null, and missing ints stay 0.
 */
package com.syderix.workproject.entity;

import java.util.List;

/**
 * The workbench: application categories, each with its applications.
 */
public class GridVo extends Status {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String typeName;
        /**
         * Null when the response omits it, so callers iterating it must check.
         */
        private List<ApplicationListBean> applicationList;

        public String getTypeName() {
            return typeName;
        }

        public List<ApplicationListBean> getApplicationList() {
            return applicationList;
        }

        /**
         * One application. hasRoutine, hasApp and hasH5 are non-zero where it opens as a WeChat
         * mini program, a native app or an H5 page. num is its task badge and flag the action an
         * event asks for.
         */
        public static class ApplicationListBean {
            private String applicationId;
            private String applicationName;
            private String logoPic;
            /**
             * An int flag: 0, also the value when the field is missing, means no mini program.
             */
            private int hasRoutine;
            private String routineBeginId;
            /**
             * Same convention as hasRoutine, for the native app.
             */
            private int hasApp;
            private String appPackage;
            private String appUrl;
            private String appDownUrl;
            /**
             * Same convention as hasRoutine, for the H5 page.
             */
            private int hasH5;
            private String h5Url;
            /**
             * Changeable through setNum, so the badge can be updated in place on the loaded
             * object.
             */
            private int num;
            /**
             * Changeable through setFlag, like num.
             */
            private String flag;

            public String getApplicationId() {
                return applicationId;
            }

            public String getApplicationName() {
                return applicationName;
            }

            public String getLogoPic() {
                return logoPic;
            }

            public int getHasRoutine() {
                return hasRoutine;
            }

            public String getRoutineBeginId() {
                return routineBeginId;
            }

            public int getHasApp() {
                return hasApp;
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

            public int getHasH5() {
                return hasH5;
            }

            public String getH5Url() {
                return h5Url;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }
        }
    }
}
