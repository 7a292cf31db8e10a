/*
 * Maps three region values from one lookup, each in its own small object: proince_id holds
 * province, city_id holds city and area_id holds area. Callers read them as
 * getData().getData().getProince_id().getProvince(), and the same way for the other two.
 */
package com.selvatro.sample.ui.shop.bean;

/**
 * Province, city and county ids resolved from an area code (the keys keep the server's spelling
 * "proince_id").
 */
public class ProinceCityBean {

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
             * Each value sits one level below the object named for it, so a null is checked at
             * both levels before it is read.
             */
            private ProinceIdBean proince_id;
            private CityIdBean city_id;
            private AreaIdBean area_id;

            public ProinceIdBean getProince_id() {
                return proince_id;
            }

            public CityIdBean getCity_id() {
                return city_id;
            }

            public AreaIdBean getArea_id() {
                return area_id;
            }

            public static class ProinceIdBean {

                private String province;

                public String getProvince() {
                    return province;
                }
            }

            public static class CityIdBean {

                private String city;

                public String getCity() {
                    return city;
                }
            }

            /**
             * The third level is named area here, with getter getArea; this bean has no county
             * field.
             */
            public static class AreaIdBean {

                private String area;

                public String getArea() {
                    return area;
                }
            }
        }
    }
}
