/*
 * Share-screen data, nested two levels under code and msg: a QR code, the user's nickname and
 * avatar, and a share message with its link. All five are strings returned as given, without
 * checks.
 */
package com.selvatro.sample.ui.my.beans;

/**
 * What the share screen shows and shares.
 */
public class ShareInfoBean {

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

            private String qrcode;
            private String nickname;
            private String shareMsg;
            /**
             * The link and the text are separate fields, so a share action that needs one string
             * has to join them. Either one may be null.
             */
            private String shareUrl;
            private String headimgurl;

            public String getQrcode() {
                return qrcode;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShareMsg() {
                return shareMsg;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }
        }
    }
}
