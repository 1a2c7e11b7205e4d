/*
 * Carries status values as strings in two groups: a master status with ID, name and sub-status,
 * and a day status with its sub-status. Each constructor fills one group and leaves the other
 * null.
 */
package com.ixtatro.sanjeevani.io;

public class Status {
    String StatusMasterID;
    String StatusMAsterName;
    String SubMasterStatus;
    String Daystatus;

    public String getDaystatus() {
        return Daystatus;
    }

    public void setDaystatus(String daystatus) {
        Daystatus = daystatus;
    }

    public String getDaysSubStatus() {
        return DaysSubStatus;
    }

    public void setDaysSubStatus(String daysSubStatus) {
        DaysSubStatus = daysSubStatus;
    }

    public Status(String statusID, String statusName, String subMasterStatus) {
        StatusMasterID = statusID;
        StatusMAsterName = statusName;
        SubMasterStatus = subMasterStatus;
    }

    public Status(String daystatus, String daysSubStatus) {
        Daystatus = daystatus;
        DaysSubStatus = daysSubStatus;
    }

    public Status() {
    }

    public String getSubMasterStatus() {
        return SubMasterStatus;
    }

    public void setSubMasterStatus(String subMasterStatus) {
        SubMasterStatus = subMasterStatus;
    }

    String DaysSubStatus;

    /**
     * Sets only the name; ID and sub-status remain null.
     */
    public Status(String statusName) {
        StatusMAsterName = statusName;
    }

    /**
     * getStatusID and setStatusID read and write StatusMasterID, and the name accessors use
     * StatusMAsterName, so accessor names do not match field names.
     */
    public String getStatusID() {
        return StatusMasterID;
    }

    public void setStatusID(String statusID) {
        StatusMasterID = statusID;
    }

    public String getStatusName() {
        return StatusMAsterName;
    }

    public void setStatusName(String statusName) {
        StatusMAsterName = statusName;
    }
}
