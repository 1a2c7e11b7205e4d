/*
 * Stores a village's id and name, optionally with its district, all as strings. Villagedatetime is
 * filled only through its setter, since no constructor takes it.
 */
package com.ixtatro.sanjeevani.io;

public class Village {
    String AllVillagesID;
    String AllVillagesName;
    String DistrictID;
    String DistrictName;
    String Villagedatetime;

    public String getVillagedatetime() {
        return Villagedatetime;
    }

    public void setVillagedatetime(String villagedatetime) {
        Villagedatetime = villagedatetime;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getAllVillagesID() {
        return AllVillagesID;
    }

    public void setAllVillagesID(String allVillagesID) {
        AllVillagesID = allVillagesID;
    }

    /**
     * Leaves DistrictID and DistrictName null; the four-argument constructor sets them too.
     */
    public Village(String allVillagesID, String allVillagesName) {
        AllVillagesID = allVillagesID;
        AllVillagesName = allVillagesName;
    }

    /**
     * Leaves all five fields null until setters fill them.
     */
    public Village() {
    }

    /**
     * Villagedatetime stays null here as well, even though the district fields are set.
     */
    public Village(String allVillagesID, String allVillagesName, String districtID, String districtName) {
        AllVillagesID = allVillagesID;
        AllVillagesName = allVillagesName;
        DistrictID = districtID;
        DistrictName = districtName;
    }

    public String getAllVillagesName() {
        return AllVillagesName;
    }

    public void setAllVillagesName(String allVillagesName) {
        AllVillagesName = allVillagesName;
    }
}
