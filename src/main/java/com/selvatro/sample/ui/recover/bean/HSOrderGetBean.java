package com.selvatro.sample.ui.recover.bean;

/**
 * Answer of taking or cancelling a booking: data present means done, msg says what happened.
 */
public class HSOrderGetBean {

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

        private String msg;
        /**
         * Typed Object, so any value shape fits. Unlike HSGoRecoverBean, there is no result flag
         * beside it.
         */
        private Object data;

        public String getMsg() {
            return msg;
        }

        public Object getData() {
            return data;
        }
    }
}
