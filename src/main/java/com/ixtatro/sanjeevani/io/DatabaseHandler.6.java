package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read and update helpers over the app's local SQLite tables. List readers return a new list,
 * empty when no rows match, and never null. Readers built on SELECT * map fields by column
 * position, so they depend on each table's physical column order.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /*
     * get treatments of a disease by its ID
	 */
    public List<Treatment> getDiseaseTreatment(String diseaseid) {
        List<Treatment> disTreatmentList = new ArrayList<Treatment>();

        SQLiteDatabase db = this.getWritableDatabase();
        // Columns are named here, so the indexes below follow this array's order rather than the
        // table's layout. String.valueOf turns a null id into the text "null", which is bound and
        // matches only rows storing that text, instead of throwing.
        Cursor cursor = db.query("disease_treatment", new String[]{"treatment_id",
                        "treatment_name", "treatment_qty", "treatment_mes", "treatment_medicine", "treatment_weight", "treatment_flag"}, "disease_id=?",
                new String[]{String.valueOf(diseaseid)}, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Treatment disease = new Treatment();
                // Index order mirrors the column array: 0 is treatment_id through 6,
                // treatment_flag.
                disease.setTreatmentID(cursor.getString(0));
                disease.setTreatmentName(cursor.getString(1));
                disease.setQuantity(cursor.getString(2));
                disease.setMeasurement(cursor.getString(3));
                disease.setMedicineID(cursor.getString(4));
                disease.setCattleWeight(cursor.getString(5));
                disease.setFlag(cursor.getString(6));

                disTreatmentList.add(disease);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return disTreatmentList;
    }

    public Status getStatus(String statusID) {
        Status status=null;

        SQLiteDatabase db = this.getReadableDatabase();

        // The match is on status_name, and the value returned is that row's status_id, so the
        // argument is a name. When several rows share the name, only the first row the cursor
        // yields is used.
        Cursor cursor = db.query("status", new String[] { "status_id"},
               "status_name=?",
                new String[] {String.valueOf(statusID) }, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
        {
            status  = new Status(cursor.getString(0));
        }
        else
        {
            // When no name matches, the result is a Status built from an empty string, so callers
            // never receive null.
            status  = new Status("");
        }

        cursor.close();
        return status;
    }

    public Disease getLevel(String disID) {
        Disease disease=null;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("disease", new String[] {"disease_id",
                        "disease_name", "disease_level", "prescription_id"}, "disease_id=?",
                new String[] {String.valueOf(disID) }, null, null, null, null);

        // With several rows sharing the id, only the first is used.
        if (cursor != null && cursor.moveToFirst())
        {
            disease  = new Disease(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));
        }
        else
        {
            // When no disease_id matches, all four fields are empty strings, so callers never
            // receive null.
            disease  = new Disease("","","","");
        }

        cursor.close();
        return disease;
    }

    /**
     * getting tickets from the doctor TABLE
     */
    public List<Ticket> getAllContacts() {
        List<Ticket> contactList = new ArrayList<Ticket>();
        // Select All Query
        String selectQuery = "SELECT  * FROM doctor";

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * ties every index below to the physical column order of doctor, and adding or
        // reordering table columns shifts them all. Index 8 here is the complaint date, while the
        // ticket_tracker readers put substatus at 8, so the two tables' layouts are not
        // interchangeable.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Ticket contact = new Ticket();
                contact.setTicketID(cursor.getString(0));
                contact.setFarmerID(cursor.getString(1));
                contact.setFarmerName(cursor.getString(2));
                contact.setVillageID(cursor.getString(3));
                contact.setVillageName(cursor.getString(4));
                contact.setLevelName(cursor.getString(5));
                contact.setStatusID(cursor.getString(6));
                contact.setStatusName(cursor.getString(7));
                contact.setComplaintDate(cursor.getString(8));
                contact.setMobileNumber(cursor.getString(9));
                contact.setLatitude(cursor.getString(10));
                contact.setLongitude(cursor.getString(11));
                contact.setAppointedate(cursor.getString(12));
                contact.setDTAT(cursor.getString(13));
                contact.setFlag(cursor.getString(14));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * getting Symptoms details TABLE
     */
    public List<Symptom> getAllSymptoms() {
        List<Symptom> symptomList = new ArrayList<Symptom>();
        // Select All Query
        String selectQuery = "SELECT  * FROM symptoms";

        SQLiteDatabase db = this.getWritableDatabase();
        // Only the first two columns are read; any further columns in symptoms are ignored.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Symptom symptom = new Symptom();
                symptom.setALLSymptomsID(cursor.getString(0));
                symptom.setALLSymptomsName(cursor.getString(1));

                symptomList.add(symptom);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return symptomList;
    }

    /**
     * getting Villages details TABLE
     */
    public List<Village> getAllVillages() {
        List<Village> villageList = new ArrayList<Village>();
        // Select All Query
        String selectQuery = "SELECT  * FROM villages";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Village village = new Village();
                village.setAllVillagesID(cursor.getString(0));
                village.setAllVillagesName(cursor.getString(1));

                villageList.add(village);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return villageList;
    }

    public List<Species> getSpecies() {
        List<Species> speciesList = new ArrayList<Species>();
        // Select All Query
        String selectQuery = "SELECT  * FROM species";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Species species = new Species();
                species.setSpeciesID(cursor.getString(0));
                species.setSpeciesName(cursor.getString(1));

                speciesList.add(species);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return speciesList;
    }

    public List<Status> getStatus() {
        List<Status> statusList = new ArrayList<Status>();
        // Select All Query
        String selectQuery = "SELECT  * FROM status";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Status status = new Status();
                status.setStatusID(cursor.getString(0));
                status.setStatusName(cursor.getString(1));
                // The status table is read at three positions, the third being the sub-master
                // status.
                status.setSubMasterStatus(cursor.getString(2));

                statusList.add(status);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return statusList;
    }

    /**
     * getting PreCollectaData TABLE
     */
    public List<CattleDetails> getPreCollectedDataMaster() {
        List<CattleDetails> preHeaderList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM precollectedata";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CattleDetails cattleDetails = new CattleDetails();
                cattleDetails.setCollectedId(cursor.getString(0));
                cattleDetails.setCollectedName(cursor.getString(1));
                cattleDetails.setOption1(cursor.getString(2));
                cattleDetails.setOption2(cursor.getString(3));
                cattleDetails.setOption3(cursor.getString(4));
                cattleDetails.setOption4(cursor.getString(5));
                cattleDetails.setOption5(cursor.getString(6));
                cattleDetails.setOption6(cursor.getString(7));
                cattleDetails.setFlag(cursor.getString(8));

                preHeaderList.add(cattleDetails);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return preHeaderList;
    }

    public List<Disease> getDisease() {
        List<Disease> diseaseList = new ArrayList<Disease>();
        // Select All Query
        String selectQuery = "SELECT  * FROM disease";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Disease disease = new Disease();
                disease.setDiseaseID(cursor.getString(0));
                disease.setDiseaseName(cursor.getString(1));
                disease.setDiseaseLevel(cursor.getString(2));
                disease.setPrescriptionID(cursor.getString(3));

                diseaseList.add(disease);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return diseaseList;
    }

    public List<Treatment> getDiseaseTreatment() {
        List<Treatment> treatmentList = new ArrayList<Treatment>();
        // Select All Query
        String selectQuery = "SELECT  * FROM disease_treatment";

        SQLiteDatabase db = this.getWritableDatabase();
        // Position 0 is read as the disease id, 1 as the treatment id and 2 as the name.
        // getDiseaseAdvice reads the same three positions of the same table.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Treatment treatment = new Treatment();
                treatment.setDiseaseID(cursor.getString(0));
                treatment.setTreatmentID(cursor.getString(1));
                treatment.setTreatmentName(cursor.getString(2));

                treatmentList.add(treatment);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return treatmentList;
    }

    /**
     * getting Disease_Advice from the disease_treatment TABLE
     */
    public List<Advice> getDiseaseAdvice() {
        List<Advice> treatmentList = new ArrayList<Advice>();
        // Select All Query
        String selectQuery = "SELECT  * FROM disease_treatment";

        SQLiteDatabase db = this.getWritableDatabase();
        // Same table and same three positions as getDiseaseTreatment(); here the values land in
        // Advice fields rather than Treatment fields.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Advice treatment = new Advice();
                treatment.setDiseaseID(cursor.getString(0));
                treatment.setAdviceID(cursor.getString(1));
                treatment.setAdviceName(cursor.getString(2));

                treatmentList.add(treatment);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return treatmentList;
    }

    /**
     * getting Drug_Treatment TABLE
     */
    public List<Prescription> getPrescriptionList() {
        List<Prescription> prescriptionList = new ArrayList<Prescription>();
        // Select All Query
        String selectQuery = "SELECT  * FROM treatment";

        SQLiteDatabase db = this.getWritableDatabase();
        // getTreatMentList reads the same five positions of this table into Treatment objects.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Prescription presc = new Prescription();
                presc.setPrescriptionID(cursor.getString(0));
                presc.setPrescriptionName(cursor.getString(1));
                presc.setQuantity(cursor.getString(2));
                presc.setMeasurement(cursor.getString(3));
                presc.setMedicineID(cursor.getString(4));

                prescriptionList.add(presc);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return prescriptionList;
    }


    /**
     * getting MEDICINE details TABLE
     */
    public List<Medicine> getMedicineList() {
        List<Medicine> medicineList = new ArrayList<Medicine>();
        // Select All Query
        String selectQuery = "SELECT  * FROM medinventory";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Medicine medicine = new Medicine();
                medicine.setMedicineID(cursor.getString(0));
                medicine.setMedicineName(cursor.getString(1));
                medicine.setQuantity(cursor.getString(2));
                medicine.setMeasurement(cursor.getString(3));
                medicine.setFlag(cursor.getString(4));

                medicineList.add(medicine);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return medicineList;
    }

    public Medicine getMedicine(String medID) {
        Medicine med=null;

        SQLiteDatabase db = this.getReadableDatabase();

        // medID is bound directly, so a null medID makes the bind throw IllegalArgumentException.
        // The String.valueOf callers instead turn null into the text "null".
        Cursor cursor = db.query("medinventory", new String[] { "medicine_id",
                        "medicine_name", "medicine_quantity", "medicine_measurement", "medicine_flag"}, "medicine_id=?",
                new String[] {medID}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            med  = new Medicine( cursor.getString(0),cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4));
            cursor.close();

        }
        else
        {
            // When no medicine_id matches, the result is built from empty strings rather than
            // null.
            med  = new Medicine("","", "","");
        }

        return med;
    }

    public ApiDetails getApiDetails(String name) {
        ApiDetails apiDetails=null;

        SQLiteDatabase db = this.getReadableDatabase();

        // The lookup is by apiname, and the four columns come from the first matching row.
        Cursor cursor = db.query("apidetails", new String[] {"apiname",
                        "methodtype", "apiurl", "purpose"}, "apiname=?",
                new String[] {name}, null, null, null, null);
        if (cursor != null )
        {

            cursor.moveToFirst();

            apiDetails  = new ApiDetails(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));


            cursor.close();
        }

        return apiDetails;
    }

    /**
     * getting Offline R.O Header TABLE
     */
    public List<ROInventory> getROffline(String flag) {
        List<ROInventory> ROList = new ArrayList<ROInventory>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Only rows whose ro_flag equals the argument are returned, and that column is read back
        // at index 5, so every item carries the requested flag.
        Cursor cursor = db.query("roinventory", new String[] {"ro_id",
                        "ro_name", "ro_quantity", "ro_receivedQty", "ro_measure", "ro_flag"}, "ro_flag=?",
                new String[] {flag}, null, null, null, null);


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ROInventory roInventory = new ROInventory();
                roInventory.setRoID(cursor.getString(0));
                roInventory.setRoName(cursor.getString(1));
                roInventory.setRoTotalQuantity(cursor.getString(2));
                roInventory.setRoReceivedQuantity(cursor.getString(3));
                roInventory.setRoMeasure(cursor.getString(4));
                roInventory.setFlag(cursor.getString(5));

                ROList.add(roInventory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ROList;
    }
    /**
     * getting Offline Wastage Header TABLE
     */
    public List<Wastage> getWastageOffline(String flag) {
        List<Wastage> wastageList = new ArrayList<Wastage>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The filter is on medicine_flag, but that column is not among those selected. Wastage
        // objects from here never have setFlag called, unlike those from getWastageList.
        Cursor cursor = db.query("wastage", new String[]{"medicine_id", "medicine_name",
                        "medicine_qty", "medicine_unit", "medicine_miss"}, "medicine_flag=?",
                new String[]{flag}, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Wastage wastage = new Wastage();
                wastage.setMedicineID(cursor.getString(0));
                wastage.setMedicineName(cursor.getString(1));
                wastage.setQuantity(cursor.getString(2));
                wastage.setMeasurement(cursor.getString(3));
                wastage.setMissing(cursor.getString(4));

                wastageList.add(wastage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wastageList;
    }

    /**
     * getting Offline New Medicine TABLE
     */
    public List<NewMedicine> getNewMedicineOffline(String flag) {
        List<NewMedicine> newMedicineList = new ArrayList<NewMedicine>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are filtered by medicine_flag, which is not selected, so the flag is not read back
        // into NewMedicine.
        Cursor cursor = db.query("newmedicine", new String[]{"medicine_name", "medicine_company",
                        "medicine_type", "medicine_genericname", "medicine_pack", "medicine_qty", "medicine_unit"}, "medicine_flag=?",
                new String[]{flag}, null, null, null, null);


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NewMedicine newMedicine = new NewMedicine();
                newMedicine.setMedicineNmae(cursor.getString(0));
                newMedicine.setCompany(cursor.getString(1));
                newMedicine.setType(cursor.getString(2));
                newMedicine.setGenericName(cursor.getString(3));
                newMedicine.setPack(cursor.getString(4));
                newMedicine.setQuantity(cursor.getString(5));
                newMedicine.setUnit(cursor.getString(6));

                newMedicineList.add(newMedicine);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return newMedicineList;
    }

    //RO -starts

    public List<ROInventory> getROInventoryList() {
        List<ROInventory> roList = new ArrayList<ROInventory>();
        // Select All Query
        String selectQuery = "SELECT  * FROM roinventory";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ROInventory ro = new ROInventory();
                ro.setRoID(cursor.getString(0));
                ro.setRoName(cursor.getString(1));
                ro.setRoTotalQuantity(cursor.getString(2));
                ro.setRoReceivedQuantity(cursor.getString(3));
                ro.setRoMeasure(cursor.getString(4));
                ro.setFlag(cursor.getString(5));

                roList.add(ro);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return roList;
    }

    public List<ROInventory> getROInventoryReportList() {
        List<ROInventory> roInvenList = new ArrayList<ROInventory>();
        // Select All Query
        String selectQuery = "SELECT  * FROM roinventory_report";

        SQLiteDatabase db = this.getWritableDatabase();
        // In roinventory_report, positions 4 to 6 hold the creator and two timestamps, not the
        // measure and flag that roinventory holds there.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ROInventory roInventory = new ROInventory();
                roInventory.setRoID(cursor.getString(0));
                roInventory.setRoName(cursor.getString(1));
                roInventory.setRoTotalQuantity(cursor.getString(2));
                roInventory.setRoReceivedQuantity(cursor.getString(3));
                roInventory.setCreatedBy(cursor.getString(4));
                roInventory.setEnteredDateTime(cursor.getString(5));
                roInventory.setLastUpdatedDateTime(cursor.getString(6));

                roInvenList.add(roInventory);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return roInvenList;
    }

    public List<Wastage> getWastageList() {
        List<Wastage> wasList = new ArrayList<Wastage>();
        // Select All Query
        String selectQuery = "SELECT  * FROM wastage";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Wastage wastage = new Wastage();
                wastage.setMedicineID(cursor.getString(0));
                wastage.setMedicineName(cursor.getString(1));
                wastage.setQuantity(cursor.getString(2));
                wastage.setMeasurement(cursor.getString(3));
                wastage.setMissing(cursor.getString(4));
                wastage.setFlag(cursor.getString(5));

                wasList.add(wastage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wasList;
    }
    //RO Ends

    public List<Treatment> getTreatMentList() {
        List<Treatment> treatList = new ArrayList<Treatment>();
        // Select All Query
        String selectQuery = "SELECT  * FROM treatment";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Treatment treament = new Treatment();
                treament.setTreatmentID(cursor.getString(0));
                treament.setTreatmentName(cursor.getString(1));
                treament.setQuantity(cursor.getString(2));
                treament.setMeasurement(cursor.getString(3));
                treament.setMedicineID(cursor.getString(4));

                treatList.add(treament);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return treatList;
    }

    public List<Advice> getAdviceList() {
        List<Advice> adviceList = new ArrayList<Advice>();
        // Select All Query
        String selectQuery = "SELECT  * FROM advice";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Advice advice = new Advice();
                advice.setAdviceID(cursor.getString(0));
                advice.setAdviceName(cursor.getString(1));

                adviceList.add(advice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return adviceList;
    }

    // Methods for ticket tracker start
    /**
     * getting Ticket_Tracker TICKET TRACKER TABLE
     */
    public List<Ticket> getAllTicketTrackers() {
        List<Ticket> ticketList = new ArrayList<Ticket>();
        // Select All Query
        String selectQuery = "SELECT  * FROM ticket_tracker";

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * makes positions 0 to 22 depend on the physical column order of ticket_tracker.
        // getTicketTrack names its columns instead, so its indexes differ from these from position
        // 21 on. Position 20 is read with getInt for the sequence id; every other field is read as
        // text.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Ticket ticket = new Ticket();
                ticket.setTicketID(cursor.getString(0));
                ticket.setFarmerID(cursor.getString(1));
                ticket.setFarmerName(cursor.getString(2));
                ticket.setVillageID(cursor.getString(3));
                ticket.setVillageName(cursor.getString(4));
                ticket.setLevelName(cursor.getString(5));
                ticket.setStatusID(cursor.getString(6));
                ticket.setStatusName(cursor.getString(7));
                ticket.setSubStatus(cursor.getString(8));
                ticket.setComplaintDate(cursor.getString(9));
                ticket.setMobileNumber(cursor.getString(10));
                ticket.setLatitude(cursor.getString(11));
                ticket.setLongitude(cursor.getString(12));
                ticket.setAppointedate(cursor.getString(13));
                ticket.setCattleWeight(cursor.getString(14));
                ticket.setCreateddate(cursor.getString(15));
                ticket.setStartMeter(cursor.getString(16));
                ticket.setEndMeter(cursor.getString(17));
                ticket.setTotalCattles(cursor.getString(18));
                ticket.setActualCattles(cursor.getString(19));
                ticket.setSequenceID(cursor.getInt(20));
                ticket.setTicketActive(cursor.getString(21));
                ticket.setFlag(cursor.getString(22));
                // Logs each row's sequence id once per row during the loop.
                Log.d("db seq", "" + ticket.getSequenceID());
                ticketList.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ticketList;
    }

    public List<Ticket> getTicketTrack(String flag) {
        List<Ticket> ticketList = new ArrayList<Ticket>();

        SQLiteDatabase db = this.getWritableDatabase();
        // The ORDER BY rides inside the selection string while the orderBy argument stays null,
        // because the selection is placed right after WHERE and so ends up in front of the sort
        // clause. Any extra condition must go before "ORDER BY". Passing a non-null orderBy as
        // well would produce a second ORDER BY. Rows come back in ascending createddate order, as
        // SQLite compares the stored values.
        Cursor cursor = db.query("ticket_tracker", new String[]{"ticket_id",
                        "farmer_id", "farmer_name", "village_id", "village_name", "level_name",
                        "status_id", "status_name", "substatus", "complaint_date", "mobile_number", "latitude",
                        "longitude", "appointeddate", "cattleweight", "createddate", "startmeter", "endmeter", "total_cattles", "actual_cattles",
                        "seq_id", "otp", "selecteddoctorid", "selectedparavetid", "ticketactive", "flag"}, "flag=? ORDER BY createddate",
                new String[]{String.valueOf(flag)}, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Ticket ticket = new Ticket();
                // Indexes 0 to 25 follow the 26-name column array above, not the table layout.
                // Positions 21 to 23 (otp, selected doctor, selected paravet) sit between seq_id
                // and ticketactive, so adding a name to the array shifts every later index.
                ticket.setTicketID(cursor.getString(0));
                ticket.setFarmerID(cursor.getString(1));
                ticket.setFarmerName(cursor.getString(2));
                ticket.setVillageID(cursor.getString(3));
                ticket.setVillageName(cursor.getString(4));
                ticket.setLevelName(cursor.getString(5));
                ticket.setStatusID(cursor.getString(6));
                ticket.setStatusName(cursor.getString(7));
                ticket.setSubStatus(cursor.getString(8));
                ticket.setComplaintDate(cursor.getString(9));
                ticket.setMobileNumber(cursor.getString(10));
                ticket.setLatitude(cursor.getString(11));
                ticket.setLongitude(cursor.getString(12));
                ticket.setAppointedate(cursor.getString(13));
                ticket.setCattleWeight(cursor.getString(14));
                ticket.setCreateddate(cursor.getString(15));
                ticket.setStartMeter(cursor.getString(16));
                ticket.setEndMeter(cursor.getString(17));
                ticket.setTotalCattles(cursor.getString(18));
                ticket.setActualCattles(cursor.getString(19));
                ticket.setSequenceID(cursor.getInt(20));
                ticket.setOtp(cursor.getString(21));
                ticket.setSelectedDoctor(cursor.getString(22));
                ticket.setSelectedParavet(cursor.getString(23));
                ticket.setTicketActive(cursor.getString(24));
                ticket.setFlag(cursor.getString(25));

                ticketList.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ticketList;
    }

    // Methods for ticket tracker end

    public int updateTicket(Ticket ticket) {
        SQLiteDatabase db = this.getWritableDatabase();

        // This writes to the doctor table, not ticket_tracker. ticket_id is both set and used as
        // the WHERE key, so it is rewritten with its own value. Only the columns put here change;
        // others keep their stored values, and a null getter result writes NULL into that column.
        // The return value is the count of rows changed, 0 when no doctor row carries this ticket
        // id.
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticket.getTicketID());
        values.put("level_name", ticket.getLevelName());
        values.put("status_id", ticket.getStatusID());
        values.put("status_name", ticket.getStatusName());
        values.put("appointeddate", ticket.getAppointedate());
        values.put("jmf_id", ticket.getJMFID());
        values.put("actual_cattles", ticket.getActualCattles());
        values.put("ticketactive", ticket.getTicketActive());
        values.put("flag", ticket.getFlag());
        values.put("seq_id", ticket.getSequenceID());

        // updating row
        return db.update("doctor", values, "ticket_id = ?",
                new String[]{String.valueOf(ticket.getTicketID())});
    }


    public int updateTicketExpiry(Ticket ticket) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only ticketactive changes; ticket_id is rewritten with the same value it is matched on.
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticket.getTicketID());
        values.put("ticketactive", ticket.getTicketActive());
        // updating row
        return db.update("doctor", values, "ticket_id = ?",
                new String[]{String.valueOf(ticket.getTicketID())});
    }


    public int updateTicketTracker(Ticket ticket) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only flag changes in ticket_tracker; the return value is the number of rows updated.
        ContentValues values = new ContentValues();
        values.put("ticket_id", ticket.getTicketID());
        values.put("flag", ticket.getFlag());

        // updating row
        return db.update("ticket_tracker", values, "ticket_id = ?",
                new String[]{String.valueOf(ticket.getTicketID())});
    }


    public int updateTicketTrackerSymptoms(Symptom symptoms) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The row is keyed by both ticket_id and symptom_id. The symptom id appears only in the
        // WHERE arguments, so flag is the only column whose value can actually change.
        ContentValues values = new ContentValues();
        values.put("ticket_id", symptoms.getTicketID());
        values.put("flag", symptoms.getFlag());

        // updating row
        return db.update("ticket_track_symptoms", values, "ticket_id = ?  and  symptom_id = ? ",
                new String[]{String.valueOf(symptoms.getTicketID()), String.valueOf(symptoms.getALLSymptomsID())});
    }
}
