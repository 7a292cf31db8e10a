/*
 * Read-only model of one page of the member's orders: code and msg, then a level carrying the
 * paging figures and the order list, each order with its own goods lines. ShopOrderFragment reads
 * total and per_page to count pages and hands each order's id and order_status to the detail
 * screen when it is tapped. The JSON parser fills fields by name, so they must keep matching the
 * reply keys.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * One page of the member's shop orders.
 */
public class ShopOrderBean {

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
         * total with per_page gives the page count in ShopOrderFragment: total 23 and per_page 10
         * give 23 / 10 = 2, plus 1 for the remainder 3, so 3 pages.
         */
        private int total;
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

        /**
         * One order. order_status: 1 unpaid, 2 to ship, 3 to receive, 4 done, 5 closed,
         * 6 cancelled; evaluate_status 0 = not reviewed yet.
         */
        public static class DataBean {

            /**
             * The list turns this int into a string when it passes it as extOrderID to the detail
             * screen.
             */
            private int id;
            private String order_sn;
            private String create_time;
            /**
             * goods_num is a separate count sent by the server; nothing here ties it to the size
             * of order_goods or the sum of buy_nums.
             */
            private int goods_num;
            /**
             * Amounts are strings, so they show as sent and must be parsed before any arithmetic.
             */
            private String paid_amount;
            private String freight;
            private int order_status;
            private int evaluate_status;
            private List<OrderGoodsBean> order_goods;

            public int getId() {
                return id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getGoods_num() {
                return goods_num;
            }

            public String getPaid_amount() {
                return paid_amount;
            }

            public String getFreight() {
                return freight;
            }

            public int getOrder_status() {
                return order_status;
            }

            public int getEvaluate_status() {
                return evaluate_status;
            }

            public List<OrderGoodsBean> getOrder_goods() {
                return order_goods;
            }

            /**
             * This line type has no goods id; the detail reply's own OrderGoodsBean is a separate
             * class, so changes to one are not seen by the other.
             */
            public static class OrderGoodsBean {

                private String thumb;
                private String goods_name;
                private String sku_name;
                private String price;
                private int buy_nums;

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
