package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixtatro.sanjeevani.ai.AITickets;
import java.util.ArrayList;
import java.util.List;

/**
 * Class which handles all SQLITE DB operations
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // Adding new ticket tracker row
    public void addAITicketTracker(AITickets aiTickets) {
        // Adds one tracker row built from the ticket. A failed insert does not throw, because
        // insert reports failure by returning -1, and this method does not pass that value on.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ticket_id", aiTickets.getTicketID());
        values.put("status_id", aiTickets.getStatusID());
        values.put("status_name", aiTickets.getStatusName());
        values.put("breedid", aiTickets.getBreedID());
        values.put("breedname", aiTickets.getBreedName());
        values.put("complaint_date", aiTickets.getComplaintDate());
        values.put("appointeddate", aiTickets.getAppointedate());
        values.put("appointeddate", aiTickets.getAppointedate());
        values.put("mobile_number", aiTickets.getMobileNumber());
        values.put("latitude", aiTickets.getLatitude());
        values.put("longitude", aiTickets.getLongitude());
        values.put("semendate", aiTickets.getSemenDate());
        values.put("createdate", aiTickets.getCreatedDate());
        values.put("seq_id", aiTickets.getSequenceid());
        values.put("days", aiTickets.getDays());
        values.put("aifeedback", aiTickets.getFeedback());
        values.put("airemarks", aiTickets.getRemarks());
        values.put("ticketactive", aiTickets.getTicketActive());
        values.put("flag", aiTickets.getFlag());
        // Inserting Row
        db.insert("aitickets_tracker", null, values);
        db.close(); // Closing database connection
    }

    /**
     * This writes to aitickets_tracker, not aitickets. ticket_id is set to the same value it is
     * matched on, so only flag actually changes. It returns the number of rows updated, which is 0
     * if the ticket was never added to the tracker.
     */
    public int updateAITicketTracker(AITickets aiTickets) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ticket_id", aiTickets.getTicketID());
        values.put("flag", aiTickets.getFlag());

        // updating row
        return db.update("aitickets_tracker", values, "ticket_id" + " = ?",
                new String[]{String.valueOf(aiTickets.getTicketID())});
    }

    /**
     * This writes the treatment fields to the main aitickets table, not the tracker. Columns it
     * does not list, such as farmer, village, location and dates other than semendate, keep their
     * stored values.
     */
    public int updateAITicketTreat(AITickets aiTickets) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ticket_id", aiTickets.getTicketID());
        values.put("status_id", aiTickets.getStatusID());
        values.put("status_name", aiTickets.getStatusName());
        values.put("breedid", aiTickets.getBreedID());
        values.put("breedname", aiTickets.getBreedName());
        values.put("semendate", aiTickets.getSemenDate());
        values.put("ticketactive", aiTickets.getTicketActive());
        values.put("seq_id", aiTickets.getSequenceid());
        values.put("flag", aiTickets.getFlag());
        // updating row
        return db.update("aitickets", values, "ticket_id" + " = ?",
                new String[]{String.valueOf(aiTickets.getTicketID())});
    }

    // Getting tickets count
    public int getAITicketCount(String ticket_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count= 0;
        // String.valueOf turns a null ticket_id into the text "null", so the query still runs and
        // counts rows whose ticket_id is that text. A raw null in the bind array would throw
        // IllegalArgumentException instead.
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM aitickets WHERE ticket_id=?", new String[]{String.valueOf(ticket_id)});
        if(cursor != null) {
            // COUNT(*) always yields exactly one row, so this branch always runs. A ticket with no
            // rows gives 0, not an empty cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return count;
    }
    // Getting All tickets
    public List<AITickets> getAllAITickets() {
        // This reads by column position from SELECT *, so indices 0 to 18 follow the declared
        // column order of aitickets. Adding or reordering columns in that table shifts every field
        // below.
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        // Select All Query
        String selectQuery = "SELECT  * FROM aitickets";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst is false on an empty result, so an empty table gives an empty list,
            // never null.
            do {
                AITickets aiticket = new AITickets();
                aiticket.setTicketID(cursor.getString(0));
                aiticket.setFarmerID(cursor.getString(1));
                aiticket.setFarmerName(cursor.getString(2));
                aiticket.setVillageID(cursor.getString(3));
                aiticket.setVillageName(cursor.getString(4));
                aiticket.setStatusID(cursor.getString(5));
                aiticket.setStatusName(cursor.getString(6));
                aiticket.setBreedID(cursor.getString(7));
                aiticket.setBreedName(cursor.getString(8));
                aiticket.setComplaintDate(cursor.getString(9));
                aiticket.setMobileNumber(cursor.getString(10));
                aiticket.setLatitude(cursor.getString(11));
                aiticket.setLongitude(cursor.getString(12));
                aiticket.setAppointedate(cursor.getString(13));
                aiticket.setATAT(cursor.getString(14));
                aiticket.setDTAT(cursor.getString(15));
                aiticket.setSemenDate(cursor.getString(16));
                aiticket.setTicketActive(cursor.getString(17));
                aiticket.setFlag(cursor.getString(18));
                // Adding ticket to list
                aiticketList.add(aiticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ticket list
        return aiticketList;
    }
    public List<AITickets> getAITicketStatus(String statusName,String statusName1,String statusName2,String statusName3,String ticketActive) {
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Every selection argument is bound as a string, not spliced into the SQL, so quotes in a
        // status name cannot change the query. Each of the five values must be non-null, or
        // binding throws IllegalArgumentException. To match fewer than four statuses, repeat one
        // name.
        Cursor cursor = db.query("aitickets", new String[]{"ticket_id", "farmer_id","farmer_name","village_id","village_name","status_id","status_name","breedid","breedname","complaint_date","mobile_number","latitude","longitude","appointeddate","atat","dtat","semendate","otp","ticketactive","flag"}, "status_name in(?,?,?,?) AND ticketactive=?",
                new String[]{statusName,statusName1,statusName2,statusName3,ticketActive}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AITickets aiticket = new AITickets();
                aiticket.setTicketID(cursor.getString(0));
                aiticket.setFarmerID(cursor.getString(1));
                aiticket.setFarmerName(cursor.getString(2));
                aiticket.setVillageID(cursor.getString(3));
                aiticket.setVillageName(cursor.getString(4));
                aiticket.setStatusID(cursor.getString(5));
                aiticket.setStatusName(cursor.getString(6));
                aiticket.setBreedID(cursor.getString(7));
                aiticket.setBreedName(cursor.getString(8));
                aiticket.setComplaintDate(cursor.getString(9));
                aiticket.setMobileNumber(cursor.getString(10));
                aiticket.setLatitude(cursor.getString(11));
                aiticket.setLongitude(cursor.getString(12));
                aiticket.setAppointedate(cursor.getString(13));
                aiticket.setATAT(cursor.getString(14));
                aiticket.setDTAT(cursor.getString(15));
                aiticket.setSemenDate(cursor.getString(16));
                // otp is at index 17 only because this projection lists it. getAITicket and
                // getAITicketMap leave it out, so ticketactive and flag move to 17 and 18 there.
                aiticket.setOtp(cursor.getString(17));
                aiticket.setTicketActive(cursor.getString(18));
                aiticket.setFlag(cursor.getString(19));
                // Adding ticket to list
                aiticketList.add(aiticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ticket list
        return aiticketList;
    }
    /**
     * This is the three-status form of getAITicketStatus without otp, so ticketactive and flag are
     * read from 17 and 18.
     */
    public List<AITickets> getAITicket(String statusName,String statusName1,String statusName2,String ticketActive) {
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("aitickets", new String[]{"ticket_id", "farmer_id","farmer_name","village_id","village_name","status_id","status_name","breedid","breedname","complaint_date","mobile_number","latitude","longitude","appointeddate","atat","dtat","semendate","ticketactive","flag"}, "status_name in(?,?,?) AND ticketactive=?",
                new String[]{statusName,statusName1,statusName2,ticketActive}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AITickets aiticket = new AITickets();
                aiticket.setTicketID(cursor.getString(0));
                aiticket.setFarmerID(cursor.getString(1));
                aiticket.setFarmerName(cursor.getString(2));
                aiticket.setVillageID(cursor.getString(3));
                aiticket.setVillageName(cursor.getString(4));
                aiticket.setStatusID(cursor.getString(5));
                aiticket.setStatusName(cursor.getString(6));
                aiticket.setBreedID(cursor.getString(7));
                aiticket.setBreedName(cursor.getString(8));
                aiticket.setComplaintDate(cursor.getString(9));
                aiticket.setMobileNumber(cursor.getString(10));
                aiticket.setLatitude(cursor.getString(11));
                aiticket.setLongitude(cursor.getString(12));
                aiticket.setAppointedate(cursor.getString(13));
                aiticket.setATAT(cursor.getString(14));
                aiticket.setDTAT(cursor.getString(15));
                aiticket.setSemenDate(cursor.getString(16));
                aiticket.setTicketActive(cursor.getString(17));
                aiticket.setFlag(cursor.getString(18));
                // Adding ticket to list
                aiticketList.add(aiticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ticket list
        return aiticketList;
    }
    /**
     * This is a partial update of aitickets covering status, appointed date, sequence, active
     * state and flag. All other columns stay as stored.
     */
    public int updateAITicket(AITickets aiTickets) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ticket_id", aiTickets.getTicketID());
        values.put("status_id", aiTickets.getStatusID());
        values.put("status_name", aiTickets.getStatusName());
        values.put("appointeddate", aiTickets.getAppointedate());
        values.put("seq_id", aiTickets.getSequenceid());
        values.put("ticketactive", aiTickets.getTicketActive());
        values.put("flag", aiTickets.getFlag());
        // updating row
        return db.update("aitickets", values, "ticket_id" + " = ?",
                new String[]{String.valueOf(aiTickets.getTicketID())});
    }
    //Getting Breed of the cattle
    public List<Breed> getBreed() {
        // Positions 0 to 3 follow the declared column order of breeds. A schema change there
        // shifts every field read below.
        List<Breed> aiticketList = new ArrayList<Breed>();
        // Select All Query
        String selectQuery = "SELECT  * FROM breeds";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Breed breed = new Breed();
                breed.setBreedID(cursor.getString(0));
                breed.setBreedName(cursor.getString(1));
                breed.setYielder(cursor.getString(2));
                breed.setStrawBullNo(cursor.getString(3));
                // Adding breed to list
                aiticketList.add(breed);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return breed list
        return aiticketList;
    }

    //Getting Breed of the cattle
    public List<Breed> getBreedList(String breedName) {
        // This matches breedname exactly. Several rows can share a name, so the list may hold more
        // than one breed, and an unknown name gives an empty list.
        List<Breed> aiticketList = new ArrayList<Breed>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("breeds", new String[]{"breedid", "breedname","yielder","strawbullno" }, "breedname=? ",
                new String[]{breedName}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                Breed breed = new Breed();
                breed.setBreedID(cursor.getString(0));
                breed.setBreedName(cursor.getString(1));
                breed.setYielder(cursor.getString(2));
                breed.setStrawBullNo(cursor.getString(3));
                // Adding breed to list
                aiticketList.add(breed);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return breed list
        return aiticketList;
    }

    //Getting tracked tickets by active state

    public List<AITickets> getAITicketTrack(String flag) {
        // Despite the parameter name, rows are filtered on ticketactive, not on flag.
        // getAITicketOffline is the version that filters on flag.
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("aitickets_tracker", new String[]{"ticket_id", "status_id", "status_name", "breedid", "breedname", "semendate","complaint_date","mobile_number","seq_id","ticketactive","flag"}, "ticketactive=?",
                new String[]{flag}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AITickets aiticket = new AITickets();
                aiticket.setTicketID(cursor.getString(0));
                aiticket.setStatusID(cursor.getString(1));
                aiticket.setStatusName(cursor.getString(2));
                aiticket.setBreedID(cursor.getString(3));
                aiticket.setBreedName(cursor.getString(4));
                aiticket.setSemenDate(cursor.getString(5));
                aiticket.setComplaintDate(cursor.getString(6));
                aiticket.setMobileNumber(cursor.getString(7));
                aiticket.setSequenceid(cursor.getInt(8));
                aiticket.setTicketActive(cursor.getString(9));
                aiticket.setFlag(cursor.getString(10));
                // Adding ticket to list
                aiticketList.add(aiticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ticket list
        return aiticketList;
    }

    /**
     * This overwrites every aitickets column it names with the object's values, so a null field
     * stores SQL NULL. otp is not touched. Like the other update methods it never inserts, and it
     * returns 0 when no row has this ticket_id.
     */
    public int updateAITicketPush(AITickets aiTickets) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ticket_id", aiTickets.getTicketID());
        values.put("farmer_id", aiTickets.getFarmerID());
        values.put("farmer_name", aiTickets.getFarmerName());
        values.put("village_id", aiTickets.getVillageID());
        values.put("village_name", aiTickets.getVillageName());
        values.put("status_id", aiTickets.getStatusID());
        values.put("status_name", aiTickets.getStatusName());
        values.put("breedid", aiTickets.getBreedID());
        values.put("breedname", aiTickets.getBreedName());
        values.put("complaint_date", aiTickets.getComplaintDate());
        values.put("mobile_number", aiTickets.getMobileNumber());
        values.put("latitude", aiTickets.getLatitude());
        values.put("longitude", aiTickets.getLongitude());
        values.put("appointeddate", aiTickets.getAppointedate());
        values.put("atat", aiTickets.getATAT());
        values.put("dtat", aiTickets.getDTAT());
        values.put("semendate", aiTickets.getSemenDate());
        values.put("seq_id", aiTickets.getSequenceid());
        values.put("ticketactive", aiTickets.getTicketActive());
        values.put("flag", aiTickets.getFlag());
        // updating row
        return db.update("aitickets", values, "ticket_id" + " = ?",
                new String[]{String.valueOf(aiTickets.getTicketID())});
    }

    /**
     * Only ticketactive changes. ticket_id is rewritten with the same value used in the WHERE
     * clause.
     */
    public int updateAITicketExpiry(AITickets aiTickets) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ticket_id", aiTickets.getTicketID());
        values.put("ticketactive", aiTickets.getTicketActive());
        // updating row
        return db.update("aitickets", values, "ticket_id" + " = ?",
                new String[]{String.valueOf(aiTickets.getTicketID())});
    }
    /**
     * This uses the same projection and column positions as getAITicket, plus an exact match on
     * village_name. All five arguments must be non-null.
     */
    public List<AITickets> getAITicketMap(String statusName,String statusName1,String statusName2,String villageName,String ticketActive) {
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("aitickets", new String[]{"ticket_id", "farmer_id","farmer_name","village_id","village_name","status_id","status_name","breedid","breedname","complaint_date","mobile_number","latitude","longitude","appointeddate","atat","dtat","semendate","ticketactive","flag"}, "status_name in(?,?,?) AND village_name=? AND ticketactive=?",
                new String[]{statusName,statusName1,statusName2,villageName,ticketActive}, null, null, null, null);
         Log.d("cursor", "" + cursor);
        if (cursor.moveToFirst()) {
            do {
                AITickets aiticket = new AITickets();
                aiticket.setTicketID(cursor.getString(0));
                aiticket.setFarmerID(cursor.getString(1));
                aiticket.setFarmerName(cursor.getString(2));
                aiticket.setVillageID(cursor.getString(3));
                aiticket.setVillageName(cursor.getString(4));
                aiticket.setStatusID(cursor.getString(5));
                aiticket.setStatusName(cursor.getString(6));
                aiticket.setBreedID(cursor.getString(7));
                aiticket.setBreedName(cursor.getString(8));
                aiticket.setComplaintDate(cursor.getString(9));
                aiticket.setMobileNumber(cursor.getString(10));
                aiticket.setLatitude(cursor.getString(11));
                aiticket.setLongitude(cursor.getString(12));
                aiticket.setAppointedate(cursor.getString(13));
                aiticket.setATAT(cursor.getString(14));
                aiticket.setDTAT(cursor.getString(15));
                aiticket.setSemenDate(cursor.getString(16));
                aiticket.setTicketActive(cursor.getString(17));
                aiticket.setFlag(cursor.getString(18));
                // Adding ticket to list
                aiticketList.add(aiticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ticket list
        return aiticketList;
    }
    public int getAIStatusCount(String STATUS_NAME) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count= 0;
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM aitickets WHERE status_name=? ", new String[]{String.valueOf(STATUS_NAME)});
        if(cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return count;
    }

    // Getting AI count
    public int getAICount(String STATUS_NAME) {
        // This runs the same query as getAIStatusCount apart from trailing spaces, so both return
        // the same number for the same status.
        SQLiteDatabase db = this.getReadableDatabase();
        int count= 0;
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM aitickets WHERE status_name=?  ", new String[]{String.valueOf(STATUS_NAME)});
        if(cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return count;
    }

   //Breed stock list
    public List<Breed> getBreedList() {
        // breedstock is laid out differently from breeds. quantity sits at index 2 and pushes
        // yielder and strawbullno to 3 and 4, so these positions cannot be copied from getBreed.
        List<Breed> breedList = new ArrayList<Breed>();
        // Select All Query
        String selectQuery = "SELECT  * FROM breedstock";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Breed breed = new Breed();
                breed.setBreedID(cursor.getString(0));
                breed.setBreedName(cursor.getString(1));
                breed.setQuantity(cursor.getString(2));
                breed.setYielder(cursor.getString(3));
                breed.setStrawBullNo(cursor.getString(4));
                // Adding breed to list
                breedList.add(breed);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return breed list
        return breedList;
    }

    //Getting tracked tickets by flag

    public List<AITickets> getAITicketOffline(String flag) {
        // Reads tracker rows by flag, including the columns written by addAITicketTracker that
        // getAITicketTrack leaves out: appointed date, coordinates, days, feedback and remarks.
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("aitickets_tracker", new String[]{"ticket_id", "status_id", "status_name", "breedid", "breedname", "appointeddate","latitude","longitude","semendate","seq_id","days","aifeedback","airemarks","ticketactive","flag"}, "flag=?",
                new String[]{flag}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                AITickets aiticket = new AITickets();
                aiticket.setTicketID(cursor.getString(0));
                aiticket.setStatusID(cursor.getString(1));
                aiticket.setStatusName(cursor.getString(2));
                aiticket.setBreedID(cursor.getString(3));
                aiticket.setBreedName(cursor.getString(4));
                aiticket.setAppointedate(cursor.getString(5));
                aiticket.setLatitude(cursor.getString(6));
                aiticket.setLongitude(cursor.getString(7));
                aiticket.setSemenDate(cursor.getString(8));
                aiticket.setSequenceid(cursor.getInt(9));
                aiticket.setDays(cursor.getInt(10));
                aiticket.setFeedback(cursor.getString(11));
                aiticket.setRemarks(cursor.getString(12));
                aiticket.setTicketActive(cursor.getString(13));
                aiticket.setFlag(cursor.getString(14));
                // Adding ticket to list
                aiticketList.add(aiticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ticket list
        return aiticketList;
    }

    //Updating Breed Stock Quantity
    public int updateAIStock(Breed breed) {
        // The row is keyed on breedid in breedstock. If that breed has no stock row, nothing is
        // added and 0 is returned, so the row must exist before its quantity can be set.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("breedid", breed.getBreedID());
        values.put("breedname", breed.getBreedName());
        values.put("quantity", breed.getQuantity());
        // updating row
        return db.update("breedstock", values, "breedid" + " = ?",
                new String[]{String.valueOf(breed.getBreedID())});
    }

    /**
     * This follows the same one-row COUNT pattern as getAITicketCount, against the data table. A
     * null ticket_id is bound as the text "null".
     */
    public int getTicketCollectedDataCount(String ticket_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count= 0;
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM data WHERE ticket_id=?", new String[]{String.valueOf(ticket_id)});
        if(cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return count;
    }
    /**
     * Cursor values go to the CattleDetails constructor in projection order, so the column list
     * and the argument order must stay in step. Only the first matching row is used.
     */
    public CattleDetails getCollectedDetails(String ticketID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("data", new String[]{"temperature","eyes", "feases","feasesroutine","pattern","urine","foodintake", "flag"}, "ticket_id=?",
                new String[]{ticketID}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        CattleDetails details = new CattleDetails(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
        cursor.close();
        return details;
    }
    /**
     * This follows the same one-row COUNT pattern, matching breedid in breeds. A null id is bound
     * as the text "null".
     */
    public int getBreedCount(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count= 0;
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM breeds WHERE breedid=?", new String[]{String.valueOf(id)});
        if(cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return count;
    }

    /**
     * This follows the same one-row COUNT pattern, matching medicine_id in medinventory. A null id
     * is bound as the text "null".
     */
    public int getMedicineCount(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count= 0;
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM medinventory WHERE medicine_id=?", new String[]{String.valueOf(id)});
        if(cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        db.close();
        return count;
    }

    /**
     * Returns collected data rows with the given flag, including ticket_id. getCollectedDetails
     * reads a single ticket and leaves ticket_id out.
     */
    public List<CattleDetails> getPreCollectedData(String flag) {
        List<CattleDetails> detailsList = new ArrayList<CattleDetails>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("data", new String[]{"ticket_id", "temperature", "eyes", "feases", "feasesroutine", "pattern","urine","foodintake","flag"}, "flag=?",
                new String[]{flag}, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                CattleDetails details = new CattleDetails();
                details.setTicketID(cursor.getString(0));
                details.setTemperature(cursor.getString(1));
                details.setEyesColor(cursor.getString(2));
                details.setFeasesColor(cursor.getString(3));
                details.setFeasesRoutine(cursor.getString(4));
                details.setBreathingPattern(cursor.getString(5));
                details.setUrineColor(cursor.getString(6));
                details.setFoodIntake(cursor.getString(7));
                details.setFlag(cursor.getString(8));
                // Adding details to list
                detailsList.add(details);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return details list
        return detailsList;
    }

}
