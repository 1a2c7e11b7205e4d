/*
 * Holds one leave record as plain String fields with getters and setters. Because it is
 * Serializable and has only String fields, it can be written whole into an Intent extra or Bundle.
 * No field is checked or converted, so dates, status and flag stay in whatever text form the code
 * that fills them uses. Any field never set reads back as null.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import java.io.Serializable;

/**
 * A leave request or approval record, as stored locally and passed between the leave screens.
 */
public class LeaveModel implements Serializable {
    /**
     * All fields are package-private, so classes in leavemanagement can also read and write them
     * directly, without the accessors.
     */
    String id;
    String employeeId;
    String employeeName;
    String fromDate;
    String toDate;
    String role;
    String shift;
    String reason;
    String leaveType;
    String deviceCreatedDateTime;
    String createdBy;
    String flag;
    String leaveStatus;
    String approvedBy;
    String assignTo;
    /**
     * Has a getter but no setter below, so only direct field access from this package can set it;
     * otherwise it stays null.
     */
    String reJoindate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getDeviceCreatedDateTime() {
        return deviceCreatedDateTime;
    }

    public void setDeviceCreatedDateTime(String deviceCreatedDateTime) {
        this.deviceCreatedDateTime = deviceCreatedDateTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public String getReJoindate() {
        return reJoindate;
    }
}
