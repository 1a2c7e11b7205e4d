/*
 * Holds a doctor's identity together with the block and district it belongs to, as six text fields
 * set all at once by the six-argument constructor or one by one through setters.
 */
package com.ixtatro.sanjeevani.io;

public class DoctorDetails {

    /**
     * Package-private, so classes in this package can change these without going through the
     * setters.
     */
    String Doctorid,DoctorName,BlockID,BlockName,DistrictID,DistrictName;


    public DoctorDetails() {
    }

    /**
     * All six parameters are positional Strings, so the compiler cannot catch swapped IDs or
     * names, such as blockID and districtID.
     */
    public DoctorDetails(String doctorid, String doctorName, String blockID, String blockName, String districtID, String districtName) {
        Doctorid = doctorid;
        DoctorName = doctorName;
        BlockID = blockID;
        BlockName = blockName;
        DistrictID = districtID;
        DistrictName = districtName;
    }

    public String getDoctorid() {
        return Doctorid;
    }

    public void setDoctorid(String doctorid) {
        Doctorid = doctorid;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getBlockID() {
        return BlockID;
    }

    public void setBlockID(String blockID) {
        BlockID = blockID;
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String blockName) {
        BlockName = blockName;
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
}
