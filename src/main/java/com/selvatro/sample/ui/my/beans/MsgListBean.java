/*
 * One page of messages, nested three levels: code and msg, a wrapper, then total, per_page as text
 * and the list. setStatus is the only setter. It lets a screen change an entry's read state in
 * place without fetching the page again.
 */
package com.selvatro.sample.ui.my.beans;

import java.util.List;

/**
 * One page of messages; object_type 1 recharge, 2 withdrawal, 3 family invite, 4 recycling; object
 * is the id of that thing; status 0 is unread.
 */
public class MsgListBean {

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
             * Text, as in the recharge bean, so parse it before any page arithmetic.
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

            public static class DataBean {

                private int id;
                /**
                 * Changed in place by setStatus. The new value lives only in this object and is
                 * lost when the page is fetched again.
                 */
                private int status;
                private int object_type;
                /**
                 * A String even though id is an int. Integer.parseInt throws NumberFormatException
                 * if a call needing a number gets a non-numeric value.
                 */
                private String object;
                /**
                 * Read alongside object_type. A missing value reads as 0.
                 */
                private int invite_status;
                private String main_title;
                private String message;
                private String create_time;

                public int getId() {
                    return id;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getObject_type() {
                    return object_type;
                }

                public String getObject() {
                    return object;
                }

                public int getInvite_status() {
                    return invite_status;
                }

                public String getMain_title() {
                    return main_title;
                }

                public String getMessage() {
                    return message;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
