package com.syderix.workproject.entity;

/**
 * The backend's answer: code 0 is success, otherwise msg says why. token is the refreshed login
 * token.
 */
public class Status {
    private int code;
    private String msg;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
