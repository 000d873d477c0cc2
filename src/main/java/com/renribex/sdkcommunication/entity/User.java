/*
 * The signed-in user as the sign-in service returns it, stored as JSON under "currentlogin".
 * isverify "0" means not certified; userage is the certified age.
 */
package com.renribex.sdkcommunication.entity;

public class User {
    private String uid;
    private String account;
    private String token;
    private String usertype;
    private String isverify;
    private String userage;
    private String phone;
    private String loginurl;

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getIsverify() {
        return isverify;
    }

    public String getUserage() {
        return userage;
    }

    public String getPhone() {
        return phone;
    }

    public void setLoginurl(String loginurl) {
        this.loginurl = loginurl;
    }
}
