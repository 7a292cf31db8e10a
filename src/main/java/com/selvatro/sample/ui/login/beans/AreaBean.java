/*
 * Models a district reply as a list of streets, each holding its estates. Each estate carries the
 * ids of its province, city, district and street, and each id is wrapped in a one-field object.
 * setData on the list wrapper lets a caller replace the whole street list, for example with a
 * filtered one. Apart from customCity, every estate field is read-only.
 */
package com.selvatro.sample.ui.login.beans;

import java.util.List;

/**
 * Estates of a district, grouped by street. customCity is not sent by the server: the picker sets
 * it to the chosen province, city and district.
 */
public class AreaBean {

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

        /**
         * Replaces the list reference as a whole. Passing null makes getData return null
         * afterwards.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private int id;
            private String name;
            /**
             * The estates on this street. This is null when the reply gives no items.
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
                private String estate;
                private String address;
                /**
                 * Stays null until setCustomCity is called, because its value only exists when it
                 * is set locally.
                 */
                private String customCity;
                /**
                 * Each id arrives as an object with one int rather than as a plain int, so reading
                 * it takes two calls, e.g. getProince_id().getProvince(). The first call returns
                 * null when the object is absent. A present object with no value reads as 0.
                 */
                private ProinceIdBean proince_id;
                private CityIdBean city_id;
                private AreaIdBean area_id;
                private StreetIdBean street_id;

                public int getId() {
                    return id;
                }

                public String getEstate() {
                    return estate;
                }

                public String getAddress() {
                    return address;
                }

                public String getCustomCity() {
                    return customCity;
                }

                public void setCustomCity(String customCity) {
                    this.customCity = customCity;
                }

                public ProinceIdBean getProince_id() {
                    return proince_id;
                }

                public CityIdBean getCity_id() {
                    return city_id;
                }

                public AreaIdBean getArea_id() {
                    return area_id;
                }

                public StreetIdBean getStreet_id() {
                    return street_id;
                }

                public static class ProinceIdBean {

                    private int province;

                    public int getProvince() {
                        return province;
                    }
                }

                public static class CityIdBean {

                    private int city;

                    public int getCity() {
                        return city;
                    }
                }

                public static class AreaIdBean {

                    private int area;

                    public int getArea() {
                        return area;
                    }
                }

                public static class StreetIdBean {

                    private int street;

                    public int getStreet() {
                        return street;
                    }
                }
            }
        }
    }
}
