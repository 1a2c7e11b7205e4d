/*
 * Holds one configuration record as nine text fields, filled through one of three constructors or
 * through per-field setters, with no checks or conversion of any value.
 */
package com.ixtatro.sanjeevani.io;

public class APP_CONFIG {

    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * and skip the setters.
     */
    String SQID;
    String Config;
    String Value;
    String Interval;
    /**
     * No constructor sets Applied; it stays null until setApplied runs or a class in this package
     * assigns it.
     */
    String Applied;
    String Purpose;
    String Functionality;
    String Active;
    String StateId;

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getFunctionality() {
        return Functionality;
    }

    public void setFunctionality(String functionality) {
        Functionality = functionality;
    }

    /**
     * Leaves Value, Interval, Applied, Purpose, Functionality and StateId null.
     */
    public APP_CONFIG(String SQID, String config, String active) {
        this.SQID = SQID;
        Config = config;
        Active = active;
    }

    public APP_CONFIG() {
    }

    /**
     * All parameters are positional Strings, so swapping two arguments still compiles and stores
     * each value in the wrong field; purpose follows interval directly because Applied is not a
     * parameter.
     */
    public APP_CONFIG(String SQID, String config, String value, String interval, String purpose, String functionality, String active, String stateId
    ) {
        this.SQID = SQID;
        Config = config;
        Value = value;
        Interval = interval;
        Purpose = purpose;
        Functionality = functionality;
        Active = active;
        StateId = stateId;
    }

    public String getSQID() {
        return SQID;
    }

    public void setSQID(String SQID) {
        this.SQID = SQID;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String config) {
        Config = config;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getInterval() {
        return Interval;
    }

    public void setInterval(String interval) {
        Interval = interval;
    }

    public String getApplied() {
        return Applied;
    }

    public void setApplied(String applied) {
        Applied = applied;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }
}
