/*
 * Holds one medicine record as plain strings. It is filled either all at once by the
 * eight-argument constructor or field by field through the setters after the empty constructor. No
 * value is parsed or checked, so pack and quantity stay text and any field may be null.
 */
package com.ixtatro.sanjeevani.io;

public class NewMedicine {
    String MedicineNmae;
    String Company;
    String Type;
    String GenericName;
    String Pack;
    String Quantity;
    String Unit;

    /**
     * Arguments are assigned in order to fields of matching names; because all eight are strings,
     * swapping two arguments still compiles, so callers must keep this order.
     */
    public NewMedicine(String medicineNmae, String company, String type, String genericName, String pack, String quantity, String unit, String flag) {
        MedicineNmae = medicineNmae;
        Company = company;
        Type = type;
        GenericName = genericName;
        Pack = pack;
        Quantity = quantity;
        Unit = unit;
        Flag = flag;
    }

    /**
     * Declared after the constructor, but Java field order does not limit where a constructor may
     * assign it.
     */
    String Flag;

    public NewMedicine() {
    }

    public String getMedicineNmae() {
        return MedicineNmae;
    }

    public void setMedicineNmae(String medicineNmae) {
        MedicineNmae = medicineNmae;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getGenericName() {
        return GenericName;
    }

    public void setGenericName(String genericName) {
        GenericName = genericName;
    }

    public String getPack() {
        return Pack;
    }

    public void setPack(String pack) {
        Pack = pack;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }
}
