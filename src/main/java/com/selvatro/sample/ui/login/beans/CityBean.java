/*
 * Models a three-level region tree, with an id, a name and a child list at every level except the
 * last. A caller walks it top-down. For example,
 * getData().getData().get(p).getItems().get(c).getItems() gives the districts of city c in
 * province p. Each hop can return null if the reply omits that part.
 */
package com.selvatro.sample.ui.login.beans;

import java.util.List;

/**
 * Provinces, each with its cities, each with its districts.
 */
public class CityBean {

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

            /**
             * An id missing from the reply reads as 0, so an absent id cannot be told apart from a
             * real id of 0.
             */
            private int id;
            private String name;
            private List<ItemsBeanX> items;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ItemsBeanX> getItems() {
                return items;
            }

            public static class ItemsBeanX {

                private int id;
                private String name;
                /**
                 * The bottom level. This list is null when the reply omits it, and its elements
                 * have no child list, so a walk stops there.
                 */
                private List<ItemsBean> items;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<ItemsBean> getItems() {
                    return items;
                }

                public static class ItemsBean {

                    private int id;
                    private String name;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
