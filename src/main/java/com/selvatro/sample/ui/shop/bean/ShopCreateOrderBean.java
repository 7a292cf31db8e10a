/*
 * Read-only model of the reply to creating an order, nested as code and msg, then two data levels
 * holding the new order's serial and its pay type. The fields are filled by name from the JSON and
 * have no setters, so a missing key leaves null or zero.
 */
package com.selvatro.sample.ui.shop.bean;

/**
 * The created order: pay_type 4 WeChat and 5 Alipay still need paying, 9 is paid already.
 */
public class ShopCreateOrderBean {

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

            private String order_sn;
            private int pay_type;

            public String getOrder_sn() {
                return order_sn;
            }

            public int getPay_type() {
                return pay_type;
            }
        }
    }
}
