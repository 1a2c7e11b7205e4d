package com.ixtatro.sanjeevani.io;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;
import com.ixtatro.sanjeevani.masterupdate.MasterUpdateModel;
import com.ixtatro.sanjeevani.masterupdate.WhereClauseModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for doctorManager.db. The database normally comes as a prebuilt file copied from the
 * app's assets on first use. onCreate only adds the tables below when they are missing. The file
 * can also be replaced by a backup or restore file whose path is kept in SharedPreference.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    SQLiteDatabase db;
    /**
     * Static: set by openDataBase on any instance and closed by close() on any instance.
     */
    static SQLiteDatabase sqliteDataBase;
    public  Context context;
    /**
     * Static, so every instance shares the path last written by a constructor or
     * disConnectRestoreDb. It is empty until the first DatabaseHandler is built.
     */
    private static String DB_PATH = "";

    public static final String TAG = DatabaseHandler.class.getSimpleName();
    public static final String TABLE_WHERE_CLAUSE = "TABLE_WHERE_CLAUSE";

    public DatabaseHandler(Context context) {
        // The file name must match the asset name and the name used with DB_PATH throughout this
        // class. Raising the version number makes the helper call onUpgrade on the next open.
        super(context, "doctorManager.db", null, 5);
        this.context = context;
        if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        // A failed asset copy is only printed. The constructor still returns, and the helper later
        // opens whatever file is on disk.
        try {
            //creates a default database in the system from assets
            createDataBase();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // Check the database is exist or not

    public void createDataBase() throws  IOException{
        // Only a missing file triggers the copy; an existing file is kept whatever its contents.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper first creates the databases directory and an empty
            // database file, so the FileOutputStream in copyDataBase has somewhere to write. The
            // asset bytes then overwrite that file.
            this.getWritableDatabase();
            copyDataBase();
        }
    }
    public boolean checkDataBase(){
        boolean checkDb = false;
        // Only existence is checked, so an empty or partly copied file counts as present.
        File dbfile = new File(DB_PATH + "doctorManager.db");
        Log.i("dbFile", dbfile + "   " + dbfile.exists());
        checkDb = dbfile.exists();
        return checkDb;
    }
    // Copies your database from your local assets-folder to the just created
    // empty database in the system folder, from where it can be accessed and
    // handled.
    // This is done by transferring bytestream.
    private void copyDataBase() throws IOException {
        // Open your localdb as the input stream
        InputStream myInput = context.getAssets().open("doctorManager.db");
        // Path to the just created empty db
        String outFileName = DB_PATH + "doctorManager.db";
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes exactly the
        // bytes read, so the last partial buffer is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    // Open the database copied from the assets folder (pre-installed database)
    public void openDataBase() throws SQLException {
        String myPath = DB_PATH + "doctorManager.db";
        // Opens the file directly, outside the helper, as a separate connection kept in the static
        // field. It fails if the file does not exist.
        sqliteDataBase= SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }
    /**
     * Sets DB_PATH the same way as the constructor, then replaces the database with the backup
     * file. An IOException is only printed.
     */
    public void disConnectRestoreDb() {
        if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        try {
            disConnectDb();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void disConnectDb() throws IOException{
        // The old file is deleted first. getWritableDatabase then recreates the directory and an
        // empty file for the copy to overwrite.
        if (checkDataBase()) {
            new File(DB_PATH + "doctorManager.db").delete();
        }
        this.getWritableDatabase();
        // The backup path comes from the "backUpDbFile" preference. If it is null, FileInputStream
        // throws NullPointerException. That is not an IOException, so disConnectRestoreDb does not
        // catch it.
        String restore_dbPath = SharedPreference.getString(context,"backUpDbFile");
        //Open your local db as the input stream
        InputStream myInput = new FileInputStream(restore_dbPath);
        // Path to the just created empty db
        String outFileName = DB_PATH + "doctorManager.db";
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
        // The restore flag is cleared only after the whole copy has finished. Any exception above
        // leaves "enableRestoreDb" as it was.
        SharedPreference.saveBoolean(context,"enableRestoreDb",false);

    }

    /*------  Replaces the database with a fresh copy from the assets ---------*/
    public void updateAssetsDataBase() throws Exception {
        if (checkDataBase()) {
            new File(DB_PATH + "doctorManager.db").delete();
        }
        this.getWritableDatabase();
        copyDataBase();
        // Closing releases the helper's connection, so the next getWritableDatabase opens the
        // freshly copied file.
        this.close();
    }
    /**
     * Copies the file saved under "restoreDbFile" over the current database without deleting it
     * first, using the DB_PATH set by the constructor. Every failure, including a missing file, is
     * only printed. The "Connected" toast shows only after a complete copy. Toast needs a thread
     * with a Looper, normally the main thread.
     */
    public void connectToRestoreDb() {
        try {
            if(SharedPreference.getString(context,"restoreDbFile") != null) {
                this.getWritableDatabase();
                //Open your local db as the input stream
                InputStream myInput = new FileInputStream(SharedPreference.getString(context,"restoreDbFile"));
                // Path to the just created empty db
                String outFileName = DB_PATH + "doctorManager.db";
                // Open the empty db as the output stream
                OutputStream myOutput = new FileOutputStream(outFileName);
                // transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                // Close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();
                Toast.makeText(context, "Connected", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Closes the connection from openDataBase before the helper's own. That field is static, so
     * closing any instance closes it for all.
     */
    @Override
    public synchronized void close() {

        if (sqliteDataBase != null)
             sqliteDataBase.close();

        super.close();
    }

    /** TABLE QUERIES **/
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating tables [inorder to avoid 'no such table exception].
		/*
		 * created a table TABLE NAME: disease_advice Table : Column :
		 * disease_id >> its master id . advice_id >> its master id . advice_name
		 * >> generic name like "drink lots of water".
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS disease_advice"
                + "(disease_id TEXT,"
                + "advice_id TEXT,"
                + "advice_name TEXT"
                + ")");

        /*
         * Created a table TABLE NAME : advice Table : Column : advice_id >>
         * advice_id is its master id advice_name >> advice_name is a generic
         * names like "drink lots of water"
         */

        db.execSQL("CREATE TABLE IF NOT EXISTS advice"
                + "(advice_id TEXT,"
                + "advice_name TEXT"
                + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WHERE_CLAUSE + " ( "
                + "KEY_TABLE_NAME TEXT,"
                + "KEY_DML_METHOD TEXT,"
                + "KEY_ROW_INDEX TEXT,"
                + "KEY_COLUMN_NAME TEXT,"
                + "KEY_COLUMN_VALUE TEXT,"
                + "KEY_ROW_COUNT TEXT,"
                + "KEY_WHERE_ROW_INDEX INTEGER "
                + ") ");

        // KEY_TABLE_NAME is the primary key, so a plain insert of a second row for the same table
        // name fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_MASTER_UPDATE_AKT" + " ( "
                + "KEY_TABLE_NAME TEXT PRIMARY KEY,"
                + "KEY_ROW_COUNT TEXT,"
                + "KEY_TABLE_COUNT INTEGER "
                + ") ");

        // No primary key: the same table, method and row index may be inserted more than once.
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_MASTER_UPDATE" + " ( "
                + "KEY_TABLE_NAME TEXT,"
                + "KEY_COLUMN_NAME TEXT,"
                + "KEY_COLUMN_VALUE TEXT,"
                + "KEY_ROW_INDEX TEXT,"
                + "KEY_DML_METHOD TEXT,"
                + "KEY_ROW_COUNT TEXT,"
                + "KEY_TABLE_COUNT TEXT,"
                + "KEY_WHERE_ROW_COUNT INTEGER,"
                + "KEY_WHERE_ROW_INDEX INTEGER,"
                + "sqid INTEGER,"
                + "flag TEXT"
                + ") ");

        // AUTOINCREMENT keeps KEY_ID increasing and never reuses ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS leave_rejoin"
                + " ( "
                + "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "KEY_REJOIN_DATE TEXT,"
                + "flag TEXT"
                + ") ");

        db.execSQL("CREATE TABLE IF NOT EXISTS leave_management" + " ( " +

                "KEY_LEAVE_SQID TEXT," +
                "KEY_EMP_ID TEXT," +
                "KEY_EMP_NAME TEXT," +
                "KEY_FROM_DATE TEXT," +
                "KEY_TO_DATE TEXT," +
                "KEY_ROLE TEXT," +
                "KEY_SHIFT TEXT," +
                "KEY_LEAVE_STATUS TEXT," +
                "KEY_REASON TEXT," +
                "KEY_LEAVE_TYPE TEXT," +
                "KEY_DEVICE_CREATED_DATE_TIME TEXT," +
                "KEY_APPROVED_BY TEXT," +
                "assign_to TEXT," +
                "flag TEXT"
                + ") ");
        db.execSQL("CREATE TABLE IF NOT EXISTS leave_request" + " ( " +
                "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "KEY_EMP_ID TEXT," +
                "KEY_EMP_NAME TEXT," +
                "KEY_FROM_DATE TEXT," +
                "KEY_TO_DATE TEXT," +
                "KEY_ROLE TEXT," +
                "KEY_SHIFT TEXT," +
                "KEY_REASON TEXT," +
                "KEY_LEAVE_TYPE TEXT," +
                "KEY_DEVICE_CREATED_DATE_TIME TEXT," +
                "KEY_CREATED_BY TEXT," +
                "flag TEXT"
                + ") ");


        /*
         * created a table TABLE NAME: LoginDetails inorder to maintain the
         * person login details.
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS LoginDetails"
                + "(KEY_LOGIN_DOCTOR_ID TEXT,"
                + "KEY_LOGIN_ROLE TEXT,"
                + "KEY_LOGIN_USERNAER TEXT"
                + ")");

        /*
         * created a table TABLE NAME: doctor This table all about create a new
         * tickets
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS doctor"
                + "(ticket_id TEXT PRIMARY KEY,"
                + "farmer_id TEXT,"
                + "farmer_name TEXT,"
                + "village_id TEXT,"
                + "village_name TEXT,"
                + "level_name TEXT,"
                + "status_id TEXT,"
                + "status_name TEXT,"
                + "speciesname TEXT,"
                + "complaint_date TEXT,"
                + "mobile_number TEXT,"
                + "latitude TEXT,"
                + "longitude TEXT,"
                + "appointeddate TEXT,"
                + "jmf_id TEXT,"
                + "dtat TEXT,"
                + "cattleweight TEXT,"
                + "total_cattles TEXT,"
                + "actual_cattles TEXT,"
                + "seq_id TEXT,"
                + "otp TEXT," +
                "ticketactive TEXT," +
                "flag TEXT"
                + ")");

        /*
         * created a table TABLE NAME: ticket_symptoms column: ticket_id >>
         * create ticket master Id symptom_id>> select symptom from tbl_symptom
         * symptom_name >> symptom generic name
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_symptoms"
                + "(ticket_id TEXT,"
                + "symptom_id TEXT,"
                + "symptom_name TEXT"
                + ")");

        /*
         * created a table TABLE NAME: ticket_disease column: ticket_id >>
         * create tbl_ticket master id disease_id >> select disease from
         * tbl_disease disease_name >> generic disease_naem.
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_disease"
                + "(ticket_id TEXT,"
                + "disease_id TEXT,"
                + "disease_name TEXT"
                + ")");
        /*
         * created a table TABLE NAME: ticket_prescription column: ticket_id >>
         * create tbl_ticket master id pres_id >> select medicine master id from
         * tbl_medicine pres_name >> generic pres_name pres_qty >> no of
         * medicine qty given. pres_measure >> unit specified like bottle,
         * ml etc.,
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_prescription"
                + "(ticket_id TEXT,"
                + "pres_id TEXT,"
                + "pres_name TEXT,"
                + "pres_qty TEXT,"
                + "pres_measure TEXT,"
                + "pres_medicineid TEXT,"
                + "cattleweight TEXT,"
                + "flag TEXT"
                + ")");

        /*
         * created a table TABLE NAME: ticket_treatment column: ticket_id >>
         * create tbl_ticket master id treatment_id >> select medicine master id
         * from tbl_medicine treatment_name >> generic pres_name treatment_qty
         * >> no of treatment_qty given treatment_mes>> unit specified like
         * bottle, ml etc.,
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_treatment"
                + "(ticket_id TEXT,"
                + "treatment_id TEXT,"
                + "treatment_name TEXT,"
                + "treatment_qty TEXT,"
                + "treatment_mes TEXT,"
                + "treatment_medicineid TEXT,"
                + "cattleweight TEXT,"
                + "treatment_flag TEXT"
                + ")");
        /*
         * created a table TABLE NAME: ticket_advise column: ticket_id >> create
         * tbl_ticket master id advice_id >> select advice master id from
         * tbl_advice advice_name >> generic advice names like "stop milk
         * yielding".
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_advise"
                + "(ticket_id TEXT,"
                + "advice_id TEXT,"
                + "advice_name TEXT"
                + ")");

        /*
         * created a table TABLE NAME: breedstock
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS breedstock"
                + "(breedid TEXT," + "breedname TEXT," + "quantity TEXT,"
                + "yielder TEXT," + "strawbullno TEXT" + ")");

        /*
         * created a table TABLE NAME: roinventory
         */

        db.execSQL("CREATE TABLE IF NOT EXISTS roinventory" + "(ro_id  TEXT PRIMARY KEY,"
                + "ro_name TEXT," + "ro_quantity TEXT,"
                + "ro_receivedQty TEXT," + "ro_measure TEXT,"
                + "ro_flag TEXT" + ")");

        /*
         * created a table TABLE NAME: roinventory_report
         */

        db.execSQL("CREATE TABLE IF NOT EXISTS roinventory_report" + "(ro_id  TEXT PRIMARY KEY,"
                + "ro_name TEXT," + "ro_quantity TEXT,"
                + "ro_receivedQty TEXT," + "ro_createdby TEXT,"
                + "ro_date TEXT," + "ro_updated TEXT" +
                ")");
		/*
		 * created a table TABLE NAME: Wastage Column: medicine_id >> master
		 * medicine id medicine_name >> generic name of medicine
		 * medicine_qty >> total quantity available medicine_unit >> gives
		 * the units of medicine like bottle, ml etc., medicine_miss >> missing
		 * qty like if carelessly drop
		 */
        db.execSQL("CREATE TABLE IF NOT EXISTS wastage"
                + "(medicine_id  TEXT PRIMARY KEY,"
                + "medicine_name TEXT,"
                + "medicine_qty TEXT,"
                + "medicine_unit TEXT,"
                + "medicine_miss TEXT,"
                + "medicine_flag TEXT"
                + ")");
        /*
         * created a table TABLE NAME: medinventory Column: medicine_id >>
         * medicine master id, medicine_quantity >> no of medicine qty available.
         * medicine_measurement >> unit like ml bottle etc.,
         */
        db.execSQL("CREATE TABLE IF NOT EXISTS medinventory"
                + "(medicine_id TEXT,"
                + "medicine_name TEXT,"
                + "medicine_quantity TEXT,"
                + "medicine_measurement TEXT,"
                + "medicine_flag TEXT"
                + ")");
        /*
         * Created a table TABLE NAME : newmedicine
         */

        db.execSQL("CREATE TABLE IF NOT EXISTS newmedicine"
                + "(medicine_name  TEXT,"
                + "medicine_company TEXT,"
                + "medicine_type TEXT,"
                + "medicine_genericname TEXT,"
                + "medicine_pack TEXT,"
                + "medicine_qty TEXT,"
                + "medicine_unit TEXT,"
                + "medicine_flag TEXT"
                + ")");

        // ticket_id is the primary key, so this table holds at most one row per ticket.
        db.execSQL("CREATE TABLE IF NOT EXISTS data"
                + "(ticket_id TEXT PRIMARY KEY,"
                + "temperature TEXT,"
                + "eyes TEXT,"
                + "feases TEXT,"
                + "feasesroutine TEXT,"
                + "pattern TEXT,"
                + "urine TEXT,"
                + "foodintake TEXT,"
                + "flag TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_tracker"
                + "(ticket_id TEXT,"
                + "farmer_id TEXT,"
                + "farmer_name TEXT,"
                + "village_id TEXT,"
                + "village_name TEXT,"
                + "level_name TEXT,"
                + "status_id TEXT,"
                + "status_name TEXT,"
                + "substatus TEXT,"
                + "complaint_date TEXT,"
                + "mobile_number TEXT,"
                + "latitude TEXT,"
                + "longitude TEXT,"
                + "appointeddate TEXT,"
                + "disease_trackid TEXT,"
                + "disease_trackname TEXT,"
                + "cattleweight TEXT,"
                + "createddate TEXT,"
                + "startmeter TEXT,"
                + "endmeter TEXT,"
                + "total_cattles TEXT,"
                + "actual_cattles TEXT,"
                + "seq_id TEXT,"
                + "otp TEXT,"
                + "selecteddoctorid TEXT,"
                + "selectedparavetid TEXT,"
                + "ticketactive TEXT,"
                + "flag TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_track_symptoms"
                + "(ticket_id TEXT,"
                + "symptom_id TEXT,"
                + "symptom_name TEXT,"
                + "created_date TEXT,"
                + "flag TEXT"
                + ")");


        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_track_disease"
                + "(ticket_id TEXT,"
                + "disease_id TEXT,"
                + "disease_name TEXT,"
                + "created_date TEXT,"
                + "flag TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_track_prescription"
                + "(ticket_id TEXT,"
                + "prescription_id TEXT,"
                + "prescription_name TEXT,"
                + "prescription_qty TEXT,"
                + "prescription_measure TEXT,"
                + "prescription_medicine TEXT,"
                + "created_date TEXT,"
                + "totalQauntity TEXT,"
                + "flag TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_track_advise"
                + "(ticket_id TEXT,"
                + "advise_id TEXT,"
                + "advise_name TEXT,"
                + "created_date TEXT,"
                + "flag TEXT"
                + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS ticket_track_treatment"
                + "(ticket_id TEXT,"
                + "treatment_id TEXT,"
                + "treatment_name TEXT,"
                + "treatment_qty TEXT,"
                + "treatment_measure TEXT,"
                + "treatment_medicine TEXT,"
                + "created_date TEXT,"
                + "totalQauntity TEXT,"
                + "flag TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS phonecall"
                + "(ticket TEXT,"
                + "createdate TEXT,"
                + "didnumber TEXT,"
                + "success TEXT"
                + ")");



        /*
         * Created a table TABLE NAME : aitickets Table : Column :
         * ticket_id, farmer_id, farmer_name, village_id, village_name,
         * status_id, complaint_date, mobile_number, latitude, longitude
         * appointeddate, atat,
         */

        db.execSQL("CREATE TABLE IF NOT EXISTS aitickets"
                + "(ticket_id TEXT PRIMARY KEY,"
                + "farmer_id TEXT,"
                + "farmer_name TEXT,"
                + "village_id TEXT,"
                + "village_name TEXT,"
                + "status_id TEXT,"
                + "status_name TEXT,"
                + "breedid TEXT,"
                + "breedname TEXT,"
                + "complaint_date TEXT,"
                + "mobile_number TEXT,"
                + "latitude TEXT,"
                + "longitude TEXT,"
                + "appointeddate TEXT,"
                + "atat TEXT,"
                + "dtat TEXT,"
                + "semendate TEXT,"
                + "seq_id TEXT,"
                + "otp TEXT,"
                + "days TEXT,"
                + "aifeedback TEXT,"
                + "airemarks TEXT,"
                + "ticketactive TEXT,"
                + "flag TEXT"
                + ")");


        db.execSQL("CREATE TABLE IF NOT EXISTS aitickets_tracker"
                + "(ticket_id TEXT,"
                + "status_id TEXT,"
                + "status_name TEXT,"
                + "breedid TEXT,"
                + "breedname TEXT,"
                + "appointeddate TEXT,"
                + "semendate TEXT,"
                + "complaint_date TEXT,"
                + "mobile_number TEXT,"
                + "latitude TEXT,"
                + "longitude TEXT,"
                + "createdate TEXT,"
                + "seq_id TEXT,"
                + "days TEXT,"
                + "aifeedback TEXT," +
                "airemarks TEXT,"
                + "ticketactive TEXT,"
                + "flag TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS doctor_details"
                + "(doctorid TEXT,"
                + "doctorname TEXT,"
                + "blockid TEXT,"
                + "blockname TEXT,"
                + "districtid TEXT,"
                + "districtname TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS adtickets"
                + "(ticket_id TEXT PRIMARY KEY,"
                + "farmer_id TEXT,"
                + "farmer_name TEXT,"
                + "village_id TEXT,"
                + "village_name TEXT,"
                + "status_id TEXT,"
                + "status_name TEXT,"
                + "complaint_date TEXT,"
                + "mobile_number TEXT,"
                + "latitude TEXT,"
                + "longitude TEXT,"
                + "appointeddate TEXT,"
                + "dtat TEXT,"
                + "seq_id TEXT,"
                + "ticketactive TEXT,"
                + "advisory_type TEXT,"
                + "ad_query TEXT,"
                + "level_name TEXT,"
                + "otp TEXT,"
                + "flag TEXT"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS adtickets_tracker"
                + "(ticket_id TEXT ,"
                + "farmer_id TEXT,"
                + "farmer_name TEXT,"
                + "village_id TEXT,"
                + "village_name TEXT,"
                + "status_id TEXT,"
                + "status_name TEXT,"
                + "complaint_date TEXT,"
                + "mobile_number TEXT,"
                + "latitude TEXT,"
                + "longitude TEXT,"
                + "appointeddate TEXT,"
                + "dtat TEXT,"
                + "seq_id TEXT,"
                + "ticketactive TEXT,"
                + "advisory_type TEXT,"
                + "ad_query TEXT,"
                + "level_name TEXT,"
                + "otp TEXT,"
                + "flag TEXT"
                + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS login_tracker"
                + "(KEY_USER_ID TEXT,"
                + "KEY_LOGIN_STATUS TEXT,"
                + "KEY_INSTALL_STATUS TEXT,"
                + "KEY_FIRST_VISITED TEXT,"
                + "KEY_LAST_VISITED TEXT,"
                + "KEY_DEVICE_DATE_TIME TEXT,"
                + "KEY_IMEI TEXT,"
                + "KEY_INSTALL_DATE TEXT,"
                + "KEY_LOGIN_DATE TEXT,"
                + "flag TEXT"
                + ")");




    }

    /**
     * Upgrading only re-runs onCreate. Every statement uses IF NOT EXISTS, so a version bump adds
     * missing tables and keeps all data. It never adds, drops or changes columns of a table that
     * already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    // ALL CRUD(Create, Read, Update, Delete) Operations
    public void addMasterUpdateModel(MasterUpdateModel masterModel) {
        SQLiteDatabase db = this.getReadableDatabase();
        // KEY_WHERE_ROW_INDEX is not among the columns set below, so rows added by this method
        // keep NULL there.
        ContentValues values = new ContentValues();
        values.put("KEY_TABLE_NAME", masterModel.getTableName());
        values.put("KEY_COLUMN_NAME", masterModel.getColumnName());
        values.put("KEY_COLUMN_VALUE", masterModel.getColumnValue());
        // KEY_ROW_INDEX has TEXT affinity, so a numeric row index is stored as its decimal text.
        // That is the form getSqIdOfRow compares with "" + rowIndex.
        values.put("KEY_ROW_INDEX", masterModel.getRowIndex());
        values.put("KEY_DML_METHOD", masterModel.getDmlMethod());
        values.put("KEY_ROW_COUNT", masterModel.getRowCount());
        values.put("KEY_TABLE_COUNT", masterModel.getTableCount());
        values.put("KEY_WHERE_ROW_COUNT", masterModel.getWhereRowCount());
        values.put("sqid", masterModel.getSqId());
        values.put("flag", masterModel.getFlag());
        // insert returns -1 on failure instead of throwing. The result is only logged, so the
        // caller cannot tell.
        long foo = db.insert("TABLE_MASTER_UPDATE", null, values);

        Log.d(TAG, foo + " : " + masterModel.getTableName() + " : " + masterModel.getColumnName() + ":" + masterModel.getColumnValue());
    }

    /**
     * Returns sqid of the first row matching table, method and row index, or -1 if none matches.
     * TABLE_MASTER_UPDATE has no key and the query has no ORDER BY, so with duplicates the row
     * picked is not defined.
     */
    public int getSqIdOfRow(String tableName, String method, int rowIndex) {
        int sqId = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select sqid from TABLE_MASTER_UPDATE where KEY_TABLE_NAME= ? "
                + " and KEY_DML_METHOD = ? and KEY_ROW_INDEX = ? ", new String[]{tableName, method, "" + rowIndex});
        if (cursor != null && cursor.moveToFirst()) {
            sqId = cursor.getInt(0);
        }
        cursor.close();
        return sqId;
    }

    public void addWhereClauseModel(WhereClauseModel whereClauseModel) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_TABLE_NAME", whereClauseModel.getTableName());
        values.put("KEY_COLUMN_NAME", whereClauseModel.getColumnName());
        // The concatenations store these values as text. If a getter returns null, the stored
        // value is the text "null", not SQL NULL.
        values.put("KEY_COLUMN_VALUE", "" + whereClauseModel.getColumnValue());
        values.put("KEY_ROW_INDEX", "" + whereClauseModel.getRowIndex());
        values.put("KEY_DML_METHOD", whereClauseModel.getDmlMethod());
        values.put("KEY_ROW_COUNT", "" + whereClauseModel.getRowCount());
        // Stored as is in the INTEGER column that getWheremodelsList matches against no_of_rows.
        values.put("KEY_WHERE_ROW_INDEX", whereClauseModel.getWhereRowIndex());
        db.insert(TABLE_WHERE_CLAUSE, null, values);
    }

    /**
     * Runs one query per where condition. The loop counter i is matched against KEY_ROW_INDEX and
     * no_of_rows against KEY_WHERE_ROW_INDEX. For example, noOfWhereCondition 3 and no_of_rows 2
     * look up KEY_ROW_INDEX "0", "1" and "2", each with KEY_WHERE_ROW_INDEX 2. A condition with no
     * stored row is skipped, so the list can be shorter than noOfWhereCondition. A count of zero
     * or less gives an empty list.
     */
    public List<WhereClauseModel> getWheremodelsList(String tableName, String DMLMETHOD, int noOfWhereCondition, int no_of_rows) {
        List<WhereClauseModel> whereClauseModelList = new ArrayList<WhereClauseModel>();
        for (int i = 0; i < noOfWhereCondition; i++) {
            // All arguments are bound as text. KEY_WHERE_ROW_INDEX has INTEGER affinity, so SQLite
            // turns "2" into 2 before comparing. KEY_ROW_INDEX is TEXT, so it must hold exactly
            // "0", "1" and so on.
            String[] selectionArgs = {tableName, DMLMETHOD, "" + no_of_rows, "" + i};
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "select KEY_COLUMN_NAME , KEY_COLUMN_VALUE from " + TABLE_WHERE_CLAUSE + " where KEY_TABLE_NAME = ? "
                    + " and KEY_DML_METHOD = ? and KEY_WHERE_ROW_INDEX = ? and KEY_ROW_INDEX = ? ";
            Cursor cursor = db.rawQuery(query, selectionArgs);

            // only the first matching row of each where condition is taken
            if (cursor != null && cursor.moveToNext()) {
                WhereClauseModel whereClauseModel = new WhereClauseModel();
                whereClauseModel.setColumnName(cursor.getString(0));
                whereClauseModel.setColumnValue(cursor.getString(1));
                whereClauseModelList.add(whereClauseModel);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return whereClauseModelList;
    }
}
