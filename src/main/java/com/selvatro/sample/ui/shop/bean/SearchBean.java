/*
 * Maps one page of goods: an envelope, a wrapper, then the page with total, per_page and rows. The
 * rows reuse ShopHomeListBean.GoodsBean rather than a type of their own, so a change there changes
 * these rows too.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * One page of goods found by category or keyword; per_page comes as a string.
 */
public class SearchBean {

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
             * A string here but an int in ShopCarListBean, so paging code shared by the two parses
             * on this side.
             */
            private String per_page;
            private List<ShopHomeListBean.GoodsBean> data;

            public int getTotal() {
                return total;
            }

            public String getPer_page() {
                return per_page;
            }

            public List<ShopHomeListBean.GoodsBean> getData() {
                return data;
            }
        }
    }
}
