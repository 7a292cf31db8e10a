package com.selvatro.sample.ui.login.beans;

/**
 * Reply to the profile completion; only its presence is checked.
 */
public class OverInfoBean {

    private int code;
    private String msg;
    /**
     * The class is empty, so any fields in the reply are dropped.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
