package com.selvatro.sample.ui.shop.bean;

/**
 * Answer of the collect toggle: data.data above 0 means the toggle was done.
 */
public class ShopCollectBean {

    /**
     * Gson leaves data null when the answer has no data field, so check it before reading
     * data.data.
     */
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
         * The toggle went through only above 0. If the field is missing, Gson keeps 0, which reads
         * as not done.
         */
        private int data;

        public int getData() {
            return data;
        }
    }
}
