/*
 * Holds one ticket's data as plain mutable fields. The fields are filled by one of the overloaded
 * constructors or one by one through setters, and read back through getters with no checks or
 * conversion. Nearly every value is kept as a String, including counts, meter readings, dates and
 * coordinates; only SequenceID is an int and the selection mark a boolean. Each constructor sets
 * just its own subset, so the rest stay null, 0 or false. Five selection categories are held
 * twice, once as lists of JSONObject and once as JSONArray, and nothing here copies between the
 * two forms.
 */
package com.ixtatro.sanjeevani.io;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ticket {
    /**
     * No constructor sets this; it starts false and changes only through setSelected.
     */
    private boolean isSelected;

    /**
     * These five lists are created by field initializers, which run before every constructor body,
     * so a new ticket always starts with empty, non-null lists. The getters hand out the live list
     * itself, so adding to a returned list changes this ticket.
     */
    ArrayList<JSONObject> arraySelectedSym = new ArrayList<>();
    ArrayList<JSONObject> arraySelectedDisease = new ArrayList<>();
    ArrayList<JSONObject> arraySelectedPres = new ArrayList<>();
    ArrayList<JSONObject> arraySelectedADvice = new ArrayList<>();
    ArrayList<JSONObject> arraySelectedTreatMent = new ArrayList<>();

    public ArrayList<JSONObject> getArraySelectedSym() {
        return arraySelectedSym;
    }

    /**
     * Replaces the whole list reference rather than copying into it. A list obtained earlier from
     * the getter is no longer the ticket's after this call, and passing null makes the getter
     * return null.
     */
    public void setArraySelectedSym(ArrayList<JSONObject> arraySelectedSym) {
        this.arraySelectedSym = arraySelectedSym;
    }

    public ArrayList<JSONObject> getArraySelectedDisease() {
        return arraySelectedDisease;
    }

    public void setArraySelectedDisease(ArrayList<JSONObject> arraySelectedDisease) {
        this.arraySelectedDisease = arraySelectedDisease;
    }

    public ArrayList<JSONObject> getArraySelectedPres() {
        return arraySelectedPres;
    }

    public void setArraySelectedPres(ArrayList<JSONObject> arraySelectedPres) {
        this.arraySelectedPres = arraySelectedPres;
    }

    public ArrayList<JSONObject> getArraySelectedADvice() {
        return arraySelectedADvice;
    }

    public void setArraySelectedADvice(ArrayList<JSONObject> arraySelectedADvice) {
        this.arraySelectedADvice = arraySelectedADvice;
    }

    public ArrayList<JSONObject> getArraySelectedTreatMent() {
        return arraySelectedTreatMent;
    }

    public void setArraySelectedTreatMent(ArrayList<JSONObject> arraySelectedTreatMent) {
        this.arraySelectedTreatMent = arraySelectedTreatMent;
    }

    /**
     * The JSONArray forms of the same five categories start empty in the same way. They are
     * separate objects, so filling arraySelectedSym leaves jsonArraySymptons untouched, and
     * callers that need both forms must fill both.
     */
    JSONArray jsonArraySymptons = new JSONArray();
    JSONArray jsonArrayDisease = new JSONArray();
    JSONArray jsonArrayPres = new JSONArray();
    JSONArray jsonArrayTreat = new JSONArray();
    JSONArray jsonArrayAdvie = new JSONArray();

    public JSONArray getJsonArraySymptons() {
        return jsonArraySymptons;
    }

    /**
     * Like the list setters, this swaps the reference, so later puts on the passed array show
     * through getJsonArraySymptons.
     */
    public void setJsonArraySymptons(JSONArray jsonArraySymptons) {
        this.jsonArraySymptons = jsonArraySymptons;
    }

    public JSONArray getJsonArrayDisease() {
        return jsonArrayDisease;
    }

    public void setJsonArrayDisease(JSONArray jsonArrayDisease) {
        this.jsonArrayDisease = jsonArrayDisease;
    }

    public JSONArray getJsonArrayPres() {
        return jsonArrayPres;
    }

    public void setJsonArrayPres(JSONArray jsonArrayPres) {
        this.jsonArrayPres = jsonArrayPres;
    }

    public JSONArray getJsonArrayTreat() {
        return jsonArrayTreat;
    }

    public void setJsonArrayTreat(JSONArray jsonArrayTreat) {
        this.jsonArrayTreat = jsonArrayTreat;
    }

    public JSONArray getJsonArrayAdvie() {
        return jsonArrayAdvie;
    }

    public void setJsonArrayAdvie(JSONArray jsonArrayAdvie) {
        this.jsonArrayAdvie = jsonArrayAdvie;
    }

    /**
     * The only int among the ticket's scalar values, so it defaults to 0 rather than null when a
     * constructor leaves it out. Several overloads are told apart only by the position of this int
     * argument.
     */
    int SequenceID;

    public int getSequenceID() {
        return SequenceID;
    }

    public void setSequenceID(int sequenceID) {
        SequenceID = sequenceID;
    }

    /**
     * ActualCattles and TotalCattles are kept as text, so any arithmetic on them needs parsing by
     * the caller; a value never set comes back null.
     */
    public String getActualCattles() {
        return ActualCattles;
    }

    public void setActualCattles(String actualCattles) {
        ActualCattles = actualCattles;
    }

    public String getTotalCattles() {
        return TotalCattles;
    }

    public void setTotalCattles(String totalCattles) {
        TotalCattles = totalCattles;
    }

    /**
     * StartMeter and EndMeter are filled only by the 24-argument constructor that takes subStatus,
     * or by these setters; nothing here relates the two readings.
     */
    public String getStartMeter() {
        return StartMeter;
    }

    public void setStartMeter(String startMeter) {
        StartMeter = startMeter;
    }

    public String getEndMeter() {
        return EndMeter;
    }

    public void setEndMeter(String endMeter) {
        EndMeter = endMeter;
    }

    /**
     * DTAT is stored by the 20- and 22-argument constructors and by the 24-argument one with
     * SelectedDoctor; the constructor taking subStatus leaves it null.
     */
    public String getDTAT() {
        return DTAT;
    }

    public void setDTAT(String DTAT) {
        this.DTAT = DTAT;
    }

    /**
     * Only the constructor taking subStatus and cattleWeight stores this; otherwise it comes from
     * setCattleWeight.
     */
    String CattleWeight;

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

    /**
     * BreedID and BreedName appear in no constructor, so they remain null until set through their
     * setters.
     */
    String BreedID;
    String BreedName;

    public String getTicketActive() {
        return TicketActive;
    }

    public void setTicketActive(String ticketActive) {
        TicketActive = ticketActive;
    }

    /**
     * Most constructors store TicketActive, but the no-argument form, Ticket(int), Ticket(int,
     * String) and the six-argument form with levelName leave it null.
     */
    String TicketActive;

    public String getCattleWeight() {
        return CattleWeight;
    }

    public void setCattleWeight(String cattleWeight) {
        CattleWeight = cattleWeight;
    }

    /**
     * No constructor takes ExpiryDate; it is set only through setExpiryDate and held as given.
     */
    String ExpiryDate;

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getSubStatus() {
        return SubStatus;
    }

    public void setSubStatus(String subStatus) {
        SubStatus = subStatus;
    }

    /**
     * Stored only by the 24-argument constructor whose ninth argument is subStatus.
     */
    String SubStatus;

    public String getAdviceID() {
        return AdviceID;
    }

    public void setAdviceID(String adviceID) {
        AdviceID = adviceID;
    }

    public String getADviceName() {
        return ADviceName;
    }

    public void setADviceName(String ADviceName) {
        this.ADviceName = ADviceName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * AdviceID and ADviceName are single values set only through setters. They are separate from
     * the arraySelectedADvice and jsonArrayAdvie collections, and nothing here fills one from the
     * other.
     */
    String AdviceID;
    String ADviceName;

    /**
     * Stored by the 10-argument constructor that takes createddate fourth and by the constructor
     * with subStatus.
     */
    String Createddate;

    public String getCreateddate() {
        return Createddate;
    }

    public void setCreateddate(String createddate) {
        Createddate = createddate;
    }

    /**
     * Every constructor with a String first argument takes Flag except Ticket(String, String) and
     * Ticket(String, String, int, String). Its value is never interpreted here.
     */
    String Flag;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    /**
     * Dates here are plain strings, so comparing or sorting them depends on the format the caller
     * chose.
     */
    String Appointedate;

    public String getAppointedate() {
        return Appointedate;
    }

    public void setAppointedate(String appointedate) {
        Appointedate = appointedate;
    }

    /**
     * Coordinates stay as unparsed strings; turning them into numbers is left to whoever reads the
     * ticket.
     */
    String Latitude;
    String Longitude;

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

    public String getSymptomID() {
        return SymptomID;
    }

    public void setSymptomID(String symptomID) {
        SymptomID = symptomID;
    }

    public String getSymptomName() {
        return SymptomName;
    }

    public void setSymptomName(String symptomName) {
        SymptomName = symptomName;
    }

    /**
     * SymptomID and SymptomName hold a single symptom and are set only through setters, apart from
     * the arraySelectedSym list.
     */
    String SymptomID, SymptomName;

    /**
     * SelectedDoctor and SelectedParavet are filled only by the 24-argument constructor whose int
     * is the nineteenth argument, or by setters.
     */
    String SelectedDoctor;
    String advisoryType;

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

    String SelectedParavet;
    /**
     * Set only through setAdvisoryTypeId. Constructors that take advisoryType do not fill it, so
     * it stays null even when advisoryType was given.
     */
    String advisoryTypeId;

    public String getAdvisoryTypeId() {
        return advisoryTypeId;
    }

    public void setAdvisoryTypeId(String advisoryTypeId) {
        this.advisoryTypeId = advisoryTypeId;
    }

    public String getAdvisoryType() {
        return advisoryType;
    }

    public void setAdvisoryType(String advisoryType) {
        this.advisoryType = advisoryType;
    }

    public String getAdvisoryQuery() {
        return advisoryQuery;
    }

    public void setAdvisoryQuery(String advisoryQuery) {
        this.advisoryQuery = advisoryQuery;
    }

    /**
     * Stored by the 13-argument and 20-argument constructors, each of which takes advisoryType
     * just before it.
     */
    String advisoryQuery;
    /**
     * Stored by Ticket(int, String), the 20- and 22-argument constructors and both 24-argument
     * ones, kept as the text given.
     */
    String Otp;

    public String getOtp() {
        return Otp;
    }

    public void setOtp(String otp) {
        Otp = otp;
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

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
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

    public String getComplaintDate() {
        return ComplaintDate;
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

    public String getDiseaseID() {
        return DiseaseID;
    }

    public void setDiseaseID(String diseaseID) {
        DiseaseID = diseaseID;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        DiseaseName = diseaseName;
    }

    public String getTreatmentID() {
        return TreatmentID;
    }

    public void setTreatmentID(String treatmentID) {
        TreatmentID = treatmentID;
    }

    public String getTreatmentName() {
        return TreatmentName;
    }

    public void setTreatmentName(String treatmentName) {
        TreatmentName = treatmentName;
    }

    /**
     * Its setter sits further down next to the medicine fields. JMFID is stored by the 10-argument
     * constructor that takes levelName, the 22-argument one and the 24-argument one with
     * SelectedDoctor.
     */
    public String getJMFID() {
        return JMFID;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getMeasurement() {
        return Measurement;
    }

    public void setMeasurement(String measurement) {
        Measurement = measurement;
    }

    public String getMedicineID() {
        return MedicineID;
    }

    public void setMedicineID(String medicineID) {
        MedicineID = medicineID;
    }

    /**
     * No constructor sets these three. Quantity is text like the other values, so a caller
     * totalling doses must parse it.
     */
    String Quantity;
    String Measurement;
    String MedicineID;

    public void setJMFID(String JMFID) {
        this.JMFID = JMFID;
    }

    public String getSpeciesID() {
        return SpeciesID;
    }

    public void setSpeciesID(String speciesID) {
        SpeciesID = speciesID;
    }

    public String getSpeciesName() {
        return SpeciesName;
    }

    public void setSpeciesName(String speciesName) {
        SpeciesName = speciesName;
    }

    /**
     * Scalar fields behind the getters above. Their order here has no effect, since each
     * constructor names the fields it assigns.
     */
    String TicketID;
    String FarmerID;
    String FarmerName;
    String VillageID;
    String VillageName;
    String LevelName;
    String StatusID;
    String StatusName;
    String ComplaintDate;
    String MobileNumber;
    String DiseaseID;
    String DiseaseName;
    String TreatmentID;
    String TreatmentName;
    String JMFID;
    String SpeciesID;
    String SpeciesName;
    String TotalCattles;
    String ActualCattles;
    String StartMeter;
    String EndMeter;
    String DTAT;

    /**
     * Leaves every scalar null, SequenceID 0 and isSelected false, while the ten collection fields
     * are still created empty.
     */
    public Ticket() {

    }

    /**
     * Ticket(String, String) and Ticket(int, String) differ only in the type of the first
     * argument, so a call with an int first picks the form that stores Otp.
     */
    public Ticket(String ticketID, String ticketActive) {
        TicketActive = ticketActive;
        TicketID = ticketID;
    }

    /**
     * The int in third place separates this from the four-String constructor below. Passing a
     * String there selects that one instead, which reads the arguments as ticketID, appointedate,
     * ticketActive, flag.
     */
    public Ticket(String ticketID, String statusName, int sequenceID, String ticketActive) {
        StatusName = statusName;
        TicketID = ticketID;
        TicketActive = ticketActive;
        SequenceID = sequenceID;
    }

    /**
     * The third argument becomes TicketActive and the fourth Flag. Swapping them still compiles
     * but stores each value in the other field.
     */
    public Ticket(String ticketID, String appointedate, String ticketActive, String flag) {
        TicketID = ticketID;
        Appointedate = appointedate;
        Flag = flag;
        TicketActive = ticketActive;
    }

    /**
     * advisoryType here is the text field, not advisoryTypeId. StatusID and StatusName come second
     * and third, before createddate, and the int comes fifth.
     */
    public Ticket(String ticketID, String statusID, String statusName, String createddate, int sequenceID, String ticketActive, String flag, String complaintDate, String mobileNumber, String advisoryType) {
        TicketID = ticketID;
        StatusID = statusID;
        StatusName = statusName;
        TicketActive = ticketActive;
        Flag = flag;
        SequenceID = sequenceID;
        Createddate = createddate;
        ComplaintDate = complaintDate;
        MobileNumber = mobileNumber;
        this.advisoryType = advisoryType;
    }

    /**
     * Only SequenceID is set; every String field stays null.
     */
    public Ticket(int sequenceID) {
        SequenceID = sequenceID;
    }

    public Ticket(int sequenceID, String otp) {
        SequenceID = sequenceID;
        Otp = otp;
    }

    /**
     * Unlike the 10-argument form below, this takes no TicketActive or SequenceID, leaving them
     * null and 0.
     */
    public Ticket(String ticketID, String levelName, String statusID, String statusName, String appointedate, String flag) {
        TicketID = ticketID;
        LevelName = levelName;
        StatusID = statusID;
        StatusName = statusName;
        Appointedate = appointedate;
        Flag = flag;
    }

    /**
     * Shares its first four parameters with the six-argument form above, then takes appointedate,
     * JMFID, actualCattles and the int. TotalCattles is left null here.
     */
    public Ticket(String ticketID, String levelName, String statusID, String statusName, String appointedate, String JMFID, String actualCattles, int sequenceID, String ticketActive, String flag) {
        TicketID = ticketID;
        StatusID = statusID;
        StatusName = statusName;
        Appointedate = appointedate;
        Flag = flag;
        LevelName = levelName;
        TicketActive = ticketActive;
        ActualCattles = actualCattles;
        this.JMFID = JMFID;
        SequenceID = sequenceID;
    }

    /**
     * complaintDate comes before appointedate here, and mobileNumber is last, after flag. Since
     * every argument but sequenceID is a String, a misplaced argument shows up only as wrong data.
     */
    public Ticket(String ticketID, String levelName, String statusID, String statusName, String complaintDate, String appointedate, String actualCattles, int sequenceID, String ticketActive, String advisoryType, String advisoryQuery, String flag, String mobileNumber) {
        TicketID = ticketID;
        StatusID = statusID;
        StatusName = statusName;
        ComplaintDate = complaintDate;
        Appointedate = appointedate;
        Flag = flag;
        LevelName = levelName;
        TicketActive = ticketActive;
        ActualCattles = actualCattles;
        SequenceID = sequenceID;
        this.advisoryType = advisoryType;
        this.advisoryQuery = advisoryQuery;
        MobileNumber = mobileNumber;
    }

    /**
     * Here statusID and statusName come before levelName, the reverse of the 22- and 24-argument
     * forms, which take levelName before statusID. No species or cattle counts are stored.
     */
    public Ticket(String ticketID, String farmerID, String farmerName, String villageID, String villageName, String statusID, String statusName, String levelName, String complaintDate, String mobileNumber, String latitude, String longitude, String appointedate, String DTAT, int sequenceID, String ticketActive, String advisoryType, String advisoryQuery, String otp, String flag) {
        TicketID = ticketID;
        FarmerID = farmerID;
        FarmerName = farmerName;
        VillageID = villageID;
        VillageName = villageName;
        StatusID = statusID;
        StatusName = statusName;
        LevelName = levelName;
        ComplaintDate = complaintDate;
        MobileNumber = mobileNumber;
        Latitude = latitude;
        Longitude = longitude;
        Appointedate = appointedate;
        this.DTAT = DTAT;
        TicketActive = ticketActive;
        Flag = flag;
        SequenceID = sequenceID;
        this.advisoryType = advisoryType;
        this.advisoryQuery = advisoryQuery;
        Otp = otp;
    }

    /**
     * Stores SpeciesName but never SpeciesID, and takes no advisory fields, so advisoryType and
     * advisoryQuery stay null.
     */
    public Ticket(String ticketID, String farmerID, String farmerName, String villageID, String villageName, String levelName, String statusID, String statusName, String speciesName, String complaintDate, String mobileNumber, String latitude, String longitude, String appointedate, String JMFID, String DTAT, String totalCattles, String actualCattles, int sequenceID, String otp, String ticketActive, String flag) {
        TicketID = ticketID;
        FarmerID = farmerID;
        FarmerName = farmerName;
        VillageID = villageID;
        VillageName = villageName;
        LevelName = levelName;
        StatusID = statusID;
        StatusName = statusName;
        SpeciesName = speciesName;
        ComplaintDate = complaintDate;
        MobileNumber = mobileNumber;
        Latitude = latitude;
        Longitude = longitude;
        Appointedate = appointedate;
        this.JMFID = JMFID;
        this.DTAT = DTAT;
        TotalCattles = totalCattles;
        ActualCattles = actualCattles;
        TicketActive = ticketActive;
        Flag = flag;
        SequenceID = sequenceID;
        Otp = otp;

    }

    /**
     * Same as the 22-argument form plus the two selected-person fields before ticketActive. Java
     * tells it apart from the other 24-argument constructor only by where the int goes: nineteenth
     * here, twenty-first there.
     */
    public Ticket(String ticketID, String farmerID, String farmerName, String villageID, String villageName, String levelName, String statusID, String statusName, String speciesName, String complaintDate, String mobileNumber, String latitude, String longitude, String appointedate, String JMFID, String DTAT, String totalCattles, String actualCattles, int sequenceID, String otp, String SelectedDoctor, String SelectedParavet, String ticketActive, String flag) {
        TicketID = ticketID;
        FarmerID = farmerID;
        FarmerName = farmerName;
        VillageID = villageID;
        VillageName = villageName;
        LevelName = levelName;
        StatusID = statusID;
        StatusName = statusName;
        SpeciesName = speciesName;
        ComplaintDate = complaintDate;
        MobileNumber = mobileNumber;
        Latitude = latitude;
        Longitude = longitude;
        Appointedate = appointedate;
        this.JMFID = JMFID;
        this.DTAT = DTAT;
        TotalCattles = totalCattles;
        ActualCattles = actualCattles;
        TicketActive = ticketActive;
        Flag = flag;
        SequenceID = sequenceID;
        Otp = otp;
        this.SelectedDoctor = SelectedDoctor;
        this.SelectedParavet = SelectedParavet;
    }

    /**
     * Takes subStatus where the other long forms take speciesName, and adds cattleWeight,
     * createddate and both meter readings. JMFID, DTAT and SpeciesName are left null.
     */
    public Ticket(String ticketID, String farmerID, String farmerName, String villageID, String villageName, String levelName, String statusID, String statusName, String subStatus, String complaintDate, String mobileNumber, String latitude, String longitude, String appointedate, String cattleWeight, String createddate, String startMeter, String endmeter, String totalCattles, String actualCattles, int sequenceID, String otp, String ticketActive, String flag) {
        TicketID = ticketID;
        FarmerID = farmerID;
        FarmerName = farmerName;
        VillageID = villageID;
        VillageName = villageName;
        LevelName = levelName;
        StatusID = statusID;
        StatusName = statusName;
        ComplaintDate = complaintDate;
        MobileNumber = mobileNumber;
        Latitude = latitude;
        Longitude = longitude;
        Appointedate = appointedate;
        Flag = flag;
        Createddate = createddate;
        SubStatus = subStatus;
        CattleWeight = cattleWeight;
        StartMeter = startMeter;
        EndMeter = endmeter;
        TicketActive = ticketActive;
        TotalCattles = totalCattles;
        ActualCattles = actualCattles;
        SequenceID = sequenceID;
        Otp = otp;
    }
}
