/*
 * Holds one inventory line as strings: an ID, name, total and received quantities, a measure, a
 * flag, and audit fields for creator, entry time and last update time. Three constructors fill
 * overlapping subsets, and whatever a constructor skips stays null until a setter fills it. No
 * quantity is parsed or compared, so totals and received amounts are not checked against each
 * other.
 */
package com.ixtatro.sanjeevani.io;

public class ROInventory {

    String RoID;
    String RoName;
    String RoTotalQuantity;
    String RoReceivedQuantity;
    String RoMeasure;
    String Flag;

    /**
     * Fills the stock fields and the flag, while the three audit fields stay null.
     */
    public ROInventory(String roID, String roName, String roTotalQuantity, String roReceivedQuantity, String roMeasure, String flag) {
        RoID = roID;
        RoName = roName;
        RoTotalQuantity = roTotalQuantity;
        RoReceivedQuantity = roReceivedQuantity;
        RoMeasure = roMeasure;
        Flag = flag;
    }


    /**
     * Same as the six-argument constructor, but Flag stays null.
     */
    public ROInventory(String roID, String roName, String roTotalQuantity, String roReceivedQuantity, String roMeasure) {
        RoID = roID;
        RoName = roName;
        RoTotalQuantity = roTotalQuantity;
        RoReceivedQuantity = roReceivedQuantity;
        RoMeasure = roMeasure;
    }

    public ROInventory() {
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getEnteredDateTime() {
        return EnteredDateTime;
    }

    public void setEnteredDateTime(String enteredDateTime) {
        EnteredDateTime = enteredDateTime;
    }

    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        LastUpdatedDateTime = lastUpdatedDateTime;
    }

    /**
     * These audit fields are set only by the seven-argument constructor or by their setters.
     */
    String CreatedBy;
    String EnteredDateTime;
    String LastUpdatedDateTime;


    public String getRoID() {
        return RoID;
    }

    public String getRoMeasure() {
        return RoMeasure;
    }

    public void setRoMeasure(String roMeasure) {
        RoMeasure = roMeasure;
    }

    public void setRoID(String roID) {
        RoID = roID;
    }

    public String getRoName() {
        return RoName;
    }

    public void setRoName(String roName) {
        RoName = roName;
    }

    public String getRoTotalQuantity() {
        return RoTotalQuantity;
    }

    public void setRoTotalQuantity(String roTotalQuantity) {
        RoTotalQuantity = roTotalQuantity;
    }

    public String getRoReceivedQuantity() {
        return RoReceivedQuantity;
    }

    public void setRoReceivedQuantity(String roReceivedQuantity) {
        RoReceivedQuantity = roReceivedQuantity;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    /**
     * Takes the audit fields but no measure or flag, so RoMeasure and Flag stay null for objects
     * built this way.
     */
    public ROInventory(String roID, String roName, String roTotalQuantity, String roReceivedQuantity, String createdBy, String enteredDateTime, String lastUpdatedDateTime) {
        RoID = roID;
        RoName = roName;
        RoTotalQuantity = roTotalQuantity;
        RoReceivedQuantity = roReceivedQuantity;
        CreatedBy = createdBy;
        EnteredDateTime = enteredDateTime;
        LastUpdatedDateTime = lastUpdatedDateTime;
    }

}
