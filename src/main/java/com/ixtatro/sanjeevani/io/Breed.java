/*
 * Stores a breed entry as six text fields, with five constructors that each fill a different
 * subset; SpeciesID has no accessor, so only code in this package can reach it.
 */
package com.ixtatro.sanjeevani.io;

public class Breed {
    /**
     * All values are text, so quantities are kept exactly as given and never parsed here.
     */
    String SpeciesID, BreedID, BreedName,Quantity,Yielder,StrawBullNo;

    public String getStrawBullNo() {
        return StrawBullNo;
    }

    public void setStrawBullNo(String strawBullNo) {
        StrawBullNo = strawBullNo;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getYielder() {
        return Yielder;
    }

    public void setYielder(String yielder) {
        Yielder = yielder;
    }

    public Breed(String breedID, String breedName) {
        BreedID = breedID;
        BreedName = breedName;
    }

    public Breed() {
    }

    /**
     * Three strings put the third value in Quantity, but the four-string form skips Quantity and
     * fills Yielder and StrawBullNo, so the argument count changes what each position means.
     */
    public Breed(String breedID, String breedName,String quantity) {
        BreedID = breedID;
        BreedName = breedName;
        Quantity = quantity;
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

    /**
     * Sets the same fields as the four-string constructor plus Quantity, which sits third here,
     * before yielder.
     */
    public Breed(String breedID, String breedName, String quantity, String yielder, String strawBullNo) {
        BreedID = breedID;
        BreedName = breedName;
        Quantity = quantity;
        Yielder = yielder;
        StrawBullNo = strawBullNo;
    }

    public Breed(String breedID, String breedName, String yielder, String strawBullNo) {
        BreedID = breedID;
        BreedName = breedName;
        Yielder = yielder;
        StrawBullNo = strawBullNo;
    }
}
