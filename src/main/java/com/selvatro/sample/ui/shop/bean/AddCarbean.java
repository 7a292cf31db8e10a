package com.selvatro.sample.ui.shop.bean;

/**
 * Answer of the cart add, update and delete calls: data.data above 0 means done, otherwise
 * data.msg says why not.
 */
public class AddCarbean {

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
         * An int left unset stays 0, so a reply without it counts as not done.
         */
        private int data;
        private String msg;

        public int getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }
    }
}
