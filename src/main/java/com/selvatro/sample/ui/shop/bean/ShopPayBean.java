/*
 * Read-only model of the payment reply: code and msg, then two data levels holding the pay type
 * and an info object that carries an order string and a nested object of request fields. The
 * fields are filled by name from the JSON with getters only, so the caller picks the branch by
 * payType and reads the matching field.
 */
package com.selvatro.sample.ui.shop.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What the app needs to pay an order: payType 4 with the WeChat request fields, or 5 with the
 * Alipay order string.
 */
public class ShopPayBean {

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

            private int payType;
            private PayInfoBean payInfo;

            public int getPayType() {
                return payType;
            }

            public PayInfoBean getPayInfo() {
                return payInfo;
            }

            public static class PayInfoBean {

                /**
                 * The key is spelled alipaInfo, and wechatpaInfo likewise; these spellings must
                 * stay because parsing matches field names.
                 */
                private String alipaInfo;
                private WechatpaInfoBean wechatpaInfo;

                public String getAlipaInfo() {
                    return alipaInfo;
                }

                public WechatpaInfoBean getWechatpaInfo() {
                    return wechatpaInfo;
                }

                public static class WechatpaInfoBean {

                    private String appid;
                    private String partnerid;
                    private String prepayid;
                    /**
                     * "package" is a Java keyword, so the field is packageX and this annotation
                     * maps the JSON key onto it; without it the value would always parse as null.
                     */
                    @SerializedName("package")
                    private String packageX;
                    private String noncestr;
                    /**
                     * timestamp is kept as a string, so it passes on exactly as the server sent it
                     * without number conversion or overflow.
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
