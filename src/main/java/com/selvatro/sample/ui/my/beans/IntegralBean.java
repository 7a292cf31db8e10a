/*
 * One page of points history, nested three levels: code and msg, a wrapper, then total, per_page
 * and the entries. Each entry has a type, an amount, remarks, a behaviour and a time, all
 * read-only.
 */
package com.selvatro.sample.ui.my.beans;

import java.util.List;

/**
 * One page of points entries; type 1 adds.
 */
public class IntegralBean {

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

            private int total;
            /**
             * An int here, so the page count is the ceiling of total over per_page. For example,
             * total 41 and per_page 20 give 3 pages. A value of 0 from an absent field would
             * divide by zero.
             */
            private int per_page;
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

                private int type;
                /**
                 * Read together with type. An entry of type 1 with integral 20 raises the balance
                 * by 20. Nothing here checks the sign of this number.
                 */
                private int integral;
                private String remarks;
                private String behavior;
                /**
                 * The time stays as text exactly as received and is not parsed here.
                 */
                private String create_time;

                public int getType() {
                    return type;
                }

                public int getIntegral() {
                    return integral;
                }

                public String getRemarks() {
                    return remarks;
                }

                public String getBehavior() {
                    return behavior;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
