/*
 * Records one login and install event per object as text fields such as user, device identifier,
 * status, flag and several date values; it declares no constructor, so every field is filled by
 * setters.
 */
package com.ixtatro.sanjeevani.io;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM computes one from the
 * fields, and adding or removing any field changes it.
 */
public class LoginTracker implements Serializable {

    String userId,imeiNumber,loginStatus,flag;
    /**
     * Dates and times are plain strings; nothing here parses them or checks their format or order.
     */
    String deviceDateTime,installStatus,loginDate,installDate;

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getImeiNumber() {
        return imeiNumber;
    }

    public void setImeiNumber(String imeiNumber) {
        this.imeiNumber = imeiNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    /**
     * Declared after the accessors above, but serialized and handled like the other fields.
     */
    String firstVisited, lastVisited;

    public String getFirstVisited() {
        return firstVisited;
    }

    public void setFirstVisited(String firstVisited) {
        this.firstVisited = firstVisited;
    }

    public String getLastVisited() {
        return lastVisited;
    }

    public void setLastVisited(String lastVisited) {
        this.lastVisited = lastVisited;
    }

    public String getDeviceDateTime() {
        return deviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

}
