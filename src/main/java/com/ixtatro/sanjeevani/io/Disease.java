/*
 * Holds one disease entry as text fields, plus a selection flag and an optional nested list of
 * further Disease objects, with six constructors that each fill a different subset of fields.
 */
package com.ixtatro.sanjeevani.io;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM computes one from the
 * class structure, and any field change alters it.
 */
public class Disease implements Serializable {
    String  DiseaseID, DiseaseName,TicketID,PrescriptionID,DiseaseLevel,Createddate,Flag;
    /**
     * Of the constructors, only the one taking a boolean sets this; every other constructor leaves
     * it false.
     */
    private boolean isSelected;
    /**
     * Null until setDiseaseList is called; when the object is serialized the list goes with it, so
     * its implementation must be serializable too.
     */
    private List<Disease> diseaseList;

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

    public List<Disease> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<Disease> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getPrescriptionID() {
        return PrescriptionID;
    }

    public void setPrescriptionID(String prescriptionID) {
        PrescriptionID = prescriptionID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Four strings fill DiseaseLevel and PrescriptionID, whereas three strings fill TicketID; Java
     * picks the constructor by argument count, so a wrong count stores values in other fields
     * without error.
     */
    public Disease(String diseaseID, String diseaseName, String diseaseLevel, String prescriptionID) {
        DiseaseID = diseaseID;
        DiseaseName = diseaseName;
        DiseaseLevel = diseaseLevel;
        PrescriptionID = prescriptionID;
    }

    public Disease() {
    }

    public Disease(String diseaseID, String diseaseName, String ticketID) {
        DiseaseID = diseaseID;
        DiseaseName = diseaseName;
        TicketID = ticketID;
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

    public String getDiseaseLevel() {
        return DiseaseLevel;
    }

    public void setDiseaseLevel(String diseaseLevel) {
        DiseaseLevel = diseaseLevel;
    }

    /**
     * Chosen when the third argument is a boolean rather than a String, as in new Disease(id,
     * name, true).
     */
    public Disease(String diseaseID, String diseaseName, boolean isSelected) {
        DiseaseID = diseaseID;
        DiseaseName = diseaseName;
        this.isSelected = isSelected;
    }

    public Disease(String diseaseID, String diseaseName) {
        DiseaseID = diseaseID;
        DiseaseName = diseaseName;
    }

    public Disease(String diseaseID, String diseaseName, String ticketID, String createddate, String flag) {
        DiseaseID = diseaseID;
        DiseaseName = diseaseName;
        TicketID = ticketID;
        Createddate = createddate;
        Flag = flag;
    }
}
