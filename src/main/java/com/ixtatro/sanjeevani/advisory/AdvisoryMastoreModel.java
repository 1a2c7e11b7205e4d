/*
 * Holds one advisory record as strings: its ID, its type, and its assign-to and refer-to values,
 * with a getter and setter for each.
 */
package com.ixtatro.sanjeevani.advisory;

public class AdvisoryMastoreModel {

    /**
     * The fields are package-private and stay null until set.
     */
    String AdvisoryID;
    String AdvisoryType;
    String AssignTo;
    String ReferTo;

    public String getAdvisoryID() {
        return AdvisoryID;
    }

    public void setAdvisoryID(String advisoryID) {
        AdvisoryID = advisoryID;
    }

    public String getAdvisoryType() {
        return AdvisoryType;
    }

    public void setAdvisoryType(String advisoryType) {
        AdvisoryType = advisoryType;
    }

    public String getAssignTo() {
        return AssignTo;
    }

    public void setAssignTo(String assignTo) {
        AssignTo = assignTo;
    }

    public String getReferTo() {
        return ReferTo;
    }

    public void setReferTo(String referTo) {
        ReferTo = referTo;
    }
}
