package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper that maps ticket, status, doctor, paravet, village and login tracker rows to model
 * objects. Lookups return empty objects or empty strings rather than null when nothing matches.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * The login tracker methods read SharedPreference through this field, so it must be set before
     * they are called.
     */
    public Context context;


    /**
     * All five arguments are bound as strings and none may be null. To match fewer than three
     * statuses, repeat one of them, for example ("Open", "Open", "Closed").
     */
    public List<Ticket> getAdTicketMap(String Status, String Status1, String Status3, String Village, String Active) {
        List<Ticket> trackList = new ArrayList<Ticket>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name", "status_id", "status_name", "advisory_type", "ad_query",
                        "complaint_date", "mobile_number", "latitude", "longitude", "appointeddate", "atat", "dtat", "semendate", "ticketactive",
                        "flag"}, "status_name in(?,?,?) AND village_name=? AND ticketactive=?",
                new String[]{Status, Status1, Status3, Village, Active}, null, null, null, null);
        Log.d("cursor", "" + cursor);

        if (cursor.moveToFirst()) {
            do {

                Ticket ticket = new Ticket();
                ticket.setTicketID(cursor.getString(0));
                ticket.setFarmerID(cursor.getString(1));
                ticket.setFarmerName(cursor.getString(2));
                ticket.setVillageID(cursor.getString(3));
                ticket.setVillageName(cursor.getString(4));
                ticket.setStatusID(cursor.getString(5));
                ticket.setStatusName(cursor.getString(6));
                ticket.setAdvisoryType(cursor.getString(7));
                ticket.setAdvisoryQuery(cursor.getString(8));
                ticket.setComplaintDate(cursor.getString(9));
                ticket.setMobileNumber(cursor.getString(10));
                ticket.setLatitude(cursor.getString(11));
                ticket.setLongitude(cursor.getString(12));
                ticket.setAppointedate(cursor.getString(13));
                // Index 14 (atat) and 16 (semendate) are read by no setter. Indices follow the
                // column array in the query above, so adding or reordering a column there shifts
                // every index from that point.
                ticket.setDTAT(cursor.getString(15));
                ticket.setTicketActive(cursor.getString(17));
                ticket.setFlag(cursor.getString(18));
                // Adding tickets to list
                trackList.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return ticket list
        return trackList;
    }

    public int getAdTicketStatusCount(String ticketid) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        // Counts rows whose status_name equals the argument. COUNT always yields one row, so the
        // result is 0 when nothing matches.
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM adtickets WHERE status_name=? ", new String[]{String.valueOf(ticketid)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        // Closing here is followed by later calls that reopen through getReadableDatabase or
        // getWritableDatabase, which the helper allows after close.
        db.close();
        return count;
    }

    public Ticket getAdvisorySequenceid(String ticketid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"seq_id"}, "ticket_id=?",
                new String[]{ticketid}, null, null, null, null);

        Ticket Adticket;
        if (cursor != null && cursor.moveToFirst()) {
            // Uses the int constructor with seq_id. When no ticket matches, the no-argument Ticket
            // is returned instead.
            Adticket = new Ticket(cursor.getInt(0));
        } else {
            Adticket = new Ticket();
        }
        cursor.close();
        return Adticket;
    }

    public Ticket getSequenceidAd(String ticketid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"seq_id", "otp"}, "ticket_id=?",
                new String[]{ticketid}, null, null, null, null);

        Ticket Adticket;
        if (cursor != null && cursor.moveToFirst()) {
            // seq_id and otp of the first matching row. The fallback holds two empty strings
            // through the String constructor instead.
            Adticket = new Ticket(cursor.getInt(0), cursor.getString(1));
        } else {
            Adticket = new Ticket("", "");
        }
        cursor.close();
        return Adticket;
    }

    public List<Status> getAdStatus() {
        List<Status> statusList = new ArrayList<Status>();

        // The status name is fixed to "Closed", so the list holds only rows for that status.
        String selectQuery = "SELECT  status_id,status_name,AD_substatus FROM status WHERE status_name = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor =
                db.rawQuery(selectQuery, new String[]{"Closed"});
        if (cursor.moveToFirst()) {
            do {
                Status status = new Status();
                status.setStatusID(cursor.getString(0));
                status.setStatusName(cursor.getString(1));
                status.setSubMasterStatus(cursor.getString(2));
                statusList.add(status);
            } while (cursor.moveToNext());
        }

        // closing cursor
        cursor.close();

        // returning status
        return statusList;
    }

    public String getReferredToByRole(String assignedTo) {
        String role = assignedTo;
        // A value with "/" lists several roles, and the first segment containing "AD" is used. For
        // example, "VO/AD1" gives "AD1", while "VO/LS" gives "", which skips the lookup and
        // returns "". A value without "/" is used whole. A null assignedTo fails here, before the
        // null check below.
        if (assignedTo.contains("/")) {
            // use the AD role among the listed roles, or none if there is no AD role
            role = "";
            String roles[] = assignedTo.split("/");
            for (String name : roles) {
                if (name.contains("AD")) {
                    role = name;
                    break;
                }
            }
        }
        String referTo = "";
        // A blank role skips the query and yields "". With several matching rows, the first one's
        // refer_to is used.
        if (role != null && role.trim().length() > 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT refer_to FROM advisory_master WHERE assign_to = ?";
            Cursor cursor =
                    db.rawQuery(selectQuery, new String[]{role});
            if (cursor != null && cursor.moveToFirst()) {
                referTo = cursor.getString(0);
            }
            cursor.close();
            db.close();
        }
        return referTo;
    }

    /**
     * Rewrites only status, activity, sequence and flag for the ticket with the same id. ticket_id
     * is set to its own value. The return is the number of rows changed, 0 when the id is unknown.
     */
    public int updateAdTicketTreat(Ticket adticket) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ticket_id", adticket.getTicketID());
        contentValues.put("status_id", adticket.getStatusID());
        contentValues.put("status_name", adticket.getStatusName());
        contentValues.put("ticketactive", adticket.getTicketActive());
        contentValues.put("seq_id", adticket.getSequenceID());
        contentValues.put("flag", adticket.getFlag());

        // updating row
        return db.update("adtickets", contentValues, "ticket_id = ?",
                new String[]{String.valueOf(adticket.getTicketID())});
    }

    /**
     * Like updateAdTicketTreat but also rewrites level, dates, advisory type and query. Farmer,
     * village and location columns stay unchanged.
     */
    public int updateAdTicket(Ticket adticket) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ticket_id", adticket.getTicketID());
        contentValues.put("level_name", adticket.getLevelName());
        contentValues.put("status_id", adticket.getStatusID());
        contentValues.put("status_name", adticket.getStatusName());
        contentValues.put("appointeddate", adticket.getAppointedate());
        contentValues.put("complaint_date", adticket.getComplaintDate());
        contentValues.put("ticketactive", adticket.getTicketActive());
        contentValues.put("flag", adticket.getFlag());
        contentValues.put("seq_id", adticket.getSequenceID());
        contentValues.put("advisory_type", adticket.getAdvisoryType());
        contentValues.put("ad_query", adticket.getAdvisoryQuery());

        // updating row
        return db.update("adtickets", contentValues, "ticket_id = ?",
                new String[]{String.valueOf(adticket.getTicketID())});
    }

    public String getAdvisoryTypeById(String advisory_id) {
        String advType = "";
        // A null or blank id returns "" without opening the database.
        if (advisory_id != null && advisory_id.trim().length() > 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT advisory_type FROM advisory_master WHERE advisory_id = ?";
            Cursor cursor =
                    db.rawQuery(selectQuery, new String[]{advisory_id});
            if (cursor != null && cursor.moveToFirst()) {
                advType = cursor.getString(0);
            }
            cursor.close();
            db.close();
        }
        return advType;
    }

    //////Ticket by Id
    public Ticket getAdTicketByID(String ticketid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"ticket_id", "status_name", "seq_id", "ticketactive"}, "ticket_id=?",
                new String[]{ticketid}, null, null, null, null);

        Ticket ticket_id;
        if (cursor != null && cursor.moveToFirst()) {
            // seq_id is read as an int here. The fallback passes four empty strings, which selects
            // a different constructor, so callers must handle both shapes.
            ticket_id = new Ticket(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
        } else {
            // Empty ticket id and status mark a missing ticket for callers that check these
            // fields.
            ticket_id = new Ticket("", "", "", "");
        }
        cursor.close();
        return ticket_id;
    }

    /**
     * Rewrites nearly every column from the pushed ticket. otp and atat are not touched.
     */
    public int updateAdTicketPush(Ticket ticket_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ticket_id", ticket_id.getTicketID());
        contentValues.put("farmer_id", ticket_id.getFarmerID());
        contentValues.put("farmer_name", ticket_id.getFarmerName());
        contentValues.put("village_id", ticket_id.getVillageID());
        contentValues.put("village_name", ticket_id.getVillageName());
        contentValues.put("status_id", ticket_id.getStatusID());
        contentValues.put("status_name", ticket_id.getStatusName());
        contentValues.put("complaint_date", ticket_id.getComplaintDate());
        contentValues.put("mobile_number", ticket_id.getMobileNumber());
        contentValues.put("latitude", ticket_id.getLatitude());
        contentValues.put("longitude", ticket_id.getLongitude());
        contentValues.put("appointeddate", ticket_id.getAppointedate());
        contentValues.put("dtat", ticket_id.getDTAT());
        contentValues.put("seq_id", ticket_id.getSequenceID());
        contentValues.put("ticketactive", ticket_id.getTicketActive());
        contentValues.put("flag", ticket_id.getFlag());
        contentValues.put("advisory_type", ticket_id.getAdvisoryType());
        contentValues.put("ad_query", ticket_id.getAdvisoryQuery());
        contentValues.put("level_name", ticket_id.getLevelName());
        // updating row
        return db.update("adtickets", contentValues, "ticket_id = ?",
                new String[]{String.valueOf(ticket_id.getTicketID())});
    }

    //////Get Doctor List by Dist Id for queries
    public List<DoctorMaster> getAllDoctorListByDstId(String Did) {
        List<DoctorMaster> doctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getReadableDatabase();

        // DISTINCT applies to the whole selected row, not only to Doctor. Column 2 is Doctor
        // again, so DoctorNo receives the same value as DoctorID, unlike getDoctorDetails, which
        // reads DoctorNum.
        String selectQuery = "SELECT distinct(Doctor), DoctorName,Doctor FROM tbl_DoctorParavet WHERE DistrictID = ? and "
                + "Doctor IS NOT NULL and DoctorName IS NOT NULL";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{Did});
        if (cursor.moveToFirst()) {
            do {
                DoctorMaster DoctorMaster = new DoctorMaster();
                DoctorMaster.setDoctorID(cursor.getString(0));
                DoctorMaster.setDoctorName(cursor.getString(1));
                DoctorMaster.setDoctorNo(cursor.getString(2));
                doctorMasterList.add(DoctorMaster);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return doctorMasterList;
    }

    //////Get Paravet List by of particular Doctor of a Dist ID for queries
    public List<DoctorMaster> getAllParavetListByDoctorId(String docId) {
        List<DoctorMaster> doctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Blank-free variant. Rows with a null Paravet or ParavetName are excluded, unlike
        // getParavetDetails.
        String selectQuery = "SELECT distinct(Paravet), ParavetName FROM tbl_DoctorParavet WHERE Doctor = ? and "
                + "Paravet IS NOT NULL and ParavetName IS NOT NULL";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{docId});
        if (cursor.moveToFirst()) {
            do {
                DoctorMaster paravetMaster = new DoctorMaster();
                paravetMaster.setParavetID(cursor.getString(0));
                paravetMaster.setParavetName(cursor.getString(1));
                doctorMasterList.add(paravetMaster);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return doctorMasterList;
    }

    //////Get Paravet List of a Dist ID for queries
    public List<DoctorMaster> getAllParavetListByDstId(String Did) {
        List<DoctorMaster> doctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT distinct(Paravet), ParavetName FROM tbl_DoctorParavet WHERE DistrictID = ? and Paravet IS NOT NULL and ParavetName IS NOT NULL";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{Did});
        if (cursor.moveToFirst()) {
            do {
                DoctorMaster paravetMaster = new DoctorMaster();
                paravetMaster.setParavetID(cursor.getString(0));
                paravetMaster.setParavetName(cursor.getString(1));
                doctorMasterList.add(paravetMaster);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return doctorMasterList;
    }


    //Get Doctor Details by Dstt ID for dropdown
    public List<DoctorMaster> getDoctorDetails(String Did) {
        List<DoctorMaster> DoctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT distinct(Doctor), DoctorName,DoctorNum FROM tbl_DoctorParavet WHERE DistrictID = ? and "
                + "Doctor IS NOT NULL and DoctorName IS NOT NULL";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{Did});
        if (cursor.moveToFirst()) {
            do {
                DoctorMaster DoctorMaster = new DoctorMaster();
                DoctorMaster.setDoctorID(cursor.getString(0));
                DoctorMaster.setDoctorName(cursor.getString(1));
                DoctorMaster.setDoctorNo(cursor.getString(2));
                DoctorMasterList.add(DoctorMaster);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return DoctorMasterList;
    }

    //For Paravet dropdown
    public List<DoctorMaster> getParavetDetails(String distID, String docId) {
        List<DoctorMaster> DoctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getWritableDatabase();

        // No NOT NULL filter here, so entries with a null paravet id or name can appear in the
        // dropdown list.
        String selectQuery = "SELECT distinct(Paravet), ParavetName,ParavetNo FROM tbl_DoctorParavet WHERE DistrictID = ? AND Doctor =?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{distID, docId});
        if (cursor.moveToFirst()) {
            do {
                DoctorMaster DoctorMaster = new DoctorMaster();
                DoctorMaster.setParavetID(cursor.getString(0));
                DoctorMaster.setParavetName(cursor.getString(1));
                DoctorMaster.setParavetNo(cursor.getString(2));
                DoctorMasterList.add(DoctorMaster);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return DoctorMasterList;
    }

    // to get Doctor id selected from dropdown
    public DoctorMaster getDoctorid(String distID, String DoctorName) {
        SQLiteDatabase db = this.getReadableDatabase();

        // When several doctors in the district share this name, only the first row is used. No
        // match gives an empty DoctorMaster.
        String selectQuery = "SELECT distinct(Doctor), DoctorName,DoctorNum FROM tbl_DoctorParavet WHERE DistrictID = ? AND DoctorName =?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{distID, DoctorName});
        DoctorMaster DoctorMaster;
        if (cursor != null && cursor.moveToFirst()) {
            DoctorMaster = new DoctorMaster(cursor.getString(0), cursor.getString(1), cursor.getString(2));
        } else {
            DoctorMaster = new DoctorMaster();
        }
        cursor.close();

        return DoctorMaster;
    }

    //Get AI Details by Dstt ID for dropdown
    public List<DoctorMaster> getAIDetails(String distID) {
        List<DoctorMaster> DoctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getWritableDatabase();

        // No NOT NULL filter, so a null doctor entry can be listed.
        String selectQuery = "SELECT distinct(Doctor), DoctorName,DoctorNum FROM tbl_AIDoctorAgent WHERE DistrictID = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{distID});
        if (cursor.moveToFirst()) {
            do {
                DoctorMaster DoctorMaster = new DoctorMaster();
                DoctorMaster.setDoctorID(cursor.getString(0));
                DoctorMaster.setDoctorName(cursor.getString(1));
                DoctorMaster.setDoctorNo(cursor.getString(2));
                DoctorMasterList.add(DoctorMaster);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return DoctorMasterList;
    }

    //For AI Agent dropdown
    public List<DoctorMaster> getAIAgentDetails(String distID, String doctor) {
        List<DoctorMaster> DoctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getWritableDatabase();

        // The AI agent list reuses the paravet fields of DoctorMaster to hold agent id, name and
        // number.
        String selectQuery = "SELECT distinct(Paravet), ParavetName,ParavetNo FROM tbl_AIDoctorAgent WHERE DistrictID = ? AND Doctor =?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{distID, doctor});
        if (cursor.moveToFirst()) {
            do {
                DoctorMaster DoctorMaster = new DoctorMaster();
                DoctorMaster.setParavetID(cursor.getString(0));
                DoctorMaster.setParavetName(cursor.getString(1));
                DoctorMaster.setParavetNo(cursor.getString(2));
                DoctorMasterList.add(DoctorMaster);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return DoctorMasterList;
    }

    // to get AI Doctor id selected from dropdown
    public DoctorMaster getAIgentsid(String distID, String DoctorName) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Same lookup as getDoctorid, but against tbl_AIDoctorAgent. The first row wins when names
        // repeat.
        String selectQuery = "SELECT distinct(Doctor), DoctorName,DoctorNum FROM tbl_AIDoctorAgent WHERE DistrictID = ? AND DoctorName =?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{distID, DoctorName});
        DoctorMaster DoctorMaster;
        if (cursor != null && cursor.moveToFirst()) {
            DoctorMaster = new DoctorMaster(cursor.getString(0), cursor.getString(1), cursor.getString(2));
        } else {
            DoctorMaster = new DoctorMaster();
        }
        cursor.close();

        return DoctorMaster;
    }

    // Adding ad tickets
    public void addAdTicketsList(List<Ticket> tickets) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Each ticket is inserted on its own, with no surrounding transaction. insert reports
            // a failed row by returning -1 instead of throwing, so one failing ticket does not
            // stop the rest.
            for (Ticket ticket : tickets) {
                ContentValues values = new ContentValues();
                values.put("ticket_id", ticket.getTicketID());
                values.put("farmer_id", ticket.getFarmerID());
                values.put("farmer_name", ticket.getFarmerName());
                values.put("mobile_number", ticket.getMobileNumber());
                values.put("complaint_date", ticket.getComplaintDate());
                values.put("status_id", ticket.getStatusID());
                values.put("status_name", ticket.getStatusName());
                values.put("village_id", ticket.getVillageID());
                values.put("village_name", ticket.getVillageName());
                values.put("latitude", ticket.getLatitude());
                values.put("longitude", ticket.getLongitude());
                values.put("appointeddate", ticket.getAppointedate());
                values.put("dtat", ticket.getDTAT());
                values.put("seq_id", ticket.getSequenceID());
                values.put("ad_query", ticket.getAdvisoryQuery());
                values.put("ticketactive", ticket.getTicketActive());
                values.put("flag", ticket.getFlag());
                values.put("advisory_type", ticket.getAdvisoryType());
                values.put("level_name", ticket.getLevelName());
                // otp is written only here. The update methods leave it as stored.
                values.put("otp", ticket.getOtp());


                db.insert("adtickets", null, values);
            }
            // Reached only when the loop finishes. An exception skips this close and is only
            // printed.
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ticketactive actually changes. Returns 0 when no row has this ticket id.
     */
    public int updateADExpiry(Ticket ticket) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ticket_id", ticket.getTicketID());
        contentValues.put("ticketactive", ticket.getTicketActive());

        // updating row
        return db.update("adtickets", contentValues, "ticket_id = ?", new String[]{String.valueOf(ticket.getTicketID())});
    }

    // Adding login
    public void addLoginRecord(LoginTracker tracker) {
        try {
            // The count is looked up by the "doctorid" stored in SharedPreference, but the update
            // below matches on tracker.getUserId(). If no doctorid is stored, the count is 0 and a
            // new row is inserted every time. getLoginTrackerRecrdCount closes the database before
            // this reopens it.
            int recordcount = getLoginTrackerRecrdCount();
            if (recordcount == 0) {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("KEY_USER_ID", tracker.getUserId());
                values.put("KEY_LOGIN_STATUS", tracker.getLoginStatus());
                values.put("KEY_INSTALL_STATUS", tracker.getInstallStatus());
                values.put("KEY_FIRST_VISITED", tracker.getFirstVisited());
                values.put("KEY_LAST_VISITED", tracker.getLastVisited());
                values.put("KEY_DEVICE_DATE_TIME", tracker.getDeviceDateTime());
                values.put("KEY_IMEI", tracker.getImeiNumber());
                values.put("KEY_INSTALL_DATE", tracker.getInstallDate());
                values.put("KEY_LOGIN_DATE", tracker.getLoginDate());
                values.put("flag", tracker.getFlag());

                // inserting row
                db.insert("login_tracker", null, values);
                // Closing database connection
                db.close();
            } else {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("KEY_USER_ID", tracker.getUserId());
                values.put("KEY_LOGIN_STATUS", tracker.getLoginStatus());
                values.put("KEY_INSTALL_STATUS", tracker.getInstallStatus());
                values.put("KEY_FIRST_VISITED", tracker.getFirstVisited());
                values.put("KEY_LAST_VISITED", tracker.getLastVisited());
                values.put("KEY_DEVICE_DATE_TIME", tracker.getDeviceDateTime());
                values.put("KEY_IMEI", tracker.getImeiNumber());
                values.put("KEY_INSTALL_DATE", tracker.getInstallDate());
                values.put("KEY_LOGIN_DATE", tracker.getLoginDate());
                values.put("flag", tracker.getFlag());

                // Rewrites every login_tracker row for this user id. If none match, nothing is
                // written and no error is raised.
                db.update("login_tracker", values,
                        "KEY_USER_ID = ?", new String[]{tracker.getUserId()});
                db.close();// Closing database connection
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Get login tracker records count
    public int getLoginTrackerRecrdCount() {
        int recordCount = 0;
        // Returns 0 without touching the database when no doctorid is stored. Otherwise it counts
        // login_tracker rows for that id.
        String doctorid = SharedPreference.getString(context, "doctorid");
        if (doctorid != null && doctorid.trim().length() > 0) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("login_tracker", null, "KEY_USER_ID = ?",
                    new String[]{doctorid}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                recordCount = cursor.getCount();
            }
            cursor.close();
            db.close();
        }
        return recordCount;
    }

    // Get login tracker records Offline
    public LoginTracker getLoginTrackerRecrdOffline() {
        LoginTracker loginTracker = new LoginTracker();
        String doctorid = SharedPreference.getString(context, "doctorid");

        if (doctorid != null && doctorid.trim().length() > 0) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("login_tracker", null, "KEY_USER_ID = ?",
                    new String[]{doctorid}, null, null, null, null);
            // The query selects all columns, so the indices depend on the table's column order.
            // With several rows for one user, each row overwrites the previous one and the last
            // row wins. With no row, or no stored doctorid, the tracker stays as constructed.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    loginTracker.setUserId(cursor.getString(0));
                    loginTracker.setLoginStatus(cursor.getString(1));
                    loginTracker.setInstallStatus(cursor.getString(2));
                    loginTracker.setFirstVisited(cursor.getString(3));
                    loginTracker.setLastVisited(cursor.getString(4));
                    loginTracker.setDeviceDateTime(cursor.getString(5));
                    loginTracker.setImeiNumber(cursor.getString(6));
                    loginTracker.setInstallDate(cursor.getString(7));
                    loginTracker.setLoginDate(cursor.getString(8));
                    loginTracker.setFlag(cursor.getString(9));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }
        return loginTracker;
    }



    /// method to check if Village table is Empty
    public boolean isVillageEmpty() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select exists(select 1 from villages);";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        // EXISTS yields 1 when at least one row is present and 0 otherwise, so true means the
        // villages table has no rows.
        boolean result = cursor.getInt(0) != 1;
        cursor.close();
        db.close();
        return result;
    }

    /// method to check Max Datetime in Village table
    public String GetmaxDatetimefromVillage() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select max(created_datetime) from villages";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        // max() over an empty table yields SQL NULL, so this returns null rather than an empty
        // string.
        String datetime = cursor.getString(0);

        cursor.close();
        db.close();
        return datetime;
    }

    /// check if value exits in database
    public boolean checkIfvillageidExist(String tableName, String dbfield, String fieldValue) {
        boolean check = false;
        try {
            SQLiteDatabase sqldb = this.getReadableDatabase();
            // Only fieldValue is bound. tableName and dbfield are concatenated into the SQL, so
            // they must be plain table and column names. Any failure, including a missing table or
            // column, is logged and reported as false.
            String Query = "SELECT " + dbfield + " FROM " + tableName + " WHERE " + dbfield + "=?";
            Cursor cursor = sqldb.rawQuery(Query, new String[]{fieldValue});
            if (cursor.moveToFirst()) {
                check = true;
            }
            sqldb.close();
        } catch (Exception e) {
            Log.d("Exception occured", "Exception occured " + e);
        }
        return check;

    }
}
