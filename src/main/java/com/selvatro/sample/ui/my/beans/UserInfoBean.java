/*
 * The signed-in user's profile, one level under code and msg. extinfo holds the estate, the QR
 * code, the served estate, the street and the order counts. The field types are mixed: integral
 * and total_integral are ints, while grand_integral and low_carbon_money are strings, so each must
 * be read as its own type.
 */
package com.selvatro.sample.ui.my.beans;

/**
 * The signed-in user; sex 0 unknown, 1 male, 2 female; birthday is a year; user_type 1 household,
 * 2 small-item, 3 bulk recycler.
 */
public class UserInfoBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String headimgurl;
        private String nickname;
        private String mobile;
        /**
         * A missing value reads as 0, which maps to unknown.
         */
        private int sex;
        /**
         * Holds a year such as 1990 rather than a full date. It reads as 0 when absent.
         */
        private int birthday;
        /**
         * Reads as 0 when absent, and 0 is none of the listed types. A switch over it therefore
         * needs a default branch.
         */
        private int user_type;
        private int integral;
        private int total_integral;
        /**
         * Text, unlike the two int point fields, so parse it before adding or comparing.
         */
        private String grand_integral;
        private String low_carbon_money;
        private int has_family;
        /**
         * The count of unread messages. An absent field reads as 0 unread.
         */
        private int notReadMessage;
        /**
         * Null when the reply has no extinfo, so check it before reading the fields inside.
         */
        private ExtinfoBean extinfo;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSex() {
            return sex;
        }

        public int getBirthday() {
            return birthday;
        }

        public int getUser_type() {
            return user_type;
        }

        public int getIntegral() {
            return integral;
        }

        public int getTotal_integral() {
            return total_integral;
        }

        public String getGrand_integral() {
            return grand_integral;
        }

        public String getLow_carbon_money() {
            return low_carbon_money;
        }

        public int getHas_family() {
            return has_family;
        }

        public int getNotReadMessage() {
            return notReadMessage;
        }

        public ExtinfoBean getExtinfo() {
            return extinfo;
        }

        public static class ExtinfoBean {

            private String estateName;
            private String deliver_qr_code;
            private String service_estate;
            /**
             * Text here, while AreaBean carries street ids as ints. Parse it before comparing the
             * two.
             */
            private String street_id;
            private int get_order_num;
            /**
             * A double, unlike the int order count beside it, so format it before display.
             */
            private double success_num;

            public String getEstateName() {
                return estateName;
            }

            public String getDeliver_qr_code() {
                return deliver_qr_code;
            }

            public String getService_estate() {
                return service_estate;
            }

            public String getStreet_id() {
                return street_id;
            }

            public int getGet_order_num() {
                return get_order_num;
            }

            public double getSuccess_num() {
                return success_num;
            }
        }
    }
}
