/*
 * Gson fills this reply by field name: code and msg describe the request as a whole, and DataBean
 * holds the action's outcome as a result flag, a message and an integer value.
 */
package com.selvatro.sample.ui.common.bean;

/**
 * Reply of an action; a data value above 0 means it was done.
 */
public class BaseHandlerBean {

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

        private boolean result;
        private String msg;
        /**
         * Stays 0 when the key is absent, because Gson leaves int fields at their default.
         */
        private int data;

        public boolean isResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }

        public int getData() {
            return data;
        }
    }
}
