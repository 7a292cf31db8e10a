/*
 * Read-only model of the confirm-order reply, shared by buy-now and cart checkout, nested as code
 * and msg, then two data levels around the order itself. The order level holds the serial, the
 * freight, the goods lines and two balance objects of the same type. The fields are filled by name
 * from the JSON, so renaming one silently leaves it empty.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * The order to confirm, for buy-now and for cart checkout: the goods, the freight and what the
 * member's low-carbon money and points are worth.
 */
public class ShopConfirmBean {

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

        /**
         * userFree holds the member's balances and userFreeDeduction what they can take off, in
         * yuan; both as numeric strings.
         */
        public static class DataBean {

            private String order_sn;
            /**
             * send_fee and totalPrice come as JSON numbers while price and the balance values are
             * strings, so the strings must be parsed before any sum mixes them.
             */
            private double send_fee;
            private List<PStatusArrayBean> pStatusArray;
            private UserFreeBean userFree;
            /**
             * Reusing UserFreeBean here means a new balance key added for one of the two objects
             * appears, possibly null, on the other as well.
             */
            private UserFreeBean userFreeDeduction;

            public String getOrder_sn() {
                return order_sn;
            }

            public double getSend_fee() {
                return send_fee;
            }

            /**
             * The getter is getPStatusArray while the field, and so the JSON key, is pStatusArray;
             * only the field name affects parsing.
             */
            public List<PStatusArrayBean> getPStatusArray() {
                return pStatusArray;
            }

            public UserFreeBean getUserFree() {
                return userFree;
            }

            public UserFreeBean getUserFreeDeduction() {
                return userFreeDeduction;
            }

            public static class UserFreeBean {

                private String low_carbon_money;
                private String integral;

                public String getLow_carbon_money() {
                    return low_carbon_money;
                }

                public String getIntegral() {
                    return integral;
                }
            }

            /** One goods line: price each, count and the line's total. */
            public static class PStatusArrayBean {

                private String goods_image;
                private String name;
                private String sku_name;
                private String price;
                private int count;
                /**
                 * totalPrice is taken as sent and is not checked against price and count: price
                 * "12.50" with count 2 should arrive as 25.0, but any mismatch from the reply is
                 * kept as it is.
                 */
                private double totalPrice;

                public String getGoods_image() {
                    return goods_image;
                }

                public String getName() {
                    return name;
                }

                public String getSku_name() {
                    return sku_name;
                }

                public String getPrice() {
                    return price;
                }

                public int getCount() {
                    return count;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }
            }
        }
    }
}
