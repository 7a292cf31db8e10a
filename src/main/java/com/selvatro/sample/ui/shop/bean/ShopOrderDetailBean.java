/*
 * Read-only model of the reply for one order in full, nested as code and msg, then two data levels
 * holding the order. The order level carries ids and states, the delivery contact, the money
 * breakdown, shipping details, a remark, a service number and the goods lines. Fields are filled
 * by name from the JSON and expose only getters, so a key that is absent leaves null or zero and
 * the screen reading it must cope.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * One shop order in full: delivery, amounts, deductions, shipping and goods.
 */
public class ShopOrderDetailBean {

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

        /** order_status and evaluate_status as in ShopOrderBean. */
        public static class DataBean {

            private int id;
            private String order_sn;
            /**
             * These two states are plain ints sent by the server; no range check happens here, so
             * a value outside the known set passes through unchanged.
             */
            private int order_status;
            private int evaluate_status;
            private String create_time;
            /**
             * The delivery name, phone and address come as three separate strings rather than one
             * object, so each may be missing on its own.
             */
            private String address_name;
            private String address_mobile;
            private String address_detail;
            /**
             * The whole money breakdown is strings; the goods price, freight and the two _dikou
             * fields are not summed or checked against paid_amount here, so any total shown must
             * come from paid_amount or be parsed and added by the caller.
             */
            private String goods_price;
            private String freight;
            private String low_money_dikou;
            private String integral_dikou;
            private String paid_amount;
            /**
             * express_com and express_sn are plain strings that stay null when the reply leaves
             * them out, so display code needs a fallback for an order without them.
             */
            private String express_com;
            private String express_sn;
            private String remark;
            private String service_mobile;
            private List<OrderGoodsBean> order_goods;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            public int getEvaluate_status() {
                return evaluate_status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAddress_name() {
                return address_name;
            }

            public String getAddress_mobile() {
                return address_mobile;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getFreight() {
                return freight;
            }

            public String getLow_money_dikou() {
                return low_money_dikou;
            }

            public String getIntegral_dikou() {
                return integral_dikou;
            }

            public String getPaid_amount() {
                return paid_amount;
            }

            public String getExpress_com() {
                return express_com;
            }

            public String getExpress_sn() {
                return express_sn;
            }

            public String getRemark() {
                return remark;
            }

            public String getService_mobile() {
                return service_mobile;
            }

            public List<OrderGoodsBean> getOrder_goods() {
                return order_goods;
            }

            /**
             * Unlike the line type in ShopOrderBean, this one also carries goods_id; the two
             * classes share a name but are distinct, so a key added to the reply must be added to
             * each that needs it.
             */
            public static class OrderGoodsBean {

                private int goods_id;
                private String thumb;
                private String goods_name;
                private String sku_name;
                private String price;
                /**
                 * buy_nums is an int count while price stays a string, so a line total needs price
                 * parsed first: price "8.00" with buy_nums 3 gives 24.0.
                 */
                private int buy_nums;

                public int getGoods_id() {
                    return goods_id;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public String getSku_name() {
                    return sku_name;
                }

                public String getPrice() {
                    return price;
                }

                public int getBuy_nums() {
                    return buy_nums;
                }
            }
        }
    }
}
