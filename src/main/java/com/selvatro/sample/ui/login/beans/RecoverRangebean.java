/*
 * Lists the estates of one street under code and msg and a wrapper holding the list. Each estate
 * has an id, a name, an address and a selection flag.
 */
package com.selvatro.sample.ui.login.beans;

import java.util.List;

/**
 * Estates of a street a recycler can serve; select is set by the screen, not the server.
 */
public class RecoverRangebean {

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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String estate;
            private String address;
            /**
             * Starts false unless set, because boolean fields default to false. setSelect changes
             * it in place, so the chosen set exists only in these objects and is lost when the
             * list is fetched again.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getEstate() {
                return estate;
            }

            public String getAddress() {
                return address;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
