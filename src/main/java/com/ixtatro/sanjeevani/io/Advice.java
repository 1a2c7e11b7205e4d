/*
 * Carries one advice entry as text fields, plus a selection flag and an optional nested list of
 * further Advice objects, built through four overloaded constructors that each fill a different
 * subset of fields.
 */
package com.ixtatro.sanjeevani.io;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing fields changes it.
 */
public class Advice implements Serializable {
    String AdviceID, AdviceName,TicketID,DiseaseID,Flag,Createddate;
    /**
     * A primitive that starts false; no constructor sets it, so it changes through setSelected.
     */
    private boolean isSelected;
    /**
     * Serializing an Advice also serializes this list, so the list implementation must be
     * serializable; it is null until setAdviceList is called.
     */
    private List<Advice> adviceList;

    public String getCreateddate() {
        return Createddate;
    }

    public void setCreateddate(String createddate) {
        Createddate = createddate;
    }

    public List<Advice> getAdviceList() {
        return adviceList;
    }

    public void setAdviceList(List<Advice> adviceList) {
        this.adviceList = adviceList;
    }

    /**
     * Four strings fill DiseaseID and Flag, while the three-string form fills TicketID instead;
     * the argument count alone decides which fields are set.
     */
    public Advice(String adviceID, String adviceName, String diseaseID, String flag) {
        AdviceID = adviceID;
        AdviceName = adviceName;
        DiseaseID = diseaseID;
        Flag = flag;
    }

    public String getDiseaseID() {
        return DiseaseID;
    }

    public void setDiseaseID(String diseaseID) {
        DiseaseID = diseaseID;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getAdviceID() {
        return AdviceID;
    }

    public void setAdviceID(String adviceID) {
        AdviceID = adviceID;
    }

    public String getAdviceName() {
        return AdviceName;
    }

    public void setAdviceName(String adviceName) {
        AdviceName = adviceName;
    }

    public Advice() {
    }

    public Advice(String adviceID, String adviceName,  String ticketID) {
        AdviceID = adviceID;
        AdviceName = adviceName;
        TicketID = ticketID;
    }

    public Advice(String adviceID, String adviceName) {
        AdviceID = adviceID;
        AdviceName = adviceName;
    }

    public Advice(String adviceID, String adviceName, String ticketID, String createddate, String flag) {
        AdviceID = adviceID;
        AdviceName = adviceName;
        TicketID = ticketID;
        Createddate = createddate;
        Flag = flag;
    }
}
