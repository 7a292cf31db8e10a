/*
 * Maps the shop's category list in three levels: an envelope, a wrapper, then a DataBean whose
 * lists holds entries with an id, a name and a thumb image address. Callers reach the list with
 * getData().getData().getLists().
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * The shop's goods categories, shown as the menu on the shop home page.
 */
public class CategoryBean {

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
             * Stays null unless assigned, so callers check it before building the menu from it.
             */
            private List<ListsBean> lists;

            public List<ListsBean> getLists() {
                return lists;
            }

            public static class ListsBean {

                private int id;
                private String name;
                private String thumb;

                /**
                 * An int id, unlike the string ids of the address beans.
                 */
                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getThumb() {
                    return thumb;
                }
            }
        }
    }
}
