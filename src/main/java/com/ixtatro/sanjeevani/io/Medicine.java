/*
 * Holds one medicine line as five text fields, set through a five-argument constructor, a
 * four-argument one, or setters.
 */
package com.ixtatro.sanjeevani.io;

public class Medicine {
    /**
     * Quantity and Measurement are separate strings, so nothing here checks that a quantity is
     * numeric or pairs it with a unit.
     */
    String MedicineID, MedicineName,Quantity,Measurement,Flag;

    public Medicine(String medicineID, String medicineName, String quantity, String measurement, String flag) {
        MedicineID = medicineID;
        MedicineName = medicineName;
        Quantity = quantity;
        Measurement = measurement;
        Flag = flag;
    }

    /**
     * Same as the five-argument form without flag, which stays null until setFlag runs.
     */
    public Medicine(String medicineID, String medicineName, String quantity, String measurement) {
        MedicineID = medicineID;
        MedicineName = medicineName;
        Quantity = quantity;
        Measurement = measurement;
    }

    /**
     * Empty constructor; every field starts null.
     */
    public Medicine() {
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
}
