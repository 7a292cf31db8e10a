/*
 * Holds one page of the recharge history. The outer code and msg wrap two nested data layers, and
 * inside them sit the page totals and the list of entries. A reader reaches the entries through
 * getData().getData().getData(), and any step returns null if the reply left out that level. Every
 * member is a getter, so nothing here changes once the fields are filled.
 */
package com.selvatro.sample.ui.home.bean;

import java.util.List;

/**
 * One page of credit recharges; from_type 1 WeChat, 2 Alipay, 3 system; change_type 1 adds.
 */
public class RechargeRecordBean {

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
             * Stored as a String, unlike total, so it must be parsed before any page arithmetic.
             * For example, total 45 with Integer.parseInt("10") gives 5 pages when rounded up.
             */
            private String per_page;
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public String getPer_page() {
                return per_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String finish_time;
                private int status;
                private int from_type;
                /**
                 * The amount stays as text, so no floating-point rounding happens here. Parse or
                 * format it where it is used.
                 */
                private String pay_money;
                private int change_type;
                private String num;

                public String getFinish_time() {
                    return finish_time;
                }

                public int getStatus() {
                    return status;
                }

                public int getFrom_type() {
                    return from_type;
                }

                public String getPay_money() {
                    return pay_money;
                }

                public int getChange_type() {
                    return change_type;
                }

                public String getNum() {
                    return num;
                }
            }
        }
    }
}
