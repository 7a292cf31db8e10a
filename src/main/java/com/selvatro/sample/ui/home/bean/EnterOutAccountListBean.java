/*
 * Paged form of EnterOutAccountBean. The entries sit three levels down at data.data.data beside
 * total and per_page, and each entry has the same four string fields.
 */
package com.selvatro.sample.ui.home.bean;

import java.util.List;

/**
 * One page of incoming or outgoing entries of the card account.
 */
public class EnterOutAccountListBean {

    private int code;
    private String msg;
    private DataBeanXX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX {

        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {

            /**
             * total and per_page give the page count. Example: total 45 with per_page 20 gives 3
             * pages, the last holding 5 entries.
             */
            private int total;
            private int per_page;
            /**
             * Null when the key is absent. A page with no entries has an empty list only if the
             * server sends an empty array.
             */
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public int getPer_page() {
                return per_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String create_time;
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
}
