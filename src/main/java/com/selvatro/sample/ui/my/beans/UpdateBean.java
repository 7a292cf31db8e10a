/*
 * The result sits one level under code and msg, with no extra wrapper, as a flag plus a message.
 */
package com.selvatro.sample.ui.my.beans;

/**
 * Reply to a phone or password change.
 */
public class UpdateBean {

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

    public static class DataBean {

        /**
         * A missing field reads as false, so an absent result looks like a failure.
         */
        private boolean result;
        private String msg;

        public boolean isResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }
    }
}
