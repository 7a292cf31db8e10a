/*
 * Carries the reset result one level under code and msg, as a flag and a message.
 */
package com.selvatro.sample.ui.my.beans;

/**
 * Reply to a password reset.
 */
public class GetPwdBean {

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

        /**
         * A missing field reads as false, so an absent result looks the same as a refusal.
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
