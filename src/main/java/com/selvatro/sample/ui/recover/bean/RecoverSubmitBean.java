package com.selvatro.sample.ui.recover.bean;

/**
 * Answer of a booking submit: data present means the booking was made.
 */
public class RecoverSubmitBean {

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
     * Has no fields, so nothing of data is kept; only its presence counts.
     */
    public static class DataBean {
    }
}
