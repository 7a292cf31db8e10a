/*
 * Maps the member's default address as an envelope, a wrapper, then a DataBean with id, contact
 * name, phone and an AddressBean. Unlike AddressListBean entries, it has no region parts or
 * default flag and is not Serializable.
 */
package com.selvatro.sample.ui.shop.bean;

/**
 * The member's default delivery address; data.data is null when none is set.
 */
public class DefaultAddressBean {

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

            private int id;
            private String username;
            private String mobile;
            private AddressBean address;

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            public AddressBean getAddress() {
                return address;
            }

            public static class AddressBean {

                /**
                 * Only the joined display text is kept, so this bean can't fill the separate
                 * street and region fields an edit form needs.
                 */
                private String address_text;

                public String getAddress_text() {
                    return address_text;
                }
            }
        }
    }
}
