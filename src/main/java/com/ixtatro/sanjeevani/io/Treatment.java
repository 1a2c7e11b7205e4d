/*
 * Carries one treatment entry with its medicine, quantity, measurement and total as strings, and
 * can hold a nested list of further Treatment objects. Constructors cover different subsets, so
 * which fields are non-null depends on the overload used. isSelected starts false unless one of
 * the two constructors taking a boolean sets it.
 */
package com.ixtatro.sanjeevani.io;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, a Treatment can be written out only if the list placed in treatmentList is
 * itself serializable, as java.util.ArrayList is.
 */
public class Treatment implements Serializable {

    String TreatmentID;
    String TreatmentName;
    String DiseaseID;
    String Flag;

    public String getTotalQuantity() {
        return TotalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        TotalQuantity = totalQuantity;
    }

    /**
     * Quantity, TotalQuantity and CattleWeight are text; nothing here parses them or checks them
     * against each other.
     */
    String Quantity;
    String Measurement;
    String MedicineID;
    String TotalQuantity;
    String TicketId;

    public String getCattleWeight() {
        return CattleWeight;
    }

    public void setCattleWeight(String cattleWeight) {
        CattleWeight = cattleWeight;
    }

    String CattleWeight;

    public String getCreateddate() {
        return Createddate;
    }

    public void setCreateddate(String createddate) {
        Createddate = createddate;
    }

    String Createddate;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getDiseaseID() {
        return DiseaseID;
    }

    public void setDiseaseID(String diseaseID) {
        DiseaseID = diseaseID;
    }

    public String getMedicineID() {
        return MedicineID;
    }

    public void setMedicineID(String medicineID) {
        MedicineID = medicineID;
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


    /**
     * Sets DiseaseID but not TicketId; the eight-argument form below does the reverse.
     */
    public Treatment(String treatmentID, String treatmentName, String diseaseID, String flag) {
        TreatmentID = treatmentID;
        TreatmentName = treatmentName;
        DiseaseID = diseaseID;
        Flag = flag;
    }

    /**
     * The third argument is ticketId here, while the seven-String constructor takes diseaseID
     * third, so the same slot means different fields.
     */
    public Treatment(String treatmentID, String treatmentName, String ticketId, String quantity, String measurement, String medicineID, String totalQuantity, String flag) {
        TreatmentID = treatmentID;
        TreatmentName = treatmentName;
        TotalQuantity = totalQuantity;
        TicketId = ticketId;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        Flag = flag;
    }

    /**
     * Holds child entries of the same type. It starts null rather than empty, and only
     * setTreatmentList assigns it, so readers must check for null.
     */
    private List<Treatment> treatmentList;

    public List<Treatment> getTreatmentList() {
        return treatmentList;
    }

    public void setTreatmentList(List<Treatment> treatmentList) {
        this.treatmentList = treatmentList;
    }

    public Treatment() {
    }

    /**
     * No Flag, TicketId or Createddate is set here, and isSelected stays false.
     */
    public Treatment(String treatmentID, String treatmentName, String diseaseID, String quantity, String measurement, String medicineID, String totalQuantity) {
        TreatmentID = treatmentID;
        TreatmentName = treatmentName;
        DiseaseID = diseaseID;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        TotalQuantity = totalQuantity;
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

    public String getTicketId() {
        return TicketId;
    }

    public void setTicketId(String ticketId) {
        TicketId = ticketId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;

    /**
     * Adds createddate after ticketId compared with the eight-argument form; the one extra String
     * is what selects this overload.
     */
    public Treatment(String treatmentID, String treatmentName, String ticketId, String createddate, String quantity, String measurement, String medicineID, String totalQuantity, String flag) {
        TreatmentID = treatmentID;
        TreatmentName = treatmentName;
        TicketId = ticketId;
        Createddate = createddate;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        TotalQuantity = totalQuantity;
        Flag = flag;
    }

    /**
     * Only the id and name are set; every other field stays null.
     */
    public Treatment(String treatmentID, String treatmentName) {
        TreatmentID = treatmentID;
        TreatmentName = treatmentName;
    }

    /**
     * Takes seven arguments including TotalQuantity, while the six-argument form below omits it;
     * both set isSelected from the last argument.
     */
    public Treatment(String treatmentID, String treatmentName, String quantity, String measurement, String medicineID, String totalQuantity, boolean isSelected) {
        TreatmentID = treatmentID;
        TreatmentName = treatmentName;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        TotalQuantity = totalQuantity;
        this.isSelected = isSelected;
    }

    public Treatment(String treatmentID, String treatmentName, String quantity, String measurement, String medicineID, boolean isSelected) {
        TreatmentID = treatmentID;
        TreatmentName = treatmentName;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        this.isSelected = isSelected;
    }
}
