package com.selvatro.sample.ui.my.beans;

/**
 * Reply to a profile change; only its presence is checked.
 */
public class UpdateUserInfoBean {

    private int code;
    private String msg;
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

    /**
     * The class is empty, so fields in the reply are dropped.
     */
    public static class DataBean {
    }
}
