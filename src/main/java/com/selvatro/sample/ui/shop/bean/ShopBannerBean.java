/*
 * Maps the shop banners as an envelope, a wrapper, then a plain list of entries, each with an
 * image address, a link and a name.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * The shop home banner images; an entry with a link opens it in the app's web page.
 */
public class ShopBannerBean {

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
         * The list sits directly under the wrapper with no page level, so there is no total or
         * per_page.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String thumb;
            private String link;
            private String bannername;

            public String getThumb() {
                return thumb;
            }

            public String getLink() {
                return link;
            }

            public String getBannername() {
                return bannername;
            }
        }
    }
}
