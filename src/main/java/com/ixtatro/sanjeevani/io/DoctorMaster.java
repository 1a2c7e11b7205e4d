/*
 * Holds a doctor record that can also carry paravet, farmer, village and complaint details for one
 * ticket, built through a ten-argument constructor, a three-argument one, or the empty one plus
 * setters.
 */
package com.ixtatro.sanjeevani.io;

public class DoctorMaster {


    /**
     * No constructor sets MobileNumber, ParavetID or DistrictName, so they stay null until their
     * setters run.
     */
    String DistrictID, DistrictName, DoctorID, DoctorName, DoctorNo, ParavetID, ParavetName, ParavetNo,MobileNumber;
    /**
     * These ticket fields come from the ten-argument constructor or their setters; the
     * three-argument constructor leaves them null.
     */
    String TicketID,FarmerName,VillageName,LevelName,ComplaintDate;

    /**
     * Takes districtID but not DistrictName, and doctorName but not DoctorID, so an object built
     * here has a null DoctorID. The doctor's name and number come before the paravet's, then the
     * ticket fields follow.
     */
    public DoctorMaster(String districtID, String doctorName, String doctorNo, String paravetName, String paravetNo, String ticketID, String farmerName, String villageName, String levelName, String complaintDate) {
        DistrictID = districtID;
        DoctorName = doctorName;
        DoctorNo = doctorNo;
        ParavetName = paravetName;
        ParavetNo = paravetNo;
        TicketID = ticketID;
        FarmerName = farmerName;
        VillageName = villageName;
        LevelName = levelName;
        ComplaintDate = complaintDate;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        FarmerName = farmerName;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getComplaintDate() {
        return ComplaintDate;
    }

    /**
     * ComplaintDate is kept as text in whatever format it was given; nothing here parses it.
     */
    public void setComplaintDate(String complaintDate) {
        ComplaintDate = complaintDate;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    /**
     * Fills just DoctorID, DoctorName and DoctorNo; every district, paravet and ticket field stays
     * null.
     */
    public DoctorMaster(String doctorID, String doctorName, String doctorNo) {
        DoctorID = doctorID;
        DoctorName = doctorName;
        DoctorNo = doctorNo;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        DoctorID = doctorID;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorNo() {
        return DoctorNo;
    }

    public void setDoctorNo(String doctorNo) {
        DoctorNo = doctorNo;
    }

    public String getParavetID() {
        return ParavetID;
    }

    public void setParavetID(String paravetID) {
        ParavetID = paravetID;
    }

    public String getParavetName() {
        return ParavetName;
    }

    public void setParavetName(String paravetName) {
        ParavetName = paravetName;
    }

    public String getParavetNo() {
        return ParavetNo;
    }

    public void setParavetNo(String paravetNo) {
        ParavetNo = paravetNo;
    }

    /**
     * Empty constructor for filling every field through setters.
     */
    public DoctorMaster() {
    }
}
