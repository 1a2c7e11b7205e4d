/*
 * Represents a symptom as an ID and name, optionally tied to a ticket with a creation date and
 * flag, plus a selection flag and a nested list of Symptom objects. Constructors fill growing
 * subsets of these fields, leaving unset strings null and the selection flag false. As a
 * Serializable type it can be passed whole, though the nested list serializes only if its List
 * type and every element do.
 */
package com.ixtatro.sanjeevani.io;

import java.io.Serializable;
import java.util.List;

public class Symptom implements Serializable {
    String ALLSymptomsID;
    String ALLSymptomsName;
    String TicketID;
    String Createddate;
    String Flag;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getCreateddate() {
        return Createddate;
    }

    public void setCreateddate(String createddate) {
        Createddate = createddate;
    }

    /**
     * Returns the stored reference itself, so a caller that edits the list also changes this
     * object's list.
     */
    public List<Symptom> getSymptomList() {
        return symptomList;
    }

    public void setSymptomList(List<Symptom> symptomList) {
        this.symptomList = symptomList;
    }

    private List<Symptom> symptomList;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getALLSymptomsID() {
        return ALLSymptomsID;
    }

    public void setALLSymptomsID(String ALLSymptomsID) {
        this.ALLSymptomsID = ALLSymptomsID;
    }

    /**
     * Leaves TicketID, Createddate and Flag null and the selection flag false.
     */
    public Symptom(String ALLSymptomsID, String ALLSymptomsName) {
        this.ALLSymptomsID = ALLSymptomsID;
        this.ALLSymptomsName = ALLSymptomsName;
    }
    public Symptom(String ALLSymptomsID, String ALLSymptomsName, boolean isSelected) {
        this.ALLSymptomsID = ALLSymptomsID;
        this.ALLSymptomsName = ALLSymptomsName;
        this.isSelected = isSelected;
    }

    public Symptom() {
    }

    public String getALLSymptomsName() {
        return ALLSymptomsName;
    }

    public void setALLSymptomsName(String ALLSymptomsName) {
        this.ALLSymptomsName = ALLSymptomsName;
    }

    /**
     * Links the symptom to a ticket without setting a date or flag.
     */
    public Symptom(String ALLSymptomsID, String ALLSymptomsName, String ticketID) {
        this.ALLSymptomsID = ALLSymptomsID;
        this.ALLSymptomsName = ALLSymptomsName;
        TicketID = ticketID;
    }

    public Symptom(String ALLSymptomsID, String ALLSymptomsName, String ticketID, String createddate, String flag) {
        this.ALLSymptomsID = ALLSymptomsID;
        this.ALLSymptomsName = ALLSymptomsName;
        TicketID = ticketID;
        Createddate = createddate;
        Flag = flag;
    }
}
