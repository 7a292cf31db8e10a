/*
 * Carries the values an Alipay sign-in call needs. They sit under an outer code and msg and an
 * inner msg and data pair, and all three are plain strings returned by getters without checks.
 */
package com.selvatro.sample.ui.login.beans;

/**
 * Alipay sign-in parameters.
 */
public class AlipayLoginBean {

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
             * Any of these three is null if the reply leaves it out, because nothing here supplies
             * a default.
             */
            private String pid;
            private String app_id;
            private String target_id;

            public String getPid() {
                return pid;
            }

            public String getApp_id() {
                return app_id;
            }

            public String getTarget_id() {
                return target_id;
            }
        }
    }
}
