/*
 * Reply to a recharge order. result reports whether the order was made, payType names the payment
 * method, and payInfo has a field for each method: alipaInfo as a single string and wechatpaInfo
 * as separate fields.
 */
package com.selvatro.sample.ui.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Payment order for a credit recharge; payType 1 is WeChat, 2 is Alipay.
 */
public class ExchangePayBean {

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
         * The outcome of creating the order, separate from the outer code of the reply.
         */
        private boolean result;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Stays 0 when the key is absent, which matches neither of the two methods.
             */
            private int payType;
            private PayInfoBean payInfo;

            public int getPayType() {
                return payType;
            }

            public PayInfoBean getPayInfo() {
                return payInfo;
            }

            public static class PayInfoBean {

                private String alipaInfo;
                private WechatpaInfoBean wechatpaInfo;

                public String getAlipaInfo() {
                    return alipaInfo;
                }

                public WechatpaInfoBean getWechatpaInfo() {
                    return wechatpaInfo;
                }

                /**
                 * The field names match the JSON keys as sent, so Gson maps every field except
                 * packageX without an annotation.
                 */
                public static class WechatpaInfoBean {

                    private String appid;
                    private String partnerid;
                    private String prepayid;
                    @SerializedName("package")
                    private String packageX;
                    private String noncestr;
                    /**
                     * Kept as the string the server sends.
                     */
                    private String timestamp;

                    public String getAppid() {
                        return appid;
                    }

                    public String getPartnerid() {
                        return partnerid;
                    }

                    public String getPrepayid() {
                        return prepayid;
                    }

                    public String getPackageX() {
                        return packageX;
                    }

                    public String getNoncestr() {
                        return noncestr;
                    }

                    public String getTimestamp() {
                        return timestamp;
                    }
                }
            }
        }
    }
}
