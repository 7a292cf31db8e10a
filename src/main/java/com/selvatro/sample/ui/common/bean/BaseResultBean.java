/*
 * Has the same outer shape as BaseHandlerBean, code and msg plus a nested data object, but the
 * nested part holds only a result flag and its message, with no integer value.
 */
package com.selvatro.sample.ui.common.bean;

/**
 * Reply of an action with a result flag and a message.
 */
public class BaseResultBean {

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

        public boolean isResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }
    }
}
