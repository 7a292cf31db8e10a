/*
 * Read-only model of the shop home reply: code and msg, then two data levels holding four lists of
 * goods, one per home section. Each section reuses the same GoodsBean, so a change to that class
 * affects every section and the search results alike. The JSON parser fills fields by name, with
 * @SerializedName where the key cannot be a Java name.
 */
package com.selvatro.sample.ui.shop.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The shop home sections: activity, new, hot and recommended goods. GoodsBean is also the item of
 * the search results.
 */
public class ShopHomeListBean {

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

            private List<GoodsBean> activity;
            /**
             * "new" is a Java keyword, so the field is named newX and this annotation maps the
             * "new" key onto it; without it the section would always parse as null.
             */
            @SerializedName("new")
            private List<GoodsBean> newX;
            private List<GoodsBean> hot;
            private List<GoodsBean> recomment;

            public List<GoodsBean> getActivity() {
                return activity;
            }

            public List<GoodsBean> getNewX() {
                return newX;
            }

            public List<GoodsBean> getHot() {
                return hot;
            }

            public List<GoodsBean> getRecomment() {
                return recomment;
            }
        }
    }

    /** One goods entry, with the types of the ShopHomeDataInfo constructor it is copied into. */
    public static class GoodsBean {

        /**
         * The is_ flags other than is_show_sales arrive as strings, while is_show_sales, id, pcate
         * and sales are ints, so flag checks must compare strings and not numbers.
         */
        private String commission_thumb;
        private int id;
        private String is_discount;
        private String is_hot;
        private String is_new;
        private String is_recommand;
        private int is_show_sales;
        private String is_time;
        /**
         * Both prices are strings and must be parsed before use in arithmetic or comparison;
         * sorting them as text would order "9.90" after "10.00".
         */
        private String market_price;
        private int pcate;
        private String product_price;
        private int sales;
        private String sub_title;
        private String thumb;
        private String title;

        public String getCommission_thumb() {
            return commission_thumb;
        }

        public int getId() {
            return id;
        }

        public String getIs_discount() {
            return is_discount;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getIs_recommand() {
            return is_recommand;
        }

        public int getIs_show_sales() {
            return is_show_sales;
        }

        public String getIs_time() {
            return is_time;
        }

        public String getMarket_price() {
            return market_price;
        }

        public int getPcate() {
            return pcate;
        }

        public String getProduct_price() {
            return product_price;
        }

        public int getSales() {
            return sales;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }
    }
}
