/*
 * One page of articles under code and msg. It holds total, per_page and a list of title and
 * content pairs.
 */
package com.selvatro.sample.ui.my.beans;

import java.util.List;

/**
 * One page of recycling knowledge articles; content is HTML.
 */
public class KnowledgeListBean {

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

        private int total;
        private int per_page;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String title;
            /**
             * Because this is HTML, show it through an HTML renderer such as a WebView or
             * Html.fromHtml. A plain text view would show the tags as text.
             */
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
