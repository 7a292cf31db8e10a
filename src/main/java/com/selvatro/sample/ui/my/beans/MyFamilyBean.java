/*
 * The family reply, nested two levels under code and msg: one main-user object and a list of
 * member rows. Because FamilyListBean has a public constructor, a screen can build a member-shaped
 * row for the main user. That lets both kinds of row share one list and one adapter.
 */
package com.selvatro.sample.ui.my.beans;

import java.util.List;

/**
 * The family: its main user and the invited members; invite_status -1 cancelled, 0 pending, 1
 * joined, 2 refused
 * (the screen adds the main user as a row with -999).
 */
public class MyFamilyBean {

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
             * Null when the reply has no main user, so check it before reading its fields.
             */
            private FamilyMainUserBean familyMainUser;
            /**
             * Member rows in the order the reply gives them. This is null if the reply omits the
             * list.
             */
            private List<FamilyListBean> familyList;

            public FamilyMainUserBean getFamilyMainUser() {
                return familyMainUser;
            }

            public List<FamilyListBean> getFamilyList() {
                return familyList;
            }

            public static class FamilyMainUserBean {

                private String headimgurl;
                private String mobile;
                private String nickname;
                private String create_time;

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }

            /**
             * One member row. It is also the type built locally for the main user.
             */
            public static class FamilyListBean {

                private int id;
                /**
                 * Besides the reply's values, this can hold the locally set marker such as -999.
                 * Any switch over it needs a branch for values outside the known set.
                 */
                private int invite_status;
                private int invite_user_id;
                private String headimgurl;
                private String mobile;
                private String nickname;
                private String create_time;

                /**
                 * id and invite_user_id are not parameters, so rows built here keep 0 for both.
                 * Code acting on a row's id must first skip rows whose invite_status marks them as
                 * local, e.g. -999.
                 */
                public FamilyListBean(String headimgurl, int invite_status,
                        String mobile, String nickname, String create_time) {
                    this.headimgurl = headimgurl;
                    this.invite_status = invite_status;
                    this.mobile = mobile;
                    this.nickname = nickname;
                    this.create_time = create_time;
                }

                public int getId() {
                    return id;
                }

                public int getInvite_status() {
                    return invite_status;
                }

                public int getInvite_user_id() {
                    return invite_user_id;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getCreate_time() {
                    return create_time;
                }
            }
        }
    }
}
