/*
 * Wraps a reply with an outer code and msg around an inner DataBean, whose result flag and msg
 * carry the action's own outcome apart from the envelope's.
 */
package com.selvatro.sample.ui.my.beans;

/**
 * Reply to a family invite action.
 */
public class YQFamilyBean {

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
