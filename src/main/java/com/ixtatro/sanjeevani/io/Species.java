/*
 * One class serves both species and breed entries. The two-argument constructor fills species ID
 * and name, the three-argument one fills species ID with a breed ID and name, and other fields
 * stay null until set.
 */
package com.ixtatro.sanjeevani.io;

public class Species {
    String SpeciesID;

    public Species(String speciesID, String speciesName) {
        SpeciesID = speciesID;
        SpeciesName = speciesName;
    }

    /**
     * Declared after the constructor, but Java field order does not limit where a constructor
     * assigns them.
     */
    String SpeciesName;
    String BreedID;
    String BreedName;

    public Species() {
    }

    public String getSpeciesID() {
        return SpeciesID;
    }

    public void setSpeciesID(String speciesID) {
        SpeciesID = speciesID;
    }

    public String getSpeciesName() {
        return SpeciesName;
    }

    public void setSpeciesName(String speciesName) {
        SpeciesName = speciesName;
    }

    public String getBreedID() {
        return BreedID;
    }

    public void setBreedID(String breedID) {
        BreedID = breedID;
    }

    public String getBreedName() {
        return BreedName;
    }

    public void setBreedName(String breedName) {
        BreedName = breedName;
    }

    public Species(String speciesID, String breedID, String breedName) {
        SpeciesID = speciesID;
        BreedID = breedID;
        BreedName = breedName;
    }
}
