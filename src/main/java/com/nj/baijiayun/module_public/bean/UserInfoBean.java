/*
 * Gson fills the fields from the user-info response. Only the two certification fields have
 * setters, so only they can change after parsing.
 */
package com.nj.baijiayun.module_public.bean;

/**
 * The logged-in user; authName and authNum are set once real-name certification passes.
 */
public class UserInfoBean {
    private int id;
    private String mobile;
    /**
     * False when the key is absent from the JSON.
     */
    private boolean newUser;
    private String authName;
    private String authNum;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthNum() {
        return authNum;
    }

    public void setAuthNum(String authNum) {
        this.authNum = authNum;
    }
}
