package com.selvatro.sample.ui.my.beans;

/**
 * Reply to marking a message read; only its presence is checked.
 */
public class MsgReadBean {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
    }
}
