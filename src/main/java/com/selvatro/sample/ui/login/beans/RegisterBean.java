/*
 * Nests the login reply three levels: code and msg, then result with its own msg, then the user
 * details with a token object. The token is reached through
 * getData().getData().getData().getToken().getUser_token(), and any hop can be null.
 */
package com.selvatro.sample.ui.login.beans;

/**
 * Reply to login and registration: the user type, whether the profile is complete, and the session
 * token.
 */
public class RegisterBean {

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

        private boolean result;
        private String msg;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * A missing userType reads as 0 and a missing hasInfo as false. So a reply without
             * these fields looks like an incomplete profile.
             */
            private int userType;
            private boolean hasInfo;
            /**
             * The phone number appears both here and in TokenBean. Nothing here keeps the two
             * equal.
             */
            private String mobile;
            private TokenBean token;

            public int getUserType() {
                return userType;
            }

            public boolean isHasInfo() {
                return hasInfo;
            }

            public String getMobile() {
                return mobile;
            }

            public TokenBean getToken() {
                return token;
            }

            public static class TokenBean {

                /**
                 * Null if the reply has no token object or no token field.
                 */
                private String user_token;
                private String mobile;

                public String getUser_token() {
                    return user_token;
                }

                public String getMobile() {
                    return mobile;
                }
            }
        }
    }
}
