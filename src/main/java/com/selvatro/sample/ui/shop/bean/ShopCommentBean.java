/*
 * Read-only model of one page of goods reviews, nested as code and msg, then data, then data again
 * holding the page figures and the review list. The JSON parser fills the private fields by name,
 * so each field name must match its reply key. There are no setters or constructors, and a key
 * missing from the reply leaves its field at null or zero.
 */
package com.selvatro.sample.ui.shop.bean;

import java.util.List;

/**
 * One page of a goods' reviews.
 */
public class ShopCommentBean {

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

            /**
             * total and per_page arrive as whole numbers beside the list, so a caller that turns
             * them into a page count must divide with care when per_page is zero.
             */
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

            /** One review: level is the star count, images the photo addresses. */
            public static class DataBean {

                private String nickname;
                private String content;
                private String headimgurl;
                private int level;
                /**
                 * When a review comes without photos and the key is absent, this list stays null
                 * rather than empty, so check it before looping.
                 */
                private List<String> images;

                public String getNickname() {
                    return nickname;
                }

                public String getContent() {
                    return content;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public int getLevel() {
                    return level;
                }

                public List<String> getImages() {
                    return images;
                }
            }
        }
    }
}
