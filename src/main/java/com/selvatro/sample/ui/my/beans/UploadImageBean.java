package com.selvatro.sample.ui.my.beans;

/**
 * Reply to an image upload; data is the uploaded image's URL.
 */
public class UploadImageBean {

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
         * The URL is two levels down: getData().getData().
         */
        private String data;

        public String getData() {
            return data;
        }
    }
}
