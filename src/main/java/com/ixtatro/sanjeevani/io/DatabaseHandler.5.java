package com.ixtatro.sanjeevani.io;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixtatro.sanjeevani.ai.AITickets;
import java.util.ArrayList;
import java.util.List;

/**
 * Query helpers over the app's local SQLite tables. List methods return a new, possibly empty
 * list, never null. Single-row lookups return an object filled with empty strings when nothing
 * matches. Every method opens its own cursor and closes it before returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper {


    /**
     * Returns every ticket whose ticketactive equals the last argument and whose status_name
     * equals one of the four given values. The list is new on each call and empty when nothing
     * matches. None of the five arguments may be null. Repeating a status inside the IN list is
     * harmless.
     */
    public List<Ticket> getTicketDetail(String state1, String state2, String state3, String state4, String ticketActive){
        List<Ticket> listTicket = new ArrayList<Ticket>();
        // getWritableDatabase is used although only a query runs. Opening it can run the helper's
        // create or upgrade step on first use. It can also fail in cases where getReadableDatabase
        // would fall back to a read-only handle.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("doctor",
                new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name", "level_name", "status_id", "status_name","speciesname","complaint_date","mobile_number","latitude","longitude", "appointeddate","jmf_id", "dtat", "total_cattles", "actual_cattles","cattleweight", "ticketactive","flag"},
                "status_name in(?,?,?,?) AND ticketactive=?",
                new String[]{state1,state2,state3,state4, ticketActive}, null, null, null, null);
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
                ticket.setSpeciesName(cursor.getString(8));
                ticket.setComplaintDate(cursor.getString(9));
                ticket.setMobileNumber(cursor.getString(10));
                ticket.setLatitude(cursor.getString(11));
                ticket.setLongitude(cursor.getString(12));
                ticket.setAppointedate(cursor.getString(13));
                ticket.setJMFID(cursor.getString(14));
                ticket.setDTAT(cursor.getString(15));
                ticket.setTotalCattles(cursor.getString(16));
                ticket.setActualCattles(cursor.getString(17));
                ticket.setCattleWeight(cursor.getString(18));
                ticket.setTicketActive(cursor.getString(19));
                ticket.setFlag(cursor.getString(20));
                listTicket.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listTicket;
    }


    /**
     * Same shape as getTicketDetail, but it takes five statuses and also reads otp. Each status is
     * bound as text, and Android rejects a null bind argument. A caller wanting fewer statuses has
     * to repeat one of them rather than pass null. No ORDER BY is given, so rows come back in
     * whatever order SQLite yields.
     */
    public List<Ticket> getTicket(String state1, String state2, String state3, String state4, String state5, String ticketActive){
        List<Ticket> listTicket = new ArrayList<Ticket>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("doctor",
                new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name",
                        "level_name", "status_id", "status_name","speciesname","complaint_date",
                        "mobile_number","latitude","longitude", "appointeddate","jmf_id", "dtat",
                        "total_cattles", "actual_cattles","cattleweight", "otp", "ticketactive","flag"},
                "status_name in(?,?,?,?,?) AND ticketactive=?",
                new String[]{state1,state2,state3,state4, state5, ticketActive}, null, null, null, null);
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
                ticket.setSpeciesName(cursor.getString(8));
                ticket.setComplaintDate(cursor.getString(9));
                ticket.setMobileNumber(cursor.getString(10));
                ticket.setLatitude(cursor.getString(11));
                ticket.setLongitude(cursor.getString(12));
                ticket.setAppointedate(cursor.getString(13));
                ticket.setJMFID(cursor.getString(14));
                ticket.setDTAT(cursor.getString(15));

                ticket.setTotalCattles(cursor.getString(16));
                ticket.setActualCattles(cursor.getString(17));
                ticket.setCattleWeight(cursor.getString(18));

                // Column 19 is otp in this projection, so ticketactive and flag sit one slot later
                // here, at 20 and 21, than in getTicketDetail and getTicketMap. Every getString
                // index must follow the order of the column array exactly.
                ticket.setOtp(cursor.getString(19));
                ticket.setTicketActive(cursor.getString(20));

                ticket.setFlag(cursor.getString(21));
                listTicket.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listTicket;
    }

    /**
     * Filters on village_name instead of ticketactive, so both active and inactive tickets of that
     * village are returned. Village matching is exact text equality, case included.
     */
    public List<Ticket> getTicketMap(String state1, String state2, String state3, String state4, String vilg){
        List<Ticket> listTicket = new ArrayList<Ticket>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("doctor",
                new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name", "level_name", "status_id", "status_name","speciesname","complaint_date","mobile_number","latitude","longitude", "appointeddate","jmf_id", "dtat", "total_cattles", "actual_cattles","cattleweight","ticketactive","flag"},
                "status_name in(?,?,?,?) AND village_name=?",
                new String[]{state1,state2,state3,state4, vilg}, null, null, null, null);
        // Logs the cursor object's string form, not its rows or row count.
        Log.d("cursor", String.valueOf(cursor));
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
                ticket.setSpeciesName(cursor.getString(8));
                ticket.setComplaintDate(cursor.getString(9));
                ticket.setMobileNumber(cursor.getString(10));
                ticket.setLatitude(cursor.getString(11));
                ticket.setLongitude(cursor.getString(12));
                ticket.setAppointedate(cursor.getString(13));
                ticket.setJMFID(cursor.getString(14));
                ticket.setDTAT(cursor.getString(15));
                ticket.setTotalCattles(cursor.getString(16));
                ticket.setActualCattles(cursor.getString(17));
                ticket.setCattleWeight(cursor.getString(18));
                ticket.setTicketActive(cursor.getString(19));
                ticket.setFlag(cursor.getString(20));
                listTicket.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listTicket;
    }

    /**
     * Reads a narrower projection with no species, JMF, DTAT, cattle or ticketactive columns, and
     * those fields stay unset on the returned tickets. Because speciesname is absent,
     * complaint_date moves up to index 8.
     */
    public List<Ticket> getTicketLevel(String levelname){
        List<Ticket> listTicket = new ArrayList<Ticket>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("doctor",
                new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name", "level_name", "status_id", "status_name","complaint_date","mobile_number","latitude","longitude", "appointeddate","flag"},
                "level_name=?",new String[]{levelname}, null, null, null, null);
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
                ticket.setComplaintDate(cursor.getString(8));
                ticket.setMobileNumber(cursor.getString(9));
                ticket.setLatitude(cursor.getString(10));
                ticket.setLongitude(cursor.getString(11));
                ticket.setAppointedate(cursor.getString(12));
                ticket.setFlag(cursor.getString(13));
                listTicket.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listTicket;
    }

    /**
     * Single-status variant. Its projection skips speciesname, jmf_id and the cattle columns, so
     * dtat is at 13, ticketactive at 14 and flag at 15.
     */
    public List<Ticket> getTicketStatus(String state1, String ticketactive){
        List<Ticket> listTicket = new ArrayList<Ticket>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("doctor",
                new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name",
                        "level_name", "status_id", "status_name","complaint_date",
                        "mobile_number","latitude","longitude", "appointeddate","dtat","ticketactive","flag"},
                "status_name=? AND ticketactive=?",
                new String[]{state1,ticketactive}, null, null, null, null);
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
                ticket.setComplaintDate(cursor.getString(8));
                ticket.setMobileNumber(cursor.getString(9));
                ticket.setLatitude(cursor.getString(10));
                ticket.setLongitude(cursor.getString(11));
                ticket.setAppointedate(cursor.getString(12));
                ticket.setDTAT(cursor.getString(13));
                ticket.setTicketActive(cursor.getString(14));
                ticket.setFlag(cursor.getString(15));
                listTicket.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listTicket;
    }

    // get Configuration
    public List<APP_CONFIG> getAppConfig(String sqid) {
        List<APP_CONFIG> listAppConfig = new ArrayList<APP_CONFIG>();
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is compared with the active column, not with sqid. The result is every
        // configuration row whose active value equals it.
        Cursor cursor = db.query("app_Configurables", new String[]{"sqid", "configuration","value","interval","purpose","functionality","active","stateid"},
                "active=?",new String[]{sqid}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                APP_CONFIG appConfig = new APP_CONFIG();
                appConfig.setSQID(cursor.getString(0));
                appConfig.setConfig(cursor.getString(1));
                appConfig.setValue(cursor.getString(2));
                appConfig.setInterval(cursor.getString(3));
                appConfig.setPurpose(cursor.getString(4));
                appConfig.setFunctionality(cursor.getString(5));
                appConfig.setActive(cursor.getString(6));
                appConfig.setStateId(cursor.getString(7));
                listAppConfig.add(appConfig);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listAppConfig;
    }

    // Get Particular Record By Config Name
    public APP_CONFIG getConfiguration(String resucNode) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("app_Configurables", new String[] { "sqid","configuration", "active" },
                "configuration=?", new String[] { resucNode }, null, null, null, null);
        APP_CONFIG appConfig;
        if (cursor != null && cursor.moveToFirst()) {
            appConfig = new APP_CONFIG( cursor.getString(0), cursor.getString(1), cursor.getString(2));
        }else {
            appConfig = new APP_CONFIG("","","");
        }
        cursor.close();
        return appConfig;
    }

    /**
     * Package-private variant that takes the id as an int and binds it as its decimal text. Like
     * getSymptomName, it returns a Symptom of empty strings when no row matches.
     */
    Symptom getSymptom(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("symptoms", new String[] { "symptom_id","symptom_name" },
                "symptom_id=?", new String[] { String.valueOf(id) }, null, null, null, null);
        Symptom symptom;
        if (cursor != null && cursor.moveToFirst()) {
            symptom = new Symptom( cursor.getString(0), cursor.getString(1));
        }else {
            symptom = new Symptom("","");
        }
        cursor.close();
        return symptom;
    }

    /**
     * An unknown village id gives a Village with empty id and name, never null.
     */
    public Village getVillage(String ID){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("villages", new String[] { "village_id", "village_name" },
                "village_id=?", new String[] { ID }, null, null, null, null);
        Village village;
        if (cursor != null && cursor.moveToFirst()) {
            village = new Village(cursor.getString(0), cursor.getString(1));
        }else {
            village = new Village("","");
        }
        cursor.close();
        return village;
    }

    public Disease getDiseaseName(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("disease", new String[] { "disease_id","disease_name" },
                "disease_id=?", new String[] { id }, null, null, null, null);
        Disease disease;
        if (cursor != null && cursor.moveToFirst()) {
            disease = new Disease( cursor.getString(0), cursor.getString(1));
        }else {
            disease = new Disease("","");
        }
        cursor.close();
        return disease;
    }

    public Symptom getSymptomName(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("symptoms", new String[] { "symptom_id","symptom_name" },
                "symptom_id=?", new String[] { id }, null, null, null, null);
        Symptom symptom;
        if (cursor != null && cursor.moveToFirst()) {
            symptom = new Symptom( cursor.getString(0), cursor.getString(1));
        }else {
            symptom = new Symptom("","");
        }
        cursor.close();
        return symptom;
    }

    public Species getSpeciesName(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("species", new String[] { "speciesid","speciesname" },"speciesid=?", new String[] { id }, null, null, null, null);
        Species species;
        if (cursor != null && cursor.moveToFirst()) {
            species = new Species( cursor.getString(0), cursor.getString(1));
        }else {
            species = new Species("","");
        }
        cursor.close();
        return species;
    }

    /**
     * Looks a breed up by its id in breeds. When no row matches, callers get an all-empty Breed
     * rather than null.
     */
    public Breed getBreedName(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("breeds", new String[] { "breedid","breedname", "yielder", "strawbullno" },"breedid=?", new String[] { id }, null, null, null, null);
        Breed breed;
        if (cursor != null && cursor.moveToFirst()) {
            breed = new Breed( cursor.getString(0), cursor.getString(1), cursor.getString(2),  cursor.getString(3));
        }else {
            breed = new Breed("","","","","");
        }
        cursor.close();
        return breed;
    }

    /**
     * Reads from breedstock instead of breeds. A missing id gives a Breed of four empty strings.
     */
    public Breed getBreedNameStock(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("breedstock", new String[] { "breedid","breedname","quantity", "yielder","strawbullno" },"breedid=?", new String[] { id }, null, null, null, null);
        Breed breed;
        if (cursor != null && cursor.moveToFirst()) {
            // In breedstock the third column is quantity, so the third constructor argument
            // carries quantity here. The same position carries yielder in getBreedName.
            breed = new Breed(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
        }else {
            breed = new Breed("","","","");
        }
        cursor.close();
        return breed;
    }

    public Breed getBreedDLactID(String id, String breedMID){
        SQLiteDatabase db = this.getReadableDatabase();
        // The first argument is matched against yielder and the second against breedname. The
        // first matching row is used, with no ORDER BY to decide which one that is.
        Cursor cursor = db.query("breeds", new String[] { "breedid","breedname", "yielder", "strawbullno" },"yielder=? AND breedname=?", new String[] { id, breedMID }, null, null, null, null);
        Breed breed;
        if (cursor != null && cursor.moveToFirst()) {
            breed = new Breed( cursor.getString(0), cursor.getString(1), cursor.getString(2),  cursor.getString(3));
        }else {
            breed = new Breed("","","","","");
        }
        cursor.close();
        return breed;
    }

    public Breed getBreedID(String breedName){
        // A null, empty or whitespace-only name returns an all-empty Breed without opening the
        // database.
        if (breedName != null && breedName.trim().length() > 0) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("breeds", new String[]{"breedid", "breedname", "yielder", "strawbullno"}, "breedname=?", new String[]{breedName}, null, null, null, null);
            Breed breed;
            if (cursor != null && cursor.moveToFirst()) {
                breed = new Breed(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
            } else {
                breed = new Breed("", "", "", "", "");
            }
            cursor.close();
            return breed;
        }
        return new Breed("", "", "", "", "");
    }

    /**
     * Looks up one ticket by id and loads only its status, seq_id and active flag. When no row
     * matches, the result is a Ticket of empty strings, never null, so callers check for an empty
     * id rather than for null.
     */
    public Ticket getTicket(String ID){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("doctor", new String[] { "ticket_id","status_name", "seq_id","ticketactive" },
                "ticket_id=?", new String[] { ID }, null, null, null, null);
        Ticket ticket;
        if (cursor != null && cursor.moveToFirst()) {
            // seq_id is read with getInt, while the not-found path passes four strings. The two
            // paths therefore build the Ticket through different constructors.
            ticket = new Ticket( cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
        }else {
            ticket = new Ticket("","","","");
        }
        cursor.close();
        return ticket;
    }

    /**
     * Same lookup against aitickets. An unknown id yields an AITickets of empty strings instead of
     * null.
     */
    public AITickets getAITicket(String ID){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("aitickets", new String[] { "ticket_id","status_name", "seq_id","ticketactive" },
                "ticket_id=?", new String[] { ID }, null, null, null, null);
        AITickets ticket;
        if (cursor != null && cursor.moveToFirst()) {
            ticket = new AITickets( cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
        }else {
            ticket = new AITickets("","","","");
        }
        cursor.close();
        return ticket;
    }

    public List<Symptom> getTicketSymptoms(String ticketid) {
        List<Symptom> list = new ArrayList<Symptom>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_symptoms",
                new String[]{"symptom_id", "symptom_name"},
                "ticket_id=?", new String[]{String.valueOf(ticketid)},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Symptom allSymptoms = new Symptom();
                allSymptoms.setALLSymptomsID(cursor.getString(0));
                allSymptoms.setALLSymptomsName(cursor.getString(1));
                list.add(allSymptoms);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public List<Disease> getTicketDisease(String ticketid) {
        List<Disease> listDisease = new ArrayList<Disease>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_disease", new String[]{"disease_id", "disease_name"},
                "ticket_id=?", new String[]{String.valueOf(ticketid)},
                null, null, null, null);
        // Only the first matching row is read, so the returned list holds at most one Disease even
        // when several rows share this ticket_id.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                Disease disease = new Disease();
                disease.setDiseaseID(cursor.getString(0));
                disease.setDiseaseName(cursor.getString(1));
                listDisease.add(disease);
            }
        }
        cursor.close();
        return listDisease;
    }

    public List<Prescription> getTicketPrescription(String ticketid) {
        List<Prescription> listDisease = new ArrayList<Prescription>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_prescription", new String[]{"pres_id", "pres_name", "pres_qty", "pres_measure", "pres_medicineid","cattleweight","flag" },
                "ticket_id=?", new String[]{String.valueOf(ticketid)},
                null, null, null, null);
        // Each row becomes one Prescription in table order. A ticket without prescriptions gives
        // an empty list.
        if (cursor.moveToFirst()) {
            do {
                Prescription prescription = new Prescription();
                prescription.setPrescriptionID(cursor.getString(0));
                prescription.setPrescriptionName(cursor.getString(1));
                prescription.setQuantity(cursor.getString(2));
                prescription.setMeasurement(cursor.getString(3));
                prescription.setMedicineID(cursor.getString(4));
                prescription.setCattleWeight(cursor.getString(5));
                listDisease.add(prescription);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDisease;
    }

    /**
     * Narrows the lookup to one pres_id within the ticket. Every row sharing both ids is returned,
     * so the list can hold zero, one or several entries.
     */
    public List<Prescription> getTicketPrescription(String ticketid, String pr_id) {
        List<Prescription> listPre = new ArrayList<Prescription>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_prescription", new String[]{"pres_id", "pres_name", "pres_qty", "pres_measure", "pres_medicineid", "cattleweight", "flag" },
                "ticket_id = ? and pres_id = ?", new String[]{String.valueOf(ticketid), String.valueOf(pr_id)},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Prescription prescription = new Prescription();
                prescription.setPrescriptionID(cursor.getString(0));
                prescription.setPrescriptionName(cursor.getString(1));
                prescription.setQuantity(cursor.getString(2));
                prescription.setMeasurement(cursor.getString(3));
                prescription.setMedicineID(cursor.getString(4));
                prescription.setCattleWeight(cursor.getString(5));
                listPre.add(prescription);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listPre;
    }

    public List<Advice> getTicketAdvice(String ticketid) {
        List<Advice> list = new ArrayList<Advice>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_advise", new String[]{"advice_id", "advice_name"},
                "ticket_id=?", new String[]{String.valueOf(ticketid)},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Advice advice = new Advice();
                advice.setAdviceID(cursor.getString(0));
                advice.setAdviceName(cursor.getString(1));
                list.add(advice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Treatments for one ticket, including cattleweight at index 5. An empty table slice gives an
     * empty list.
     */
    public List<Treatment> getTicketTreatment(String ticketid) {
        List<Treatment> listDisease = new ArrayList<Treatment>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_treatment", new String[]{"treatment_id", "treatment_name", "treatment_qty", "treatment_mes", "treatment_medicineid","cattleweight","treatment_flag"},
                "ticket_id=?", new String[]{String.valueOf(ticketid)},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Treatment prescription = new Treatment();
                prescription.setTreatmentID(cursor.getString(0));
                prescription.setTreatmentName(cursor.getString(1));
                prescription.setQuantity(cursor.getString(2));
                prescription.setMeasurement(cursor.getString(3));
                prescription.setMedicineID(cursor.getString(4));
                prescription.setCattleWeight(cursor.getString(5));
                listDisease.add(prescription);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDisease;
    }

    /**
     * This projection has no cattleweight column, so treatment_flag lands at index 5 and is not
     * read. Tickets built here keep cattleWeight unset, unlike the single-argument overload.
     */
    public List<Treatment> getTicketTreatment(String ticketid, String treatmentID) {
        List<Treatment> listTreatment = new ArrayList<Treatment>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_treatment", new String[]{"treatment_id", "treatment_name", "treatment_qty", "treatment_mes", "treatment_medicineid", "treatment_flag" },
                "ticket_id = ? and treatment_id = ?", new String[]{String.valueOf(ticketid), String.valueOf(treatmentID)},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Treatment treatment = new Treatment();
                treatment.setTreatmentID(cursor.getString(0));
                treatment.setTreatmentName(cursor.getString(1));
                treatment.setQuantity(cursor.getString(2));
                treatment.setMeasurement(cursor.getString(3));
                treatment.setMedicineID(cursor.getString(4));
                listTreatment.add(treatment);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listTreatment;
    }

    public List<Advice> getDiseaseAdvise(String dis_id) {
        List<Advice> listAdvise = new ArrayList<Advice>();
        SQLiteDatabase db = this.getWritableDatabase();
        // This table names its columns advise_id and advise_name, unlike advice_id and advice_name
        // in ticket_advise. Both fill the same Advice fields.
        Cursor cursor = db.query("disease_advice", new String[]{"advise_id", "advise_name"},
                "disease_id=?", new String[]{String.valueOf(dis_id)},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Advice advice = new Advice();
                advice.setAdviceID(cursor.getString(0));
                advice.setAdviceName(cursor.getString(1));
                listAdvise.add(advice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listAdvise;
    }
}
