/*
 * Nests the send result two levels deep: code and msg, then a wrapper, then the inner flag with
 * its own message.
 */
package com.selvatro.sample.ui.login.beans;

/**
 * Reply to an SMS code request; data true means the code was sent.
 */
public class CodeBean {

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

            /**
             * A missing flag reads as false, so an absent value and a failed send look the same
             * through isData().
             */
            private boolean data;
            private String msg;

            public boolean isData() {
                return data;
            }

            public String getMsg() {
                return msg;
            }
        }
    }
}
