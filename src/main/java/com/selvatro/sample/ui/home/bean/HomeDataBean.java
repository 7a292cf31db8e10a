/*
 * Reply to the home request nested at data.data. eastateOrder is the ranking, with rows that have
 * the same fields as RankInfo, facilityList is left untyped, and userInfo carries only the city
 * ranking.
 */
package com.selvatro.sample.ui.home.bean;

import java.util.List;

/**
 * Home page: the estate ranking, the user's devices and the user's city rank.
 */
public class HomeDataBean {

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

            private List<EastateOrderBean> eastateOrder;
            /**
             * With element type Object, Gson builds each item as a generic JSON value, such as a
             * map for an object and a Double for a number, so readers must cast or look up keys
             * themselves.
             */
            private List<Object> facilityList;
            private UserInfoBean userInfo;

            public List<EastateOrderBean> getEastateOrder() {
                return eastateOrder;
            }

            public List<Object> getFacilityList() {
                return facilityList;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            /**
             * Has the same field names and types as RankInfo, so a row can be copied into one
             * through its constructor.
             */
            public static class EastateOrderBean {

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

            public static class UserInfoBean {

                /**
                 * Stays 0 when the key is absent, since Gson leaves int fields at their default.
                 */
                private int city_ranking;

                public int getCity_ranking() {
                    return city_ranking;
                }
            }
        }
    }
}
