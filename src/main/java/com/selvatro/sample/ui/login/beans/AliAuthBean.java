/*
 * Wraps the real-name check in three levels: code and msg, then a second msg with its data, then
 * the single certification flag.
 */
package com.selvatro.sample.ui.login.beans;

/**
 * Alipay sign-in check; is_certified "T" means the account passed real-name verification.
 */
public class AliAuthBean {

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
        private DataBean data;

        public String getMsg() {
            return msg;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * The flag is text, so compare with "T".equals(value). That call returns false when
             * the field is absent instead of throwing.
             */
            private String is_certified;

            public String getIs_certified() {
                return is_certified;
            }
        }
    }
}
