/*
 * Models a prescribed medicine entry as strings: ID, name, quantity, measurement, medicine ID,
 * total quantity, ticket link, creation date and a flag. It also holds a selection flag and an
 * optional nested list of further Prescription objects. Several constructors each fill a different
 * subset of fields and leave the rest null, or false for the selection flag, so which getters
 * return values depends on which constructor built the object. Being Serializable lets instances
 * be passed whole, but a nested list serializes only if its List implementation and every element
 * do.
 */
package com.ixtatro.sanjeevani.io;

import java.io.Serializable;
import java.util.List;

public class Prescription implements Serializable {
    String PrescriptionName;
    String PrescriptionID;
    String TicketID;
    String Quantity;
    String Measurement;
    String MedicineID;
    String TotalQuantity;
    String CattleWeight;
    String Createddate;
    String Flag;

    public String getTotalQuantity() {
        return TotalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        TotalQuantity = totalQuantity;
    }

    public String getCattleWeight() {
        return CattleWeight;
    }

    public void setCattleWeight(String cattleWeight) {
        CattleWeight = cattleWeight;
    }

    public String getCreateddate() {
        return Createddate;
    }

    public void setCreateddate(String createddate) {
        Createddate = createddate;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    /**
     * Returns the stored list reference as is, so the caller and this object share one list and
     * changes through either are seen by both.
     */
    public List<Prescription> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<Prescription> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    private List<Prescription> prescriptionList;

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    /**
     * Defaults to false until set through setSelected or a constructor that takes a boolean.
     */
    private boolean isSelected;

    /**
     * Named isSelected rather than getSelected, following the JavaBeans boolean convention that
     * pairs it with setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Prescription() {
    }

    public String getPrescriptionName() {
        return PrescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        PrescriptionName = prescriptionName;
    }

    public String getPrescriptionID() {
        return PrescriptionID;
    }

    public void setPrescriptionID(String prescriptionID) {
        PrescriptionID = prescriptionID;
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
     * Every constructor takes the ID before the name, the reverse of the field order; with
     * all-String parameters, a swapped call still compiles.
     */
    public Prescription(String prescriptionID, String prescriptionName, String quantity, String measurement, String medicineID) {
        PrescriptionName = prescriptionName;
        PrescriptionID = prescriptionID;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
    }

    public Prescription(String prescriptionID, String prescriptionName, String quantity, String measurement, String medicineID, boolean isSelected) {
        PrescriptionName = prescriptionName;
        PrescriptionID = prescriptionID;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        this.isSelected = isSelected;
    }

    /**
     * Fills only ID, name and ticket; quantity, measurement, medicine ID and the other strings
     * stay null.
     */
    public Prescription(String prescriptionID, String prescriptionName, String ticketID) {
        PrescriptionName = prescriptionName;
        PrescriptionID = prescriptionID;
        TicketID = ticketID;
    }

    /**
     * Differs from the eight-string constructor below only by createddate as the fourth argument;
     * objects built with that other overload keep Createddate null.
     */
    public Prescription(String prescriptionID, String prescriptionName, String ticketID, String createddate, String quantity, String measurement, String medicineID, String totalQuantity, String flag) {
        PrescriptionName = prescriptionName;
        PrescriptionID = prescriptionID;
        TicketID = ticketID;
        Createddate = createddate;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        TotalQuantity = totalQuantity;
        Flag = flag;
    }

    public Prescription(String prescriptionID, String prescriptionName, String ticketID, String quantity, String measurement, String medicineID, String totalQuantity, String flag) {
        PrescriptionName = prescriptionName;
        PrescriptionID = prescriptionID;
        TicketID = ticketID;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        TotalQuantity = totalQuantity;
        Flag = flag;
    }

    /**
     * Sets TotalQuantity and the selection flag but leaves TicketID, Createddate and Flag null.
     */
    public Prescription(String prescriptionID, String prescriptionName, String quantity, String measurement, String medicineID, String totalQuantity, boolean isSelected) {
        PrescriptionName = prescriptionName;
        PrescriptionID = prescriptionID;
        Quantity = quantity;
        Measurement = measurement;
        MedicineID = medicineID;
        TotalQuantity = totalQuantity;
        this.isSelected = isSelected;
    }
}
