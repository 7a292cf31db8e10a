/*
 * Maps the bookable catalogue: an envelope, a wrapper, then a DataBean with the category list and
 * a DefaultInfoBean. Each category carries its name, intro, unit, price, two image addresses, an
 * is_fill flag and its options. Each option has its own title, unit and price. The option's select
 * flag is the only value with a setter, so the screen changes it while everything else stays as
 * received.
 */
package com.selvatro.sample.ui.recover.bean;

import java.util.List;

/**
 * What can be booked for recycling: the categories with their size options, and the member's
 * default door sign.
 */
public class RecoverListBean {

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

            private List<CatelistBean> catelist;
            /**
             * A separate object that holds only door_sign, so getDefaultInfo() is checked for null
             * before getDoor_sign() is called.
             */
            private DefaultInfoBean defaultInfo;

            public List<CatelistBean> getCatelist() {
                return catelist;
            }

            public DefaultInfoBean getDefaultInfo() {
                return defaultInfo;
            }

            public static class DefaultInfoBean {

                private String door_sign;

                public String getDoor_sign() {
                    return door_sign;
                }
            }

            /**
             * One category: recycle_price per unit as a numeric string; is_fill 1 means the member
             * describes the item instead of picking an option.
             */
            public static class CatelistBean {

                /**
                 * An int, while SelectBigInfo takes its pid and id as strings, so building one
                 * from a category turns this value into a String.
                 */
                private int id;
                private String recycle_name;
                private String intro;
                private String unit;
                /**
                 * Price per unit as a string; e.g. "0.80" per "kg" for 5 kg comes to 4.00 once
                 * parsed.
                 */
                private String recycle_price;
                private int is_fill;
                private String img;
                private String select_img;
                /**
                 * Stays null unless assigned, so a category is checked for an options list before
                 * it is iterated.
                 */
                private List<OptionsBean> options;

                public int getId() {
                    return id;
                }

                public String getRecycle_name() {
                    return recycle_name;
                }

                public String getIntro() {
                    return intro;
                }

                public String getUnit() {
                    return unit;
                }

                public String getRecycle_price() {
                    return recycle_price;
                }

                public int getIs_fill() {
                    return is_fill;
                }

                public String getImg() {
                    return img;
                }

                public String getSelect_img() {
                    return select_img;
                }

                public List<OptionsBean> getOptions() {
                    return options;
                }

                /** One size option; select is the screen's own choice flag. */
                public static class OptionsBean {

                    private int id;
                    private String recycle_options;
                    private String unit;
                    private String recycle_title;
                    private String options_price;
                    /**
                     * A boolean field defaults to false, so every option starts unchosen until
                     * setSelect is called.
                     */
                    private boolean select;

                    public int getId() {
                        return id;
                    }

                    public String getRecycle_options() {
                        return recycle_options;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public String getRecycle_title() {
                        return recycle_title;
                    }

                    public String getOptions_price() {
                        return options_price;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    /**
                     * Sets only this option; nothing here clears the others, so keeping one choice
                     * per category is up to the caller.
                     */
                    public void setSelect(boolean select) {
                        this.select = select;
                    }
                }
            }
        }
    }
}
