/*
 * Maps a paged list reply in three levels: the code/msg envelope, a wrapper, and the page with
 * total, per_page and the rows. Each row carries a booking's serial, status, creation and
 * appointment times and a title text. Callers reach the rows through
 * getData().getData().getData(), and each level stays null unless something assigns it.
 */
package com.selvatro.sample.ui.recover.bean;

import java.util.List;

/**
 * One page of the household's recycling bookings; per_page comes as a string.
 */
public class FamilyRecordBean {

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
         * This extra wrapper puts the page two getData calls below the envelope.
         */
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {

            private int total;
            /**
             * A String while total is an int, so a page count needs a parse first; e.g. total 23
             * with per_page "10" gives three pages, the last holding 3 rows.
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

            /** One booking. recycle_status: -1 cancelled, 0 waiting, 1 taken, 2 partly, 3 done. */
            public static class DataBean {

                private String recycle_sn;
                private int recycle_status;
                private String create_time;
                private String appointment_time;
                private String title_info_text;

                public String getRecycle_sn() {
                    return recycle_sn;
                }

                public int getRecycle_status() {
                    return recycle_status;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getAppointment_time() {
                    return appointment_time;
                }

                public String getTitle_info_text() {
                    return title_info_text;
                }
            }
        }
    }
}
