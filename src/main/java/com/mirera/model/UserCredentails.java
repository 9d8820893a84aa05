package com.mirera.model;

/**
 * The login credentials kept in the local User table (see UserORM.getUserCredentials).
 */
public class UserCredentails {

    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }
}
