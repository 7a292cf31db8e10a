/*
 * One page of favourite products. Code and msg wrap a layer holding total, per_page and the
 * product list. Here per_page is an int, unlike the recharge and message beans.
 */
package com.selvatro.sample.ui.my.beans;

import java.util.List;

/**
 * One page of favourite products.
 */
public class CollectListBean {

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
         * These two fields give the page count, e.g. total 23 and per_page 10 give (23 + 10 - 1) /
         * 10 = 3 pages. A missing per_page reads as 0 and would divide by zero.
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

        public static class DataBean {

            private int id;
            private int goods_id;
            private String title;
            /**
             * The price is text, so parse it before any arithmetic.
             */
            private String market_price;
            private String thumb;

            public int getId() {
                return id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getTitle() {
                return title;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
