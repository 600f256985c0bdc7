/*
 * Login result as delivered by the server and as saved to local storage, with the user record,
 * country and attendance settings nested inside. The status field is mostly assigned on the client
 * by LoginManager and LoginRepo, using the codes declared here. Elsewhere, a session counts as
 * logged in when token and sessionKey are both non-empty.
 */
package com.belveria.school.login;

public class LoginInfo {

    public String token;
    public String sessionKey;
    public int status;

    public String msg;

    public User user;

    public CountryBean countryInfo;
    public AttendanceBean attendanceAccountSetting;

    /**
     * Client-side status values run from 0 to 6. A fresh LoginInfo starts at 0, STATUS_NOT_LOGIN,
     * because int fields default to zero.
     */
    public static final int STATUS_NOT_LOGIN = 0;
    public static final int STATUS_LOGIN_EXPIRE = 1;
    public static final int STATUS_LOGIN_SUCCESS = 2;
    public static final int STATUS_LOGIN_FAILED = 3;
    /**
     * 多次密码错误 状态码
     */
    public static final int STATUS_LOGIN_UNBIND = 4;
    public static final int STATUS_LOGIN_STOLEN = 5;
    public static final int STATUS_LOGIN_TOKEN = 6;

    /**
     * Inner, non-static class, so each User instance is tied to an enclosing LoginInfo.
     */
    public class User {
        public int id;
        public String operAccount;
        public String servAccount;
        public String password;
        public String roleLst;
        public String role;
        public String name;
        public String phone;
        public String email;
        public String status;
        public String createBy;
        public String createTime;
        public String updateTime;
        public String hotKey;
        public String schCode;
        public String ext1;
        public String ext2;
        public String ext3;
        public String lastLoginIp;
        public String lastLoginTime;
        public String requestNo;
        public String timestamp;
        public String networkCode;
        public String signature;
        public String nonce;

        /**
         * Prints only the school code, both accounts, the name and hotKey; the password and
         * signature fields are left out.
         */
        @Override
        public String toString() {
            return "User{" +
                    "schCode =" + schCode + '\'' +
                    "operAccount='" + operAccount + '\'' +
                    ", servAccount='" + servAccount + '\'' +
                    ", name='" + name + '\'' +
                    ", hotKey='" + hotKey + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "token='" + token + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                ", user=" + user +
                ", countryInfo=" + countryInfo +
                ", attendanceAccountSetting=" + attendanceAccountSetting +
                '}';
    }
}
