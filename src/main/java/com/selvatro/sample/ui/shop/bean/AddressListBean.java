/*
 * Maps the member's address list: an envelope, a wrapper, then a list of DataBean entries. Each
 * entry groups the contact name and phone, the is_default flag and four nested parts for street
 * address, province, city and county; each region part pairs a value string with a _text string
 * for display. The entry and each of its four parts implement Serializable so a single entry can
 * be written out whole. The envelope and wrapper do not, so only single entries can be passed that
 * way.
 */
package com.selvatro.sample.ui.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's delivery addresses. One address travels in a Bundle and on the event bus, so it
 * and its parts are Serializable.
 */
public class AddressListBean {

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
         * Stays null unless assigned, so callers check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One address; is_default 1 marks the default one. Region ids are strings, as they are
         * sent back when the address is edited.
         */
        public static class DataBean implements Serializable {

            private int id;
            private String username;
            private String mobile;
            private int is_default;
            /**
             * Every field type below must itself be Serializable, or writing an entry throws
             * NotSerializableException; that is why all four nested parts implement it.
             */
            private AddressBean address;
            private ProvinceBean province;
            private CityBean city;
            private CountyBean county;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public int getIs_default() {
                return is_default;
            }

            public AddressBean getAddress() {
                return address;
            }

            public ProvinceBean getProvince() {
                return province;
            }

            public CityBean getCity() {
                return city;
            }

            public CountyBean getCounty() {
                return county;
            }

            /** The street part as typed, and the whole address as shown. */
            public static class AddressBean implements Serializable {

                private String address;
                /**
                 * A street-only address and a whole display address are kept side by side, so an
                 * edit form and a list line can each read the one they need.
                 */
                private String address_text;

                public String getAddress() {
                    return address;
                }

                public String getAddress_text() {
                    return address_text;
                }
            }

            public static class ProvinceBean implements Serializable {

                private String province;
                private String province_text;

                public String getProvince() {
                    return province;
                }

                public String getProvince_text() {
                    return province_text;
                }
            }

            public static class CityBean implements Serializable {

                private String city;
                private String city_text;

                public String getCity() {
                    return city;
                }

                public String getCity_text() {
                    return city_text;
                }
            }

            public static class CountyBean implements Serializable {

                private String county;
                private String county_text;

                public String getCounty() {
                    return county;
                }

                public String getCounty_text() {
                    return county_text;
                }
            }
        }
    }
}
