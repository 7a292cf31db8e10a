/*
 * Holds a reply with a short list of account entries nested at data.data. Each entry carries its
 * time, amount, remark and type text, all as the strings sent.
 */
package com.selvatro.sample.ui.home.bean;

import java.util.List;

/**
 * Latest incoming or outgoing entries of the card account.
 */
public class EnterOutAccountBean {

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
         * Null when the key is missing from the JSON, since Gson leaves absent fields unset.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String create_time;
            /**
             * A string, so it has to be parsed before any arithmetic.
             */
            private String money;
            private String remark;
            private String type_text;

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney() {
                return money;
            }

            public String getRemark() {
                return remark;
            }

            public String getType_text() {
                return type_text;
            }
        }
    }
}
