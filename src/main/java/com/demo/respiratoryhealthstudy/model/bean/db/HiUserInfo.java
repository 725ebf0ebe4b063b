/*
 * Plain holder pairing an id with a userInfo string, stored as one row of HI_USER_INFO by
 * HiUserInfoDao.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

public class HiUserInfo {

    private String id;
    private String userInfo;

    /**
     * The argument order matches the DAO's columns: id, then userInfo.
     */
    public HiUserInfo(String id, String userInfo) {
        this.id = id;
        this.userInfo = userInfo;
    }

    public String getId() {
        return this.id;
    }
    public String getUserInfo() {
        return this.userInfo;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public HiUserInfo() {
    }
}
