/*
 * Holds a reply whose rate sits at data.data.lowMoneyInfo, with both of its numbers sent as
 * strings.
 */
package com.selvatro.sample.ui.home.bean;

/**
 * Exchange rate: exchageLowMoney credits cost realMoney yuan (both numeric strings).
 */
public class ExchangeBean {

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

            private LowMoneyInfoBean lowMoneyInfo;

            public LowMoneyInfoBean getLowMoneyInfo() {
                return lowMoneyInfo;
            }

            public static class LowMoneyInfoBean {

                /**
                 * Example: with realMoney "1" and exchageLowMoney "10", ten credits cost one yuan,
                 * so 50 credits cost 5 yuan once both strings are parsed.
                 */
                private String realMoney;
                private String exchageLowMoney;

                public String getRealMoney() {
                    return realMoney;
                }

                public String getExchageLowMoney() {
                    return exchageLowMoney;
                }
            }
        }
    }
}
