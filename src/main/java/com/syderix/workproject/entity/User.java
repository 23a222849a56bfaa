/*
 * Response carrying one person's profile: name, phone, two department names, avatar, position,
 * level and sex. All are strings except sex, an int that reads 0 when the response leaves it out.
 * The String fields stay null instead, so callers should check them before display.
 */
package com.syderix.workproject.entity;

public class User extends Status {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String personName;
        private String phoneNum;
        private String deptName;
        private String oaDeptName;
        private String headImg;
        private String position;
        private String level;
        private int sex;

        public String getPersonName() {
            return personName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getOaDeptName() {
            return oaDeptName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getPosition() {
            return position;
        }

        public String getLevel() {
            return level;
        }

        public int getSex() {
            return sex;
        }
    }
}
