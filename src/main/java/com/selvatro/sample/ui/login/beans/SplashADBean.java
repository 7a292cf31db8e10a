/*
 * Nests the ad two levels under code and msg. The image URL is read as a String and the display
 * time as an int.
 */
package com.selvatro.sample.ui.login.beans;

/**
 * Splash ad: image URL and seconds to show it.
 */
public class SplashADBean {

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

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String thumb;
            /**
             * A missing value reads as 0, so a countdown built on it would last zero seconds.
             */
            private int show_time;

            public String getThumb() {
                return thumb;
            }

            public int getShow_time() {
                return show_time;
            }
        }
    }
}
