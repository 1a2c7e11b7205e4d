/*
 * Groups a medicine id and name with Quantity, Measurement, Missing and Flag values, all kept as
 * strings. They are set together by the six-argument constructor or one by one through setters,
 * and read back unchanged.
 */
package com.ixtatro.sanjeevani.io;

public class Wastage {

    String MedicineID;
    String MedicineName;
    String Quantity;
    String Measurement;
    /**
     * Missing is text like Quantity; nothing here compares the two or parses either.
     */
    String Missing;
    String Flag;

    public String getMissing() {
        return Missing;
    }

    public void setMissing(String missing) {
        Missing = missing;
    }

    public String getMedicineID() {
        return MedicineID;
    }

    public void setMedicineID(String medicineID) {
        MedicineID = medicineID;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String medicineName) {
        MedicineName = medicineName;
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

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    /**
     * Arguments are assigned in the same order as the fields are declared, ending with missing and
     * flag.
     */
    public Wastage(String medicineID, String medicineName, String quantity, String measurement, String missing, String flag) {
        MedicineID = medicineID;
        MedicineName = medicineName;
        Quantity = quantity;
        Measurement = measurement;
        Missing = missing;
        Flag = flag;
    }

    /**
     * Leaves all six fields null until setters fill them.
     */
    public Wastage() {

    }
}
