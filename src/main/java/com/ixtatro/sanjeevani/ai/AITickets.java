/*
 * Holds one AI ticket's fields as plain mutable values, read and written through getters and
 * setters. Several constructors each fill a different subset of fields for different callers. Any
 * field a constructor skips stays null, or 0 for Sequenceid and Days. Nothing here checks or
 * changes a value; each is stored exactly as passed.
 */
package com.ixtatro.sanjeevani.ai;

public class AITickets {

    /**
     * Fields have package access, so classes in com.ixtatro.sanjeevani.ai can read or write
     * them directly without the getters.
     */
    String StatusName, ComplaintDate, MobileNumber, FarmerID, FarmerName, VillageID, VillageName, TicketActive;
    /**
     * Latitude and Longitude are kept as text; AITicketFragment parses them with
     * Double.parseDouble and treats an empty string as having no location.
     */
    String Latitude, Longitude, BreedID, BreedName, SemenDate, Appointedate, TicketID, ExpiryDate, StatusID, Flag, ATAT, DTAT, CreatedDate, SpeciesName, SpeciesID;
    /**
     * Both default to 0 whenever the chosen constructor does not set them.
     */
    int Sequenceid,Days;
    String Otp,Feedback,Remarks,YielderLactation,StrawBullNo,SelectedParavet,SelectedDoctor;


    public String getSelectedDoctor() {
        return SelectedDoctor;
    }

    public void setSelectedDoctor(String selectedDoctor) {
        SelectedDoctor = selectedDoctor;
    }

    public String getSelectedParavet() {
        return SelectedParavet;
    }

    public void setSelectedParavet(String selectedParavet) {
        SelectedParavet = selectedParavet;
    }

    public int getDays() {
        return Days;
    }

    public void setDays(int days) {
        Days = days;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getOtp() {
        return Otp;
    }

    public void setOtp(String otp) {
        Otp = otp;
    }

    public int getSequenceid() {
        return Sequenceid;
    }

    public void setSequenceid(int sequenceid) {
        Sequenceid = sequenceid;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getYielderLactation() {
        return YielderLactation;
    }

    public void setYielderLactation(String yielderLactation) {
        YielderLactation = yielderLactation;
    }

    public String getStrawBullNo() {
        return StrawBullNo;
    }

    public void setStrawBullNo(String strawBullNo) {
        StrawBullNo = strawBullNo;
    }

    public String getATAT() {
        return ATAT;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the parameter
     * would be assigned to itself.
     */
    public void setATAT(String ATAT) {
        this.ATAT = ATAT;
    }

    public String getDTAT() {
        return DTAT;
    }

    public void setDTAT(String DTAT) {
        this.DTAT = DTAT;
    }

    /**
     * Sets only the ID and the active flag, leaving every other field at its default. It differs
     * from the constructor below only in the type of its first parameter, so passing an int
     * selects Sequenceid and Otp instead.
     */
    public AITickets(String ticketID, String ticketActive) {
        this.TicketID = ticketID;
        this.TicketActive = ticketActive;
    }

    public AITickets(int sequenceid, String otp) {
        this.Sequenceid = sequenceid;
        this.Otp = otp;
    }

    /**
     * Overload choice rests on the third parameter: an int here means sequenceid, while a String
     * there selects the four-String constructor further down, which reads it as appointedate.
     */
    public AITickets(String ticketID, String statusName, int sequenceid, String ticketActive) {
        this.TicketID = ticketID;
        this.TicketActive = ticketActive;
        this.StatusName = statusName;
        this.Sequenceid = sequenceid;
    }

    /**
     * Same number of parameters as the nine-String constructor further down; Java tells them apart
     * by the seventh parameter. An int here is sequenceid, while that constructor takes
     * appointedate sixth and semenDate seventh.
     */
    public AITickets(String ticketID, String statusID, String statusName, String breedID, String breedName, String semenDate, int sequenceid, String ticketActive, String flag) {

        this.TicketID = ticketID;
        this.StatusID = statusID;
        this.StatusName = statusName;
        this.BreedID = breedID;
        this.BreedName = breedName;
        this.TicketActive = ticketActive;
        this.SemenDate = semenDate;
        this.Flag = flag;
        this.Sequenceid = sequenceid;

    }

    public AITickets(String ticketID, String statusID, String statusName, String appointedate, int sequenceid, String ticketActive, String flag) {

        this.TicketID = ticketID;
        this.StatusID = statusID;
        this.StatusName = statusName;
        this.Appointedate = appointedate;
        this.TicketActive = ticketActive;
        this.Flag = flag;
        this.Sequenceid = sequenceid;

    }

    /**
     * The fullest constructor, yet it leaves CreatedDate, ExpiryDate, Days, YielderLactation,
     * StrawBullNo, SelectedParavet, SelectedDoctor, SpeciesName and SpeciesID unset.
     */
    public AITickets(String ticketID, String farmerID, String farmerName, String villageID, String villageName, String statusID, String statusName, String breedID, String breedName, String complaintDate, String mobileNumber, String latitude, String longitude, String appointedate, String ATAT, String DTAT, String semenDate, int sequenceid, String otp, String feedback, String remarks, String ticketActive, String flag) {
        TicketID = ticketID;
        FarmerID = farmerID;
        FarmerName = farmerName;
        VillageID = villageID;
        VillageName = villageName;
        StatusID = statusID;
        StatusName = statusName;
        BreedID = breedID;
        BreedName = breedName;
        ComplaintDate = complaintDate;
        MobileNumber = mobileNumber;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Appointedate = appointedate;
        this.ATAT = ATAT;
        this.DTAT = DTAT;
        this.SemenDate = semenDate;
        this.TicketActive = ticketActive;
        this.Flag = flag;
        this.Sequenceid = sequenceid;
        this.Otp = otp;
        this.Feedback = feedback;
        this.Remarks = remarks;


    }

    /**
     * Every field starts null or 0 and is meant to be filled through the setters.
     */
    public AITickets() {
        super();
    }

    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String statusID) {
        StatusID = statusID;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getFarmerID() {
        return FarmerID;
    }

    public void setFarmerID(String farmerID) {
        FarmerID = farmerID;
    }

    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        FarmerName = farmerName;
    }

    public String getVillageID() {
        return VillageID;
    }

    public void setVillageID(String villageID) {
        VillageID = villageID;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    /**
     * No setter and no constructor assigns SpeciesName, so this returns null unless code in the
     * package writes the field directly; SpeciesID has no accessor at all.
     */
    public String getSpeciesName() {
        return SpeciesName;
    }


    public String getBreedID() {
        return BreedID;
    }

    public void setBreedID(String breedID) {
        BreedID = breedID;
    }

    public String getBreedName() {
        return BreedName;
    }

    public void setBreedName(String breedName) {
        BreedName = breedName;
    }

    public String getComplaintDate() {
        return ComplaintDate;
    }

    public String getSemenDate() {
        return SemenDate;
    }

    public void setSemenDate(String semenDate) {
        SemenDate = semenDate;
    }

    public void setComplaintDate(String complaintDate) {
        ComplaintDate = complaintDate;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getAppointedate() {
        return Appointedate;
    }

    public void setAppointedate(String appointedate) {
        Appointedate = appointedate;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getTicketActive() {
        return TicketActive;
    }

    public void setTicketActive(String ticketActive) {
        TicketActive = ticketActive;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }


    /**
     * Takes semenDate seventh and no sequenceid, so Sequenceid stays 0 for tickets built this way.
     */
    public AITickets(String ticketID, String statusID, String statusName, String breedID, String breedName, String appointedate, String semenDate, String ticketActive, String flag) {

        this.TicketID = ticketID;
        this.StatusID = statusID;
        this.StatusName = statusName;
        this.BreedID = breedID;
        this.BreedName = breedName;
        this.Appointedate = appointedate;
        this.SemenDate = semenDate;
        this.TicketActive = ticketActive;
        this.Flag = flag;

    }

    /**
     * Four Strings: ID, appointment date, active flag and flag; see the int-taking four-argument
     * constructor above for how Java chooses between the two.
     */
    public AITickets(String ticketID, String appointedate, String ticketActive, String flag) {

        this.TicketID = ticketID;
        this.Appointedate = appointedate;
        this.TicketActive = ticketActive;
        this.Flag = flag;
    }

    /**
     * The parameters Appointedate, SemenDate and CreatedDate share the fields' names, so those
     * three assignments need this.; without it they would assign each parameter to itself.
     * FarmerID, FarmerName, VillageID, VillageName, ATAT, DTAT and Otp stay null.
     */
    public AITickets(String ticketID, String statusID, String statusName, String breedID, String breedName, String complaintDate, String mobileNumber, String Appointedate, String latitude, String longitude, String SemenDate, String CreatedDate, int sequenceid, int days, String feedback, String remarks, String ticketActive, String flag) {

        TicketID = ticketID;
        StatusID = statusID;
        StatusName = statusName;
        BreedName = breedName;
        ComplaintDate = complaintDate;
        MobileNumber = mobileNumber;
        this.Appointedate = Appointedate;
        this.SemenDate = SemenDate;
        this.CreatedDate = CreatedDate;
        this.TicketActive = ticketActive;
        this.Flag = flag;
        this.Sequenceid = sequenceid;
        this.BreedID = breedID;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Feedback = feedback;
        this.Remarks = remarks;
        this.Days = days;

    }

    /**
     * Sets only the ID, days, feedback, remarks and active flag; every other field stays null, and
     * Sequenceid stays 0.
     */
    public AITickets(String ticketID, int days, String feedback, String remarks, String ticketActive) {

        TicketID = ticketID;
        this.Days = days;
        this.Feedback = feedback;
        this.Remarks = remarks;
        this.TicketActive = ticketActive;

    }
}
