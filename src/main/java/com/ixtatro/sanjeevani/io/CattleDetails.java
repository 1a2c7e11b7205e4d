/*
 * Records one set of cattle observations as text: health readings such as temperature, colours,
 * breathing and food intake, six generic option slots, and who collected the data. Three
 * constructors cover different parts of that set. One takes collection details and the first three
 * options, and two take the health readings, with or without the ticket. Any field a constructor
 * leaves out stays null until its setter runs.
 */
package com.ixtatro.sanjeevani.io;

public class CattleDetails {
    /**
     * The six-argument constructor never sets TicketID, Option4, Option5 or Option6, and no
     * constructor sets Option4 to Option6 at all.
     */
    String TicketID,Temperature,EyesColor,FeasesColor,BreathingPattern,UrineColor,FoodIntake,Option1,Option2,Option3,Option4,Option5,Option6,CollectedId,CollectedName;
    /**
     * Declared apart from the other fields but handled the same way; FeasesRoutine is passed right
     * after FeasesColor in both health-reading constructors.
     */
    String Flag,FeasesRoutine;

    public String getOption5() {
        return Option5;
    }

    public void setOption5(String option5) {
        Option5 = option5;
    }

    public String getOption6() {
        return Option6;
    }

    public void setOption6(String option6) {
        Option6 = option6;
    }

    public String getFeasesRoutine() {
        return FeasesRoutine;
    }

    public void setFeasesRoutine(String feasesRoutine) {
        FeasesRoutine = feasesRoutine;
    }

    /**
     * Leaves every health reading and TicketID null, so an object built here carries only
     * collector identity, three options and the flag.
     */
    public  CattleDetails(String collectedId, String collectedName, String option1, String option2, String option3, String flag) {
        CollectedId = collectedId;
        CollectedName = collectedName;
        Option1 = option1;
        Option2 = option2;
        Option3 = option3;
        Flag = flag;
    }

    public String getCollectedId() {
        return CollectedId;
    }

    public void setCollectedId(String collectedId) {
        CollectedId = collectedId;
    }

    public String getCollectedName() {
        return CollectedName;
    }

    public void setCollectedName(String collectedName) {
        CollectedName = collectedName;
    }

    public String getOption1() {
        return Option1;
    }

    public void setOption1(String option1) {
        Option1 = option1;
    }

    public String getOption2() {
        return Option2;
    }

    public void setOption2(String option2) {
        Option2 = option2;
    }

    public String getOption3() {
        return Option3;
    }

    public void setOption3(String option3) {
        Option3 = option3;
    }

    public String getOption4() {
        return Option4;
    }

    public void setOption4(String option4) {
        Option4 = option4;
    }

    /**
     * No-argument form for building an empty record and filling it through setters.
     */
    public CattleDetails() {
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    /**
     * feasesRoutine is the fifth argument, between feasesColor and breathingPattern, even though
     * its field is declared on the later line.
     */
    public CattleDetails(String ticketID, String temperature, String eyesColor, String feasesColor,  String feasesRoutine, String breathingPattern, String urineColor, String foodIntake, String flag) {
        TicketID = ticketID;
        Temperature = temperature;
        EyesColor = eyesColor;
        FeasesColor = feasesColor;
        FeasesRoutine = feasesRoutine;
        BreathingPattern = breathingPattern;
        UrineColor = urineColor;
        FoodIntake = foodIntake;
        Flag = flag;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getEyesColor() {
        return EyesColor;
    }

    public void setEyesColor(String eyesColor) {
        EyesColor = eyesColor;
    }

    public String getFeasesColor() {
        return FeasesColor;
    }

    public void setFeasesColor(String feasesColor) {
        FeasesColor = feasesColor;
    }

    public String getBreathingPattern() {
        return BreathingPattern;
    }

    public void setBreathingPattern(String breathingPattern) {
        BreathingPattern = breathingPattern;
    }

    public String getUrineColor() {
        return UrineColor;
    }

    public void setUrineColor(String urineColor) {
        UrineColor = urineColor;
    }

    public String getFoodIntake() {
        return FoodIntake;
    }

    public void setFoodIntake(String foodIntake) {
        FoodIntake = foodIntake;
    }

    /**
     * Same as the nine-argument form without ticketID, so every argument shifts one place left; a
     * ticket passed as the first of eight strings would be stored as Temperature.
     */
    public CattleDetails(String temperature, String eyesColor, String feasesColor, String feasesRoutine, String breathingPattern, String urineColor, String foodIntake, String flag) {
        Temperature = temperature;
        EyesColor = eyesColor;
        FeasesColor = feasesColor;
        FeasesRoutine = feasesRoutine;
        BreathingPattern = breathingPattern;
        UrineColor = urineColor;
        FoodIntake = foodIntake;
        Flag = flag;
    }
}
