/*
 * Carries status, counts and contact values in one mutable bean. Counters and the doctor ID are
 * int; role, messages, doctor name, district and three User_L1, User_L2 and User_L3 groups are
 * text; DBVersion is a boxed Double. It declares no constructor, so the default no-argument one is
 * used and every value comes in through setters, with getters returning each field exactly as
 * stored.
 */
package com.ixtatro.sanjeevani.io;

public class LoginDetailsBean {
 /**
  * int fields start at 0, so a count that was never set reads as 0 and cannot be told apart from a
  * real zero.
  */
 int DoctorID,StatusCode,L1,Pendng,Treated,L2,L3,Appointed,Open,NotVisited,SymptomsCount,TicketCount,VillageCount,followup;
 /**
  * String fields start null; each of the User_L1, User_L2 and User_L3 groups has a base value plus
  * _Mail and _mobile values, each with its own setter.
  */
 String Role,SuccessMessage,ErrorMessage,DoctorName,DistrictID,
          User_L1,User_L1_Mail,User_L1_mobile,User_L2,User_L2_Mail,User_L2_mobile,
          User_L3,User_L3_Mail,User_L3_mobile;
 /**
  * A boxed Double, so it is null until setDBVersion runs, and assigning getDBVersion() to a
  * primitive double before then throws NullPointerException.
  */
 Double DBVersion;

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getUser_L1() {
        return User_L1;
    }

    public void setUser_L1(String user_L1) {
        User_L1 = user_L1;
    }

    public String getUser_L1_Mail() {
        return User_L1_Mail;
    }

    public void setUser_L1_Mail(String user_L1_Mail) {
        User_L1_Mail = user_L1_Mail;
    }

    public String getUser_L1_mobile() {
        return User_L1_mobile;
    }

    public void setUser_L1_mobile(String user_L1_mobile) {
        User_L1_mobile = user_L1_mobile;
    }

    public String getUser_L2() {
        return User_L2;
    }

    public void setUser_L2(String user_L2) {
        User_L2 = user_L2;
    }

    public String getUser_L2_Mail() {
        return User_L2_Mail;
    }

    public void setUser_L2_Mail(String user_L2_Mail) {
        User_L2_Mail = user_L2_Mail;
    }

    public String getUser_L2_mobile() {
        return User_L2_mobile;
    }

    public void setUser_L2_mobile(String user_L2_mobile) {
        User_L2_mobile = user_L2_mobile;
    }

    public String getUser_L3() {
        return User_L3;
    }

    public void setUser_L3(String user_L3) {
        User_L3 = user_L3;
    }

    public String getUser_L3_Mail() {
        return User_L3_Mail;
    }

    public void setUser_L3_Mail(String user_L3_Mail) {
        User_L3_Mail = user_L3_Mail;
    }

    public String getUser_L3_mobile() {
        return User_L3_mobile;
    }

    public void setUser_L3_mobile(String user_L3_mobile) {
        User_L3_mobile = user_L3_mobile;
    }

    public Double getDBVersion() {
        return DBVersion;
    }

    public void setDBVersion(Double DBVersion) {
        this.DBVersion = DBVersion;
    }

    /**
     * The field is the lowercase followup while the other counters start uppercase; any code that
     * matches fields by name must use this spelling.
     */
    public int getFollowup() {
        return followup;
    }

    public void setFollowup(int followup) {
        this.followup = followup;
    }

    public int getAppointed() {
        return Appointed;
    }

    public void setAppointed(int appointed) {
        Appointed = appointed;
    }

    /**
     * DoctorID is an int here, while DoctorMaster and DoctorDetails hold doctor IDs as text, so
     * moving a value between them needs a conversion.
     */
    public int getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(int doctorID) {
        DoctorID = doctorID;
    }

    public int getOpen() {
        return Open;
    }

    public void setOpen(int open) {
        Open = open;
    }

    public int getPendng() {
        return Pendng;
    }

    public void setPendng(int pendng) {
        Pendng = pendng;
    }

    public int getTreated() {
        return Treated;
    }

    public void setTreated(int treated) {
        Treated = treated;
    }

    /**
     * StatusCode is a plain int; nothing here checks its range or gives its values a meaning.
     */
    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    /**
     * Both messages can be set at once; nothing here keeps them exclusive or ties them to
     * StatusCode.
     */
    public String getSuccessMessage() {
        return SuccessMessage;
    }

    public void setSuccessMessage(String successMessage) {
        SuccessMessage = successMessage;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public int getL1() {
        return L1;
    }

    public void setL1(int l1) {
        L1 = l1;
    }

    public int getL2() {
        return L2;
    }

    public void setL2(int l2) {
        L2 = l2;
    }

    public int getL3() {
        return L3;
    }

    public void setL3(int l3) {
        L3 = l3;
    }

    public int getNotVisited() {
        return NotVisited;
    }

    public void setNotVisited(int notVisited) {
        NotVisited = notVisited;
    }

    public int getTicketCount() {
        return TicketCount;
    }

    public void setTicketCount(int ticketCount) {
        TicketCount = ticketCount;
    }

    public int getSymptomsCount() {
        return SymptomsCount;
    }

    public void setSymptomsCount(int symptomsCount) {
        SymptomsCount = symptomsCount;
    }

    public int getVillageCount() {
        return VillageCount;
    }

    public void setVillageCount(int villageCount) {
        VillageCount = villageCount;
    }
}
