/*
 * Read-only model of a goods' spec reply: code and msg, then two data levels holding the list of
 * skus and the list of spec rows with their values. A picker shows each row's values, joins the
 * chosen value ids into a key, and looks that key up among the skus' specs to find price and
 * stock. Fields are filled by name from the JSON.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * A goods' specs: spec_info_list gives the rows to choose from, goods_spec the sku of each full
 * choice, keyed by its spec value ids joined with "_" in row order.
 */
public class ShopStyleBean {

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

            /**
             * With a colour row whose chosen value id is 3 and a size row whose chosen value id is
             * 7, the key to look for among these skus is "3_7"; swapping the row order would give
             * "7_3" and match nothing.
             */
            private List<GoodsSpecBean> goods_spec;
            private List<SpecInfoListBean> spec_info_list;

            public List<GoodsSpecBean> getGoods_spec() {
                return goods_spec;
            }

            public List<SpecInfoListBean> getSpec_info_list() {
                return spec_info_list;
            }

            /** One sku: its price, stock and title. */
            public static class GoodsSpecBean {

                private int id;
                /**
                 * specs holds that joined key as a string, so matching is exact text comparison
                 * and a partial choice like "3" does not match "3_7".
                 */
                private String specs;
                private String thumb;
                private String market_price;
                /**
                 * stock is an int; a sku with stock 0 still appears in the list, so any check that
                 * stops the purchase of an empty sku must read this value.
                 */
                private int stock;
                private String title;

                public int getId() {
                    return id;
                }

                public String getSpecs() {
                    return specs;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public int getStock() {
                    return stock;
                }

                public String getTitle() {
                    return title;
                }
            }

            /** One spec row (such as colour) with its values. */
            public static class SpecInfoListBean {

                /**
                 * Each value repeats its row's spec_id, so a single picked value is enough to tell
                 * which row it belongs to, as StyleSelectInfo carries both ids.
                 */
                private int spec_id;
                private String spec_name;
                private List<ValueBean> value;

                public int getSpec_id() {
                    return spec_id;
                }

                public String getSpec_name() {
                    return spec_name;
                }

                public List<ValueBean> getValue() {
                    return value;
                }

                public static class ValueBean {

                    private int spec_id;
                    private int spec_value_id;
                    private String spec_name;
                    private String spec_value_name;

                    public int getSpec_id() {
                        return spec_id;
                    }

                    public int getSpec_value_id() {
                        return spec_value_id;
                    }

                    public String getSpec_name() {
                        return spec_name;
                    }

                    public String getSpec_value_name() {
                        return spec_value_name;
                    }
                }
            }
        }
    }
}
