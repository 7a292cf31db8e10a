/*
 * Maps the reply for one booking: an envelope, a wrapper, then a DataBean with the booking's
 * times, address, both parties' names and phones, amounts, photo addresses and the list of booked
 * items. Each booked item may carry a FormatBean with its category, chosen option and listed
 * price. Every value has a getter only, and times and amounts stay strings, so any date handling
 * or arithmetic means parsing on the caller's side.
 */
package com.selvatro.sample.ui.recover.bean;

import java.util.List;

/**
 * One recycling booking in full, as both the household and the recycler see it.
 */
public class FamilyRecordDetailBean {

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
         * The booking itself sits one level below the wrapper, so a missing booking shows as null
         * here and not at the envelope.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * recycle_status as in FamilyRecordBean; get_door_time is null until the recycler is at
         * the door; amounts are numeric strings.
         */
        public static class DataBean {

            private String recycle_sn;
            private int recycle_status;
            private String appointment_time;
            private String get_recycle_address;
            private String create_time;
            private String recycle_remark;
            private String get_recycle_user_name;
            private String get_recycle_user_mobile;
            private String real_get_time;
            /**
             * Field and getter both keep the spelling cancle, so any code reading this value uses
             * that name.
             */
            private String cancle_time;
            private String paid_time;
            private String nickname;
            private String show_mobile;
            private String get_door_time;
            /**
             * Two separate amount strings that need parsing before they are compared: "12.50" and
             * "12.5" are equal as numbers but not as strings.
             */
            private String real_amount;
            private String paid_amount;
            /**
             * Like every list in this bean, it stays null unless assigned, so callers check it
             * before iterating.
             */
            private List<String> imgs;
            /**
             * Holds one ChildrenItemBean per booked item. Small and large items share the type,
             * and recycle_type tells them apart.
             */
            private List<ChildrenItemBean> children_item;

            public String getRecycle_sn() {
                return recycle_sn;
            }

            public int getRecycle_status() {
                return recycle_status;
            }

            public String getAppointment_time() {
                return appointment_time;
            }

            public String getGet_recycle_address() {
                return get_recycle_address;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getRecycle_remark() {
                return recycle_remark;
            }

            public String getGet_recycle_user_name() {
                return get_recycle_user_name;
            }

            public String getGet_recycle_user_mobile() {
                return get_recycle_user_mobile;
            }

            public String getReal_get_time() {
                return real_get_time;
            }

            public String getCancle_time() {
                return cancle_time;
            }

            public String getPaid_time() {
                return paid_time;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShow_mobile() {
                return show_mobile;
            }

            public String getGet_door_time() {
                return get_door_time;
            }

            public String getReal_amount() {
                return real_amount;
            }

            public String getPaid_amount() {
                return paid_amount;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public List<ChildrenItemBean> getChildren_item() {
                return children_item;
            }

            /**
             * One booked item: recycle_type 1 is a small item (weighed), the others large ones;
             * is_fill 0 has a listed price, otherwise fill_memo describes it and the price is
             * agreed on the spot.
             */
            public static class ChildrenItemBean {

                private int recycle_type;
                private int is_fill;
                private String fill_memo;
                /**
                 * Weight is a string, so pricing a weighed item parses it first; e.g. weight "3.5"
                 * at a recycle_price of "2.00" gives 7.00.
                 */
                private String weight;
                private String unit;
                /**
                 * A nested object, so getFormat() stays null unless assigned and is checked before
                 * reading the option name or price.
                 */
                private FormatBean format;

                public int getRecycle_type() {
                    return recycle_type;
                }

                public int getIs_fill() {
                    return is_fill;
                }

                public String getFill_memo() {
                    return fill_memo;
                }

                public String getWeight() {
                    return weight;
                }

                public String getUnit() {
                    return unit;
                }

                public FormatBean getFormat() {
                    return format;
                }

                public static class FormatBean {

                    private String cate_name;
                    private String options_name;
                    /**
                     * A string like the booking amounts, parsed before any sum over the items.
                     */
                    private String recycle_price;

                    public String getCate_name() {
                        return cate_name;
                    }

                    public String getOptions_name() {
                        return options_name;
                    }

                    public String getRecycle_price() {
                        return recycle_price;
                    }
                }
            }
        }
    }
}
