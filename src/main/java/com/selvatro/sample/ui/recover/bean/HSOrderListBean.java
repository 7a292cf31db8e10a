/*
 * Maps one page of bookings on the recycler side: an envelope, a wrapper, then the page with
 * total, per_page and the rows. Besides the status and times that the household records also
 * carry, each row has location fields (estate_text, door_sign), a type_memo, a single imgsrc,
 * get_door_time and two amount strings. All values have getters only.
 */
package com.selvatro.sample.ui.recover.bean;

import java.util.List;

/**
 * One page of the bookings a recycler sees; per_page comes as a string.
 */
public class HSOrderListBean {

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

        /**
         * A missing page shows as null at this level, one below the envelope.
         */
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {

            private int total;
            /**
             * A String while total is an int, so paging maths parses it; e.g. total 5 with
             * per_page "10" fits on one page.
             */
            private String per_page;
            private List<DataBean> data;

            public int getTotal() {
                return total;
            }

            public String getPer_page() {
                return per_page;
            }

            public List<DataBean> getData() {
                return data;
            }

            /** One booking; fields as in FamilyRecordDetailBean. */
            public static class DataBean {

                private String recycle_sn;
                private int recycle_status;
                private String create_time;
                private String estate_text;
                private String door_sign;
                private String appointment_time;
                private String type_memo;
                /**
                 * One image string per row here, where the detail bean holds a list in imgs.
                 */
                private String imgsrc;
                private String get_door_time;
                /**
                 * Both amounts are strings and need parsing before they are compared or summed.
                 */
                private String real_amount;
                private String paid_amount;

                public String getRecycle_sn() {
                    return recycle_sn;
                }

                public int getRecycle_status() {
                    return recycle_status;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getEstate_text() {
                    return estate_text;
                }

                public String getDoor_sign() {
                    return door_sign;
                }

                public String getAppointment_time() {
                    return appointment_time;
                }

                public String getType_memo() {
                    return type_memo;
                }

                public String getImgsrc() {
                    return imgsrc;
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
            }
        }
    }
}
