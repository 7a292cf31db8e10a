/*
 * One page of the estate ranking nested at data.data. eastateOrder holds the page of rows with
 * total and per_page, userInfo holds the user's avatar and points, and myOrderNum gives the user's
 * own place.
 */
package com.selvatro.sample.ui.home.bean;

import java.util.List;

/**
 * One page of the estate points ranking, with the user's own place.
 */
public class RankListDataBean {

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
             * Stays 0 when the key is absent, since Gson leaves int fields at their default.
             */
            private int myOrderNum;
            private UserInfoBean userInfo;
            /**
             * Shares its name with the list in HomeDataBean, but here it is a page object; the
             * rows sit one level lower, in its data.
             */
            private EastateOrderBean eastateOrder;

            public int getMyOrderNum() {
                return myOrderNum;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public EastateOrderBean getEastateOrder() {
                return eastateOrder;
            }

            public static class UserInfoBean {

                private String headimgurl;
                private int integral;

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public int getIntegral() {
                    return integral;
                }
            }

            public static class EastateOrderBean {

                /**
                 * Example: total 95 with per_page 20 gives five pages, the fifth holding 15 rows.
                 */
                private int total;
                private int per_page;
                /**
                 * Null when the key is absent, so check it before reading the rows.
                 */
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

                /**
                 * Has the same eight fields as RankInfo, so each row can be passed to the RankInfo
                 * constructor one getter per argument.
                 */
                public static class DataBean {

                    private String headimgurl;
                    private int id;
                    private int integral;
                    private String nickname;
                    private int region;
                    private String regionName;
                    private String regionNameEastate;
                    private int rownum;

                    public String getHeadimgurl() {
                        return headimgurl;
                    }

                    public int getId() {
                        return id;
                    }

                    public int getIntegral() {
                        return integral;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public int getRegion() {
                        return region;
                    }

                    public String getRegionName() {
                        return regionName;
                    }

                    public String getRegionNameEastate() {
                        return regionNameEastate;
                    }

                    public int getRownum() {
                        return rownum;
                    }
                }
            }
        }
    }
}
