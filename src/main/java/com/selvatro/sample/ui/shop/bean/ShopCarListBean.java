/*
 * Maps one page of the cart: an envelope, a wrapper, then the page with total, per_page and the
 * rows. Unlike the other beans here, rows have setters, so each row object is the working copy the
 * screen changes as the user chooses rows, counts and specs. Only id, goods_id, has_option and
 * thumb lack setters, so they keep the values they arrived with.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * One page of the cart. The cart screen edits the rows in place (choice, quantity, sku), so the
 * row has setters; select and adapterPosition are the screen's own state.
 */
public class ShopCarListBean {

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

            /**
             * Counts the rows across all pages; the row's own total field is something else.
             */
            private int total;
            /**
             * An int here, where the other paged beans hold per_page as a string.
             */
            private int per_page;
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public int getPer_page() {
                return per_page;
            }

            /**
             * Stays null unless assigned, so callers check it before iterating.
             */
            public List<DataBean> getData() {
                return data;
            }

            /**
             * One cart row. total is the stock; sku_specs joins the chosen spec value ids with "_";
             * the sku_ prices and title apply when has_option is 1.
             */
            public static class DataBean {

                private int id;
                private int goods_id;
                private int sku_id;
                /**
                 * setNum changes only this object; nothing here bounds it by total, so keeping num
                 * within stock is the caller's job.
                 */
                private int num;
                private int total;
                /**
                 * Defaults to false, so every row starts unchosen when the page is built.
                 */
                private boolean select;
                private int adapterPosition;
                private int has_option;
                private String sku_market_price;
                private String market_price;
                private String title;
                private String sku_title;
                /**
                 * Example: spec value ids 12 and 40 give "12_40".
                 */
                private String sku_specs;
                private String thumb;

                public int getId() {
                    return id;
                }

                public int getGoods_id() {
                    return goods_id;
                }

                public int getSku_id() {
                    return sku_id;
                }

                /**
                 * Changing the sku leaves sku_specs, sku_title and the prices as they were until
                 * their own setters run, so a caller switching sku updates them together.
                 */
                public void setSku_id(int sku_id) {
                    this.sku_id = sku_id;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getTotal() {
                    return total;
                }

                /**
                 * Stock can be replaced in place, so any check of num against it reads the current
                 * value.
                 */
                public void setTotal(int total) {
                    this.total = total;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public void setAdapterPosition(int adapterPosition) {
                    this.adapterPosition = adapterPosition;
                }

                /**
                 * No setter, so the has_option rule for the sku_ fields follows the row as
                 * received, even after setSku_id.
                 */
                public int getHas_option() {
                    return has_option;
                }

                public String getSku_market_price() {
                    return sku_market_price;
                }

                /**
                 * Both the sku and the plain market price have setters, so a spec change can
                 * refresh either one.
                 */
                public void setSku_market_price(String sku_market_price) {
                    this.sku_market_price = sku_market_price;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public void setMarket_price(String market_price) {
                    this.market_price = market_price;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSku_title() {
                    return sku_title;
                }

                public void setSku_title(String sku_title) {
                    this.sku_title = sku_title;
                }

                public String getSku_specs() {
                    return sku_specs;
                }

                public void setSku_specs(String sku_specs) {
                    this.sku_specs = sku_specs;
                }

                public String getThumb() {
                    return thumb;
                }
            }
        }
    }
}
