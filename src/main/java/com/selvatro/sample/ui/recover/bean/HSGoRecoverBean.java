package com.selvatro.sample.ui.recover.bean;

/**
 * Answer of the recycler's "at the door" and pay calls: result and msg tell the outcome; data is
 * only tested for presence.
 */
public class HSGoRecoverBean {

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
         * A boolean, so a reply without it reads as false.
         */
        private boolean result;
        private String msg;
        /**
         * Typed Object, so any value shape fits; nothing in this class reads into it.
         */
        private Object data;

        public boolean isResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }

        public Object getData() {
            return data;
        }
    }
}
