/*
 * Keeps the app's local SQLite store as a SQLiteOpenHelper subclass: it places the database file
 * copied from the app assets, or from a backup file, at the databases path, adds its own working
 * tables with CREATE TABLE IF NOT EXISTS, and offers insert, read, update, delete and count
 * methods for tickets, trackers, leave, inventory, master lists and login data. Construction
 * already runs createDataBase, so the file is in place before any query. A separate sync path
 * stores incoming master changes cell by cell in TABLE_MASTER_UPDATE and TABLE_WHERE_CLAUSE,
 * replays them with insertMasterUpdateDataToDb and records the applied row ids per table in
 * TABLE_MASTER_UPDATE_AKT. Most methods share the helper's one cached connection, and many close
 * it when done so the next call reopens it; the static DB_PATH and sqliteDataBase are shared by
 * every instance.
 */
package com.ixtatro.sanjeevani.io;

import android.database.sqlite.SQLiteOpenHelper;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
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
import com.ixtatro.sanjeevani.leavemanagement.LeaveModel;
import com.ixtatro.sanjeevani.masterupdate.AktModel;
import com.ixtatro.sanjeevani.masterupdate.RowModel;
import com.ixtatro.sanjeevani.masterupdate.SingleRow;
import com.ixtatro.sanjeevani.masterupdate.TableModel;
import java.util.HashMap;
import java.util.Set;
import com.ixtatro.sanjeevani.ai.AITickets;

public class DatabaseHandler extends SQLiteOpenHelper {



	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 5;


	// Database Name
	private static final String DATABASE_NAME = "doctorManager.db";



	/**
	 * Column-name constants follow. Several hold the same text under different names (status_name,
	 * symptom_name, village_id, disease_id and ticket_id each appear more than once), so changing
	 * one constant does not rename a column anywhere else. Most SQL in this class also writes
	 * column names as string literals rather than through these constants, so a constant and the
	 * statements that use that column have to be changed together.
	 */
	public static final String KEY_ALLVILLAGEID = "village_id";
	public static final String KEY_ALLVILLAGENAME = "village_name";
	private static final String KEY_ALLSYMPTOMID = "symptom_id";
	private static final String KEY_ALLSYMPTOMNAME = "symptom_name";

	/**
	 * Columns of doctor_details, filled by addDoctorDetails and grouped or filtered by
	 * getDoctorDistrict, getDoctorBlock and getDoctor.
	 */
	public static final String KEY_MASTER_DOCTORID = "doctorid";
	public static final String KEY_MASTER_DOCTORNAME = "doctorname";
	private static final String KEY_MASTER_STATUSID = "status_id";
	private static final String KEY_MASTER_STATUSNAME = "status_name";
	public static final String KEY_MASTER_DISTRICTID = "districtid";
	public static final String KEY_MASTER_DISTRICTNAME = "districtname";
	public static final String KEY_MASTER_BLOCKID = "blockid";
	public static final String KEY_MASTER_BLOCKNAME = "blockname";


	/**
	 * Names shared by the breeds and breedstock tables and by the species table; only breedstock
	 * also has the quantity column below.
	 */
	public static final String KEY_BREEDID = "breedid";
	public static final String KEY_BREEDNAME = "breedname";
	public static final String KEY_SPECIESID = "speciesid";
	public static final String KEY_SPECIESNAME = "speciesname";
	/**
	 * created_datetime of the villages table, written by addVillage and used by
	 * GetmaxDatetimefromVillage to find the newest stored village.
	 */
	private static final String KEY_VILLAGECREATEDDATETIME = "created_datetime";

	/**
	 * quantity exists only in breedstock; the breeds table has breedid, breedname, yielder and
	 * strawbullno, as addBreeds and getBreed show.
	 */
	public static final String KEY_BREEDQUANTITY = "quantity";
	public static final String KEY_STRAWBULLNO = "strawbullno";
	public static final String KEY_EYES = "eyes";
	public static final String KEY_FEASES = "feases";
	public static final String KEY_URINE = "urine";
	public static final String KEY_TEMPERATURE = "temperature";
	/**
	 * Columns of the phonecall table written by addPhoneCall; createdate here is spelled
	 * differently from created_date in the track tables.
	 */
	public static final String KEY_DIDNO = "didnumber";
	public static final String KEY_PHSUCCESS = "success";
	public static final String KEY_CREATEDATE = "createdate";

	/**
	 * Names for the data table and the precollectedata master. The precollectedata reader uses
	 * column positions, not these names, so renaming a constant does not change what
	 * getPreCollectedDataMaster reads.
	 */
	public static final String KEY_COLLECTID = "id";
	public static final String KEY_COLLECTDATA = "dataname";
	public static final String KEY_OPTION1 = "option1";
	public static final String KEY_OPTION2 = "option2";
	public static final String KEY_OPTION3 = "option3";
	public static final String KEY_OPTION4 = "option4";
	public static final String KEY_PATTERN = "pattern";

	/**
	 * Columns of tbl_MenuConfig that getMenuItems selects, together with KEY_ROLES, which names
	 * the Roles column it filters on.
	 */
	public static final String KEY_MENU = "Menu";
	public static final String KEY_SUBMENU = "SubMenu";
	public static final String KEY_ISACTIVE = "IsSubMenuActive";

	/**
	 * Further data table columns, written by addCollectedata and updateCollectedata and read by
	 * getCollectedDetails and getPreCollectedData.
	 */
	public static final String KEY_YIELDER = "yielder";
	public static final String KEY_FOODINTAKE = "foodintake";
	public static final String KEY_FEASESROUTINE = "feasesroutine";


	/**
	 * Cattle counts, level and complaint date columns shared by the doctor ticket table and
	 * ticket_tracker.
	 */
	private static final String KEY_TOTALCATTLES = "total_cattles";
	private static final String KEY_ACTUALCATTLES = "actual_cattles";
	private static final String KEY_LEVELNAME = "level_name";
	private static final String KEY_COMPLAINTDATE = "complaint_date";
	private static final String KEY_LOGINID = "login_id";

	/**
	 * flag is a column of many tables (doctor, the trackers, leave, inventory, master update).
	 * Readers such as getTicketTrack, getROffline, getLeaveRecords and getPreCollectedData select
	 * on its value, and the update methods rewrite it.
	 */
	private static final String KEY_FLAG = "flag";
	/**
	 * refer_to is read from advisory_master by getReferredToByRole; ad_query and AD_substatus
	 * belong to adtickets and the status table respectively.
	 */
	private static final String KEY_REFERTO ="refer_to";
	private static final String KEY_AD_QUERY ="ad_query";
	private static final String KEY_AD_SUB_STATUS ="AD_substatus";
	private static final String KEY_SEMENDATE ="semendate";
	private static final String KEY_INTERVAL = "interval";

	/**
	 * status_name and status_id repeat KEY_MASTER_STATUSNAME and KEY_MASTER_STATUSID with the same
	 * text; either names the same column.
	 */
	private static final String KEY_STATUSNAME = "status_name";
	private static final String KEY_STATUSID = "status_id";
	private static final String KEY_APPLIED ="applied";
	private static final String KEY_ASSIGNTO = "assign_to";
	private static final String KEY_PURPOSE = "purpose";
	private static final String KEY_APPOINTEDATE ="appointeddate";
	/**
	 * Columns of apidetails read by getApiDetails; KEY_APIPURPOSE and KEY_PURPOSE both hold the
	 * text purpose.
	 */
	private static final String KEY_APIURL ="apiurl";
	private static final String KEY_APINAME ="apiname";
	private static final String KEY_APIMETHODTYPE ="methodtype";
	private static final String KEY_APIPURPOSE ="purpose";
	private static final String KEY_CATTLEWEIGHT = "cattleweight";
	private static final String KEY_MOBILENUMBER = "mobile_number";
	private static final String KEY_SYMPTOMNAME = "symptom_name";
	private static final String KEY_SYMPTOMID = "symptom_id";
	private static final String KEY_TREATMENTNAME = "treatment_name";
	private static final String KEY_TREATMENTID = "treatment_id";

	private static final String KEY_FARMERNAME = "farmer_name";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_LATITUDE = "latitude";

	/**
	 * Columns of tbl_DoctorParavet and tbl_AIDoctorAgent. SQLite matches column names without
	 * regard to case, so Doctor and doctor would name the same column, but the queries below use
	 * this exact spelling.
	 */
	private static final String KEY_DOCTORNAME = "DoctorName";
	private static final String KEY_DOCTORID = "Doctor";
	private static final String KEY_DOCTORNO = "DoctorNum";
	private static final String KEY_PARAVETID = "Paravet";
	private static final String KEY_PARAVETNAME = "ParavetName";
	private static final String KEY_PARAVETNO = "ParavetNo";
	/**
	 * farmer_id and seq_id appear in the doctor, aitickets and adtickets tables; the readers take
	 * seq_id as an int.
	 */
	private static final String KEY_FARMERID = "farmer_id";
	private static final String KEY_SEQUENCEID = "seq_id";
	/**
	 * DistrictID is the filter column of the doctor and paravet lookups further down.
	 */
	private static final String KEY_DISTRICTID = "DistrictID";
	private static final String KEY_DISTRICTNAME = "DistrictName";

	/**
	 * Same text as KEY_ALLVILLAGEID and KEY_ALLVILLAGENAME; both pairs name the villages columns
	 * and the ticket village columns.
	 */
	private static final String KEY_VILLAGEID = "village_id";
	private static final String KEY_VILLAGENAME = "village_name";

	/**
	 * District columns of villages, which addVillage writes; getAllVillages and getVillage read
	 * only the id and name.
	 */
	private static final String KEY_VILLAGENEWDISTRICID = "district_id";
	private static final String KEY_VILLAGENEWDISTRICTNAME = "district_name";

	private static final String KEY_VALUE = "value";

	/**
	 * Columns of the disease master read by getLevel and getDisease; disease_level and
	 * prescription_id come back in positions 2 and 3.
	 */
	private static final String KEY_MASTER_DISEASEID = "disease_id";
	private static final String KEY_MASTER_DISEASENAME = "disease_name";
	private static final String KEY_MASTER_DISEASELEVEL = "disease_level";
	private static final String KEY_MASTER_SUBSTATUS = "sub_status";
	private static final String KEY_MASTER_DISEASEPRESID = "prescription_id";

	/**
	 * otp is stored with doctor, adtickets and aitickets rows and read back by getSequenceid,
	 * getSequenceidAd and getSequenceidAI.
	 */
	private static final String KEY_OTP = "otp";

	/**
	 * LoginDetails column names, spelled exactly as the table stores them, KEY_LOGIN_USERNAER
	 * included.
	 */
	private static final String KEY_LOGIN_USERNAER = "KEY_LOGIN_USERNAER";
	private static final String KEY_LOGIN_DOCTOR_ID = "KEY_LOGIN_DOCTOR_ID";

	private static final String KEY_LOGIN_ROLE = "KEY_LOGIN_ROLE";

	/**
	 * Columns of app_Configurables read by getAppConfig and getConfiguration.
	 */
	private static final String KEY_CONFIGURATION = "configuration";
	private static final String KEY_FUNCTIONALITY = "functionality";

	/**
	 * Columns of ticket_advise and ticket_prescription; pres_medicineid ties a prescription row to
	 * a medicine id.
	 */
	private static final String KEY_ADVICEID = "advice_id";
	private static final String KEY_ADVICENAME = "advice_name";
	private static final String KEY_DISEASEID = "disease_id";
	private static final String KEY_DISEASENAME = "disease_name";
	private static final String KEY_PRESID = "pres_id";
	private static final String KEY_PRESNAME = "pres_name";
	private static final String KEY_PRESMEDICINEID = "pres_medicineid";
	private static final String KEY_PRESQTY = "pres_qty";
	private static final String KEY_PRESMEASURE = "pres_measure";

	/**
	 * Column names for the disease_treatment master read by getDiseaseTreatment.
	 */
	private static final String KEY_DISEASE_DISEASEID = "disease_id";
	private static final String KEY_DISEASE_ADVICEID = "advise_id";
	private static final String KEY_DISEASE_ADVICENAME = "advise_name";
	private static final String KEY_DISEASE_TREATMENT = "treatment_id";
	private static final String KEY_DISEASE_TREATMENTNAME = "treatment_name";
	private static final String KEY_DISEASE_TREATMENTMEDICINE = "treatment_medicine";
	private static final String KEY_DISEASE_TREATMENTQTY = "treatment_qty";
	private static final String KEY_DISEASE_TREATMENTMES = "treatment_mes";
	private static final String KEY_DISEASE_TREATMENTWEIGHT = "treatment_weight";
	private static final String KEY_DISEASE_TREATMENTFLAG = "treatment_flag";

	/**
	 * ticketactive is the activity column that the ticket readers filter on together with status.
	 */
	private static final String KEY_TICKETID = "ticket_id";
	private static final String KEY_TICKETACTIVE = "ticketactive";
	public static final String KEY_TICKET = "ticket";
	private static final String KEY_TICKET_TREATMENTMEDICINEID = "treatment_medicineid";
	private static final String KEY_TICKET_TREATMENTQTY = "treatment_qty";
	private static final String KEY_TICKET_TREATMENTMES = "treatment_mes";
	private static final String KEY_TICKET_TREATMENTFLAG = "treatment_flag";

	/**
	 * Columns of the ticket_track_* tables. They use created_date, while ticket_tracker uses
	 * createddate and aitickets_tracker and phonecall use createdate, so each query must use its
	 * own table's spelling.
	 */
	private static final String KEY_TRACK_TICKETID = "ticket_id";
	private static final String KEY_TRACK_SYMPTOMID = "symptom_id";
	private static final String KEY_TRACK_SYMPTOMNAME = "symptom_name";
	private static final String KEY_TRACK_DISEASEID = "disease_id";
	private static final String KEY_TRACK_DISEASENAME = "disease_name";
	private static final String KEY_TRACK_ADVICEID = "advise_id";
	private static final String KEY_TRACK_ADVICENAME = "advise_name";
	private static final String KEY_TRACK_TREATMENT = "treatment_id";
	private static final String KEY_TRACK_TREATMENTNAME = "treatment_name";
	private static final String KEY_TRACK_TREATMENTMEDICINE = "treatment_medicine";
	private static final String KEY_TRACK_TREATMENTQTY = "treatment_qty";
	private static final String KEY_TRACK_TREATMENTMEASURE = "treatment_measure";
	private static final String KEY_TRACK_PRESCRIPTIONID = "prescription_id";
	private static final String KEY_TRACK_PRESCRIPTIONNAME = "prescription_name";
	private static final String KEY_TRACK_PRESCRIPTIONMEDICINE = "prescription_medicine";
	private static final String KEY_TRACK_PRESCRIPTIONQTY = "prescription_qty";
	private static final String KEY_TRACK_PRESCRIPTIONMEASURE = "prescription_measure";
	private static final String KEY_TRACK_PRESCRIPTIONWEIGHT = "prescription_weight";
	private static final String KEY_TRACK_CREATEDDATE = "created_date";
	private static final String KEY_TRACK_FLAG = "flag";

	/**
	 * Public names of ticket_tracker columns that callers outside this class can use; the
	 * diagnosis columns are named disease_trackid and disease_trackname in that table.
	 */
	public static final String KEY_TRACKER_TICKETID = "ticket_id";
	public static final String KEY_TRACKER_SEQUENCEID = "sequenceid";
	public static final String KEY_TRACKER_FARMERID = "farmer_id";
	public static final String KEY_TRACKER_FARMERNAME = "farmer_name";
	public static final String KEY_TRACKER_MOBILENUMBER = "mobile_number";
	public static final String KEY_TRACKER_VILLAGEID = "village_id";
	public static final String KEY_TRACKER_VILLAGENAME = "village_name";
	public static final String KEY_TRACKER_SYMPTOMID = "symptom_id";
	public static final String KEY_TRACKER_SYMPTOMNAME = "symptom_name";
	public static final String KEY_TRACKER_DISEASEID = "disease_trackid";
	public static final String KEY_TRACKER_DISEASENAME = "disease_trackname";
	public static final String KEY_TRACKER_STATUSID = "status_id";
	public static final String KEY_TRACKER_STATUSNAME = "status_name";
	public static final String KEY_TRACKER_SUBSTATUS = "substatus";
	public static final String KEY_TRACKER_LEVELNAME = "level_name";
	private static final String KEY_TRACKER_TOTALCATTLES = "total_cattles";
	private static final String KEY_TRACKER_ACTUALCATTLES = "actual_cattles";
	public static final String KEY_TRACKER_CATTLEWEIGHT = "cattleweight";
	public static final String KEY_TRACKER_COMPLAINTDATE = "complaint_date";
	public static final String KEY_TRACKER_APPOINTEDATE = "appointeddate";
	public static final String KEY_TRACKER_CREATEDDATE = "createddate";
	public static final String KEY_TRACKER_LATITUDE = "latitude";
	public static final String KEY_TRACKER_LONGITUDE = "longitude";
	public static final String KEY_TRACKER_STARTMETER = "startmeter";
	public static final String KEY_TRACKER_ENDMETER = "endmeter";
	public static final String KEY_TRACKER_SELECTED_DOCTORID = "selecteddoctorid";
	public static final String KEY_TRACKER_SELECTED_PARAVETID = "selectedparavetid";
	public static final String KEY_TRACKER_FLAG = "flag";

	/**
	 * Columns of the AI ticket tables; totalQauntity keeps that spelling in both track tables and
	 * in every query that touches it.
	 */
	private static final String KEY_ATAT = "atat";
	private static final String KEY_DTAT = "dtat";
	private static final String KEY_JMFID = "jmf_id";
	private static final String KEY_FEEDBACK = "aifeedback";
	private static final String KEY_REMARKS = "airemarks";
	private static final String KEY_SQID = "sqid";
	private static final String KEY_TOTALQTY = "totalQauntity";
	private static final String KEY_DAYS = "days";
	/**
	 * Column names of tbl_AIFeedbackStatus, read by the no-argument getAIFeedbackDays.
	 */
	public static final String KEY_DAYSSTATUS = "Days";
	public static final String KEY_DAYSSUBSTATUS = "SubStatus";


	// table names
	public static final String TABLE_DOCTOR = "doctorInfo";
	/**
	 * Table names. Several tables used below have no CREATE statement in this class:
	 * app_Configurables, villages, species, breeds, symptoms, disease, treatment, status,
	 * apidetails, tbl_MenuConfig, tbl_DoctorParavet, advisory_master, tbl_AIFeedbackStatus,
	 * tbl_AIDoctorAgent, precollectedata and disease_treatment. Reads and writes on them depend on
	 * the database file that copyDataBase or a restore puts in place.
	 */
	public static final String TABLE_APP_CONFIG = "app_Configurables";
	public static final String TABLE_VILLAGES = "villages";

    /**
     * Column names of login_tracker, leave_request and leave_management; they are stored literally
     * with the KEY_ prefix.
     */
    public static final String KEY_ID = "KEY_ID";
	public static final String KEY_LOGIN_STATUS = "KEY_LOGIN_STATUS";
	public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_IMEI = "KEY_IMEI";
    public static final String KEY_FIRST_VISITED = "KEY_FIRST_VISITED";
    public static final String KEY_CREATED_BY = "KEY_CREATED_BY";
    public static final String KEY_APPROVED_BY = "KEY_APPROVED_BY";
    public static final String KEY_INSTALL_STATUS = "KEY_INSTALL_STATUS";
    public static final String KEY_LAST_VISITED = "KEY_LAST_VISITED";
    public static final String KEY_INSTALL_DATE = "KEY_INSTALL_DATE";
    public static final String KEY_LOGIN_DATE = "KEY_LOGIN_DATE";
    public static final String KEY_DML_METHOD = "KEY_DML_METHOD";
    public static final String KEY_ROLES = "Roles";
    public static final String KEY_ROLE = "KEY_ROLE";
    public static final String KEY_EMP_ID = "KEY_EMP_ID";
    public static final String KEY_EMP_NAME = "KEY_EMP_NAME";
	public static final String KEY_DEVICE_DATE_TIME = "KEY_DEVICE_DATE_TIME";
	public static final String KEY_DEVICE_CREATED_DATE_TIME = "KEY_DEVICE_CREATED_DATE_TIME";
	/**
	 * LoginDetails holds the single current login that addLoginDetails writes and the getLogin*
	 * methods read.
	 */
	public static final String TABLE_LOGIN_DETAILS = "LoginDetails";
	public static final String TABLE_TBL_MENUCONFIG = "tbl_MenuConfig";
	public static final String TABLE_COLLECTEDATA = "data";
	public static final String TABLE_MASTER_COLLECTEDATA = "precollectedata";
	/**
	 * The table named doctor holds tickets, not doctor records; doctor lists live in
	 * doctor_details, tbl_DoctorParavet and tbl_AIDoctorAgent.
	 */
	public static final String TABLE_TICKETS = "doctor";
	public static final String TABLE_AI_TICKETS = "aitickets";
	/**
	 * The *_tracker tables have no primary key, so every add call appends a row and the tracker
	 * update methods change every row of the ticket.
	 */
	public static final String TABLE_AI_TICKETS_TRACKER = "aitickets_tracker";
	public static final String TABLE_AD_TICKETS = "adtickets";
	public static final String TABLE_AD_TICKETS_TRACKER = "adtickets_tracker";
	public static final String TABLE_SYMPTOMS = "symptoms";
	public static final String TABLE_DISEASE = "disease";
	public static final String TABLE_TREATMENT = "treatment";
	public static final String TABLE_PRESCRIPTION = "prescription";
	public static final String TABLE_ADVICE = "advice";
	/**
	 * Per-ticket child tables written by the addTicket* methods and read by the getTicket*
	 * methods, keyed only by ticket_id.
	 */
	public static final String TABLE_TICKET_SYMPTOMS = "ticket_symptoms";
	public static final String TABLE_TICKET_DISEASE = "ticket_disease";
	public static final String TABLE_TICKET_TREATMENT = "ticket_treatment";
	public static final String TABLE_TICKET_PRESCRIPTION = "ticket_prescription";
	public static final String TABLE_TICKET_ADVISE = "ticket_advise";
	public static final String TABLE_STATUS = "status";
	public static final String TABLE_TICKETRACKER = "ticket_tracker";
	public static final String TABLE_SPECIES = "species";
	public static final String TABLE_BREEDS = "breeds";
	public static final String TABLE_BREEDSTOCK = "breedstock";
	public static final String TABLE_PHONECALL = "phonecall";
	public static final String TABLE_KYC = "kyc";
	public static final String TABLE_APIDETAILS = "apidetails";
	/**
	 * Master of doctors and paravets per district, queried by the DISTINCT lookups near the end of
	 * the class.
	 */
	public static final String TABLE_DOCTORPARA_MASTER = "tbl_DoctorParavet";
	public static final String TABLE_ADVISORY_MASTER = "advisory_master";
	public static final String TABLE_MASTER_DOCTORDETAILS = "doctor_details";
	public static final String TABLE_AI_FEEDBACK = "tbl_AIFeedbackStatus";
	/**
	 * The master-update tables: TABLE_MASTER_UPDATE keeps one row per cell of an incoming change,
	 * TABLE_WHERE_CLAUSE the match conditions, and TABLE_MASTER_UPDATE_AKT one comma-joined list
	 * of applied sqids per table.
	 */
	public static final String TABLE_MASTER_UPDATE = "TABLE_MASTER_UPDATE";
	public static final String TABLE_MASTER_UPDATE_AKT = "TABLE_MASTER_UPDATE_AKT";
	public static final String TABLE_LEAVE_MANAGEMENT = "leave_management";
	public static final String TABLE_LEAVE_REQUEST = "leave_request";
	public static final String TABLE_LOGIN_TRACKER = "login_tracker";
	public static final String TABLE_LEAVE_REJOIN = "leave_rejoin";
	public static final String TABLE_MASTER_DISEASE_ADVICE = "disease_advice";
	public static final String TABLE_MASTER_DISEASE_TREATMENT = "disease_treatment";
	/**
	 * Track tables for the child rows of a ticket, each with created_date and flag, filled by the
	 * addTicketTracker* methods.
	 */
	public static final String TABLE_TRACK_SYMPTOMS = "ticket_track_symptoms";
	public static final String TABLE_TRACK_DISEASE = "ticket_track_disease";
	public static final String TABLE_TRACK_TREATMENT = "ticket_track_treatment";
	public static final String TABLE_TRACK_PRESCRIPTION = "ticket_track_prescription";
	public static final String TABLE_TRACK_ADVISE = "ticket_track_advise";
	public static final String TABLE_AIAGENT_MASTER = "tbl_AIDoctorAgent";
	public static final String TABLE_NEW_MEDICINE = "newmedicine";
	public static final String TABLE_MEDICINE = "medinventory";

	/**
	 * Inventory tables: wastage and roinventory are keyed by id, roinventory_report by ro_id.
	 */
	public static final String TABLE_WASTAGE = "wastage";
	public static final String TABLE_ROINVENTORY = "roinventory";
	public static final String TABLE_ROINVENTORY_REPORT = "roinventory_report";


	/**
	 * Columns of advisory_master read by getReferredToByRole and getAdvisoryTypeById.
	 */
	private static final String   KEY_ADVISORY_ID ="advisory_id";
	private static final String   KEY_ADVISORY_TYPE ="advisory_type";
	private static final String   KEY_STATEID ="stateid";
	private static final String KEY_KYCNAME = "kyc_name";
	private static final String   KEY_KYCID ="kyc_id";
	/**
	 * roinventory columns; the _REPORT names below repeat the same texts for roinventory_report.
	 */
	public static final String KEY_ROID = "ro_id";
	public static final String KEY_RONAME = "ro_name";
	public static final String KEY_ROFLAG = "ro_flag";
	public static final String KEY_ROQUANTITY = "ro_quantity";
	public static final String KEY_ROMEASURE = "ro_measure";
	public static final String KEY_RODATETIME = "ro_date";
	public static final String   KEY_ROCREATEDBY ="ro_createdby";
	public static final String   KEY_RORECEIVEDQTY ="ro_receivedQty";
	public static final String   KEY_ROUPDATED ="ro_updated";
	public static final String KEY_ROID_REPORT = "ro_id";
	public static final String KEY_RONAME_REPORT = "ro_name";
	public static final String KEY_ROQUANTITY_REPORT = "ro_quantity";
	public static final String   KEY_RORECEIVEDQTY_REPORT ="ro_receivedQty";
	private static final String KEY_ACTIVE = "active";
	/**
	 * Leave columns stored literally with the KEY_ prefix in leave_request, leave_management and
	 * leave_rejoin.
	 */
	public static final String KEY_REASON = "KEY_REASON";
	public static final String KEY_LEAVE_STATUS = "KEY_LEAVE_STATUS";
	public static final String KEY_SHIFT = "KEY_SHIFT";
	public static final String KEY_LEAVE_SQID = "KEY_LEAVE_SQID";
	public static final String KEY_LEAVE_TYPE = "KEY_LEAVE_TYPE";
	public static final String KEY_FROM_DATE = "KEY_FROM_DATE";
	public static final String KEY_TO_DATE = "KEY_TO_DATE";
	public static final String KEY_REJOIN_DATE = "KEY_REJOIN_DATE";
	/**
	 * newmedicine columns; medicine_name is also the key that updateNewMedicine matches on.
	 */
	public static final String KEY_NEW_MEDICINENAME = "medicine_name";
	public static final String KEY_NEW_MEDICINETYPE = "medicine_type";
	public static final String KEY_NEW_MEDICINEGENERIC = "medicine_genericname";
	public static final String KEY_NEW_MEDICINEPACK = "medicine_pack";
	public static final String KEY_NEW_MEDICINECOMPY = "medicine_company";
	public static final String KEY_NEW_MEDICINEQTY = "medicine_qty";
	public static final String KEY_NEW_MEDICINEUNIT = "medicine_unit";
	public static final String KEY_NEW_FLAG = "medicine_flag";

	/**
	 * wastage columns; wastage uses medicine_qty and medicine_unit where medinventory uses
	 * medicine_quantity and medicine_measurement.
	 */
	public static final String KEY_WASTAGE_MEDICINEID = "medicine_id";
	public static final String KEY_WASTAGE_MEDICINENAME = "medicine_name";
	public static final String KEY_WASTAGE_MEDICINEUNIT = "medicine_unit";
	public static final String KEY_WASTAGE_MEDICINEMISS = "medicine_miss";
	public static final String KEY_WASTAGE_MEDICINEQTY = "medicine_qty";
	public static final String KEY_WASTAGE_FLAG = "medicine_flag";

	/**
	 * medinventory columns, read in this order by getMedicineList and getMedicine.
	 */
	public static final String KEY_MEDICINEID = "medicine_id";
	public static final String KEY_MEDICINEFLAG = "medicine_flag";
	public static final String KEY_MEDICINENAME = "medicine_name";
	public static final String KEY_MEDICINEQUANTITY = "medicine_quantity";
	public static final String KEY_MEDICINEMEASURE = "medicine_measurement";


	public static final String KEY_OFFLINE_KYCNUMBER = "offline_kyc_no";
	public static final String KEY_OFFLINE_USERNAME = "offline_user_name";
	public static final String KEY_OFFLINE_KYCID = "offline_kyc_id";
	public static final String KEY_OFFLINE_VILLAGEID = "offline_village_id";
	public static final String KEY_OFFLINE_VILLAGENAME = "offline_village_name";
	public static final String KEY_OFFLINE_MOBILENUMBER = "offline_mobile_number";
	public static final String KEY_OFFLINE_FARMERNAME = "offline_farmer_name";
	public static final String KEY_OFFLINE_FATHERNAME = "offline_father_name";
	public static final String KEY_OFFLINE_BITIMAGE = "offline_bit_image";
	public static final String KEY_OFFLINE_LONGITUDE = "offline_longitude";
	public static final String KEY_OFFLINE_LATITUDE = "offline_latitude";

	// table constant
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ";




	// --------------------------Column Names

	public static final String KEY_ROW_INDEX = "KEY_ROW_INDEX";
	/**
	 * Column names of the master-update tables; KEY_ROW_COUNT in TABLE_MASTER_UPDATE_AKT holds a
	 * comma-joined sqid list, not a count.
	 */
	public static final String KEY_WHERE_ROW_INDEX = "KEY_WHERE_ROW_INDEX";
	public static final String KEY_ROW_COUNT = "KEY_ROW_COUNT";
	public static final String KEY_WHERE_ROW_COUNT = "KEY_WHERE_ROW_COUNT";
	public static final String KEY_TABLE_COUNT = "KEY_TABLE_COUNT";
	public static final String KEY_TABLE_NAME = "KEY_TABLE_NAME";
	public static final String KEY_COLUMN_NAME = "KEY_COLUMN_NAME";
	public static final String KEY_COLUMN_VALUE = "KEY_COLUMN_VALUE";



    SQLiteDatabase db;
    /**
     * Connection that openDataBase opens straight on the file, apart from the helper's own cached
     * connection. It is static, so every DatabaseHandler shares it, and close() on any instance
     * closes it.
     */
    static SQLiteDatabase sqliteDataBase;
    /**
     * Directory of the database file, ending in a slash. The constructor and disConnectRestoreDb
     * set it, and every file-copy method reads it; since it is static, the instance constructed
     * last decides it for all.
     */
    private static String DB_PATH = "";

    /**
     * Log tag for the master-update logging below.
     */
    public static final String TAG = DatabaseHandler.class.getSimpleName();
    /**
     * Name of the where-condition table; it is also written literally as TABLE_WHERE_CLAUSE in
     * deleteWhereClauseTableData.
     */
    public static final String TABLE_WHERE_CLAUSE = "TABLE_WHERE_CLAUSE";

    /**
     * Passes the literal file name and version 5 to the helper rather than DATABASE_NAME and
     * DATABASE_VERSION, so a version change has to be made in this call. Constructing a handler
     * does file work: it picks the databases directory and runs createDataBase, whose IOException
     * is only printed, so construction succeeds even when the copy fails.
     */
    public DatabaseHandler(Context context) {
        super(context, "doctorManager.db", null, 5);
        // Assigned before createDataBase because copyDataBase opens the asset through this
        // context.
        this.context = context;
        // From API 17 the path comes from the app's dataDir; older devices use the fixed
        // /data/data/<package>/databases/ form.
        if (Build.VERSION.SDK_INT >= 17) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        // Any IOException from the copy is printed and swallowed, so nothing tells the caller
        // whether the asset reached the disk.
        try {
            //creates a default database in the system from assets
            createDataBase();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // Check the database is exist or not

    public void createDataBase() throws  IOException{
        // Copies only when no file exists at DB_PATH. An existing file is opened as it is, and
        // SQLiteOpenHelper then calls onCreate or onUpgrade according to the version stored in
        // that file.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper first creates the databases directory and an empty
            // database file, so the FileOutputStream in copyDataBase has somewhere to write. It is
            // closed again (ending its write-ahead log) before the asset bytes overwrite that file.
            this.getWritableDatabase();
            close();
            copyDataBase();
        }
    }
    /**
     * Tests only that the file exists, not that it is a valid or complete database. A zero-length
     * or half-written file still counts as present and stops createDataBase from copying again.
     */
    public boolean checkDataBase(){
        boolean checkDb = false;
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
        // Reads the asset doctorManager.db in 1024-byte chunks and writes them over the file at
        // DB_PATH. read returns -1 at end of stream, which ends the loop; FileOutputStream opens
        // the target with truncation, so the helper's empty file is replaced and not appended to.
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
        // Open your localdb as the input stream
        myInput = context.getAssets().open("doctorManager.db");
        // Path to the just created empty db
        String outFileName = DB_PATH + "doctorManager.db";
        // Open the empty db as the output stream
        myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        } finally {
            // The nested finally closes the input even when closing the output throws; that
            // exception still leaves the method after the input has been closed.
            try {
                if (myOutput != null) myOutput.close();
            } finally {
                if (myInput != null) myInput.close();
            }
        }
    }
    // Open the database copied from the assets folder (pre-installed database)
    public void openDataBase() throws SQLException {
        // Opens a second read-write connection directly on the file and stores it in the static
        // field. SQLException propagates if the file is absent or unreadable as a database;
        // close() is the only place that releases it.
        String myPath = DB_PATH + "doctorManager.db";
        sqliteDataBase= SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }
    /**
     * Recomputes DB_PATH the same way the constructor does before replacing the file from the
     * backup; an IOException from disConnectDb is printed and not rethrown.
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
    /**
     * Replaces the live database with the backup whose path is stored under the backUpDbFile
     * preference. Order: delete the current file, let the helper create and close a fresh one so
     * the directory and file exist, then overwrite it byte for byte. The enableRestoreDb
     * preference is cleared only after the copy completes.
     */
    public void disConnectDb() throws IOException{
        if (checkDataBase()) {
            // File.delete reports failure only through its return value, which is not checked; the
            // overwrite below truncates the file anyway.
            new File(DB_PATH + "doctorManager.db").delete();
        }
        this.getWritableDatabase();
        close();
        // If this path cannot be opened, the FileInputStream constructor throws; the current
        // database is already deleted at that point and enableRestoreDb stays set.
        String restore_dbPath = SharedPreference.getString(context,"backUpDbFile");
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
        //Open your local db as the input stream
        myInput = new FileInputStream(restore_dbPath);
        // Path to the just created empty db
        String outFileName = DB_PATH + "doctorManager.db";
        // Open the empty db as the output stream
        myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        } finally {
            try {
                if (myOutput != null) myOutput.close();
            } finally {
                if (myInput != null) myInput.close();
            }
        }
        SharedPreference.saveBoolean(context,"enableRestoreDb",false);

    }

    /*------  Replaces the database with a fresh copy from the assets ---------*/
    public void updateAssetsDataBase() throws Exception {
        // Throws the current database away and rewrites it from the asset copy, so every local row
        // that is not in the asset file is lost. The helper's connection from getWritableDatabase
        // is still open while the bytes are copied and is closed only afterwards; exceptions reach
        // the caller.
        if (checkDataBase()) {
            new File(DB_PATH + "doctorManager.db").delete();
        }
        this.getWritableDatabase();
        copyDataBase();
        this.close();
    }
    /**
     * Overwrites the database file with the file whose path is stored under the restoreDbFile
     * preference, but only when that preference is not null. It does not delete the old file
     * first, because FileOutputStream truncates the target, and it does not change any preference.
     * Every exception, a failed copy included, is printed and swallowed.
     */
    public void connectToRestoreDb() {
        try {
            // The preference is read twice, once for this check and once to open the stream below;
            // both reads must return the same path.
            if(SharedPreference.getString(context,"restoreDbFile") != null) {
                this.getWritableDatabase();
                close();
                InputStream myInput = null;
                OutputStream myOutput = null;
                try {
                //Open your local db as the input stream
                myInput = new FileInputStream(SharedPreference.getString(context,"restoreDbFile"));
                // Path to the just created empty db
                String outFileName = DB_PATH + "doctorManager.db";
                // Open the empty db as the output stream
                myOutput = new FileOutputStream(outFileName);
                // transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                // Close the streams
                myOutput.flush();
                } finally {
                    try {
                        if (myOutput != null) myOutput.close();
                    } finally {
                        if (myInput != null) myInput.close();
                    }
                }
                // Shown only after the copy finishes without an exception, so the toast confirms a
                // complete byte copy.
                Toast.makeText(context, "Connected", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Closes the static connection from openDataBase first and then the helper's cached
     * connection. Because the static field is shared, closing any instance also closes a
     * connection that another instance opened with openDataBase.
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
        // onCreate runs when the helper opens a database with no stored version, and again from
        // onUpgrade. Every statement uses IF NOT EXISTS, so on a file that already has some of
        // these tables, such as one copied from assets, only missing tables are added and existing
        // ones keep their columns; a column added here never reaches an existing table. This table
        // holds, per row of an incoming master change, the column and value pairs that identify
        // the target row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WHERE_CLAUSE + " ( "
                + "KEY_TABLE_NAME TEXT,"
                + "KEY_DML_METHOD TEXT,"
                + "KEY_ROW_INDEX TEXT,"
                + "KEY_COLUMN_NAME TEXT,"
                + "KEY_COLUMN_VALUE TEXT,"
                + "KEY_ROW_COUNT TEXT,"
                + "KEY_WHERE_ROW_INDEX INTEGER "
                + ") ");

        // KEY_TABLE_NAME is the primary key, so each table name is stored once. A second insert
        // for the same name fails until deleteMasterUpdateAkt clears the table. KEY_ROW_COUNT
        // carries the comma-joined sqids, not a count.
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_MASTER_UPDATE_AKT" + " ( "
                + "KEY_TABLE_NAME TEXT PRIMARY KEY,"
                + "KEY_ROW_COUNT TEXT,"
                + "KEY_TABLE_COUNT INTEGER "
                + ") ");

        // One row per cell of an incoming change: table, column, value, the index of the row it
        // belongs to and the DML method, tested as I, U or D in insertMasterUpdateDataToDb.
        // KEY_ROW_INDEX is TEXT, so lookups bind the index as a string.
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

        // KEY_ID is autoincremented and is the key updateRejoinLeaveRecord matches on.
        db.execSQL("CREATE TABLE IF NOT EXISTS leave_rejoin"
                + " ( "
                + "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "KEY_REJOIN_DATE TEXT,"
                + "flag TEXT"
                + ") ");

        // No primary key: KEY_LEAVE_SQID is an ordinary text column, so inserting the same leave
        // twice stores two rows; checkLeaveRecordAlreadyExists is the duplicate guard.
        // getLeaveRecords reads positions 0 to 13 in this declared order.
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
        // KEY_ID is autoincremented and becomes the LeaveModel id in getLeaveReqRecords, which
        // reads positions 0 to 11 in this declared order; updateLeaveReqRecord matches on it.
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

        // ticket_id is the primary key, so a ticket has at most one collected-data row.
        // addCollectedata for a ticket already stored makes insert return -1 and changes nothing;
        // updateCollectedata changes the stored row, and getTicketCollectedDataCount returns 0 or
        // 1.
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

        // No primary key: addTicketTracker appends a row per call, so one ticket can have many
        // tracker rows, and updateTicketTracker sets the flag on all of them. getAllTicketTrackers
        // reads positions 0 to 27 in this declared order.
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

        // The track tables for symptoms, disease and advice share the shape ticket id, item id,
        // item name, created_date and flag; every row is appended and none is unique.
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

        // totalQauntity is stored per prescription row and is rewritten by updateTicketTrackPres
        // together with the flag.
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
        // This table names its unit column treatment_measure, while ticket_treatment uses
        // treatment_mes; addTicketTrackerTreat and getTicketTrackerTreatment use this spelling.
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

        // phonecall has no key, so every addPhoneCall call adds a row.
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


        // No primary key, so every addAITicketTracker call appends a row, and
        // updateAITicketTracker sets the flag on all rows of the ticket. Its date column is
        // spelled createdate.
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

        // No key on doctor_details, so the same doctor can appear in several rows; the readers
        // group or filter by district and block.
        db.execSQL("CREATE TABLE IF NOT EXISTS doctor_details"
                + "(doctorid TEXT,"
                + "doctorname TEXT,"
                + "blockid TEXT,"
                + "blockname TEXT,"
                + "districtid TEXT,"
                + "districtname TEXT"
                + ")");

        // ticket_id is the primary key, so addAdTicket and addAdTicketsList leave an existing
        // ticket unchanged and insert returns -1 for it.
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

        // Same columns as adtickets but without a key, so each addAdTicketTracker call appends a
        // history row.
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
        // No key; addLoginRecord keeps one row per user by checking the count before choosing
        // insert or update. getLoginTrackerRecrdOffline reads positions 0 to 9 in this order.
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
     * Re-runs onCreate whatever the old version is: missing tables are added, nothing is dropped
     * or altered, so raising the version adds new tables but never changes the columns of tables
     * that already exist.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    // ALL CRUD(Create, Read, Update, Delete) Operations
    public void addMasterUpdateModel(MasterUpdateModel masterModel) {
        // Stores one cell of an incoming change. KEY_WHERE_ROW_INDEX is not set, so it stays NULL
        // for these rows. The insert uses the handle from getReadableDatabase, which
        // SQLiteOpenHelper documents as the same read-write connection as getWritableDatabase
        // unless the database could only be opened read-only.
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_TABLE_NAME", masterModel.getTableName());
        values.put("KEY_COLUMN_NAME", masterModel.getColumnName());
        values.put("KEY_COLUMN_VALUE", masterModel.getColumnValue());
        values.put("KEY_ROW_INDEX", masterModel.getRowIndex());
        values.put("KEY_DML_METHOD", masterModel.getDmlMethod());
        values.put("KEY_ROW_COUNT", masterModel.getRowCount());
        values.put("KEY_TABLE_COUNT", masterModel.getTableCount());
        values.put("KEY_WHERE_ROW_COUNT", masterModel.getWhereRowCount());
        values.put("sqid", masterModel.getSqId());
        values.put("flag", masterModel.getFlag());
        long foo = db.insert("TABLE_MASTER_UPDATE", null, values);

        // The new row id, or -1 when insert fails, is only logged; callers get no result.
        Log.d(TAG, foo + " : " + masterModel.getTableName() + " : " + masterModel.getColumnName() + ":" + masterModel.getColumnValue());
    }

    /**
     * Returns the sqid of the first cell stored for this table, method and row index, or -1 when
     * there is none. Example: cells for row 3 of a table under method U carrying sqid 41 give 41;
     * a row index with no cells gives -1. Only the first cell is read, so cells of one row are
     * taken to share one sqid.
     */
    public int getSqIdOfRow(String tableName, String method, int rowIndex) {
        int sqId = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        // The index is bound as text to match the TEXT KEY_ROW_INDEX column; rowIndex 3 is
        // compared as '3'.
        Cursor cursor = db.rawQuery("select sqid from TABLE_MASTER_UPDATE where KEY_TABLE_NAME= ? "
                + " and KEY_DML_METHOD = ? and KEY_ROW_INDEX = ? ", new String[]{tableName, method, "" + rowIndex});
        if (cursor != null && cursor.moveToFirst()) {
            sqId = cursor.getInt(0);
        }
        cursor.close();
        return sqId;
    }

    /**
     * Stores one where condition of one row. Value, row index and row count are turned into text
     * by concatenation with an empty string, so a null value is stored as the four letters null
     * rather than SQL NULL. KEY_WHERE_ROW_INDEX is put as given.
     */
    public void addWhereClauseModel(WhereClauseModel whereClauseModel) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_TABLE_NAME", whereClauseModel.getTableName());
        values.put("KEY_COLUMN_NAME", whereClauseModel.getColumnName());
        values.put("KEY_COLUMN_VALUE", "" + whereClauseModel.getColumnValue());
        values.put("KEY_ROW_INDEX", "" + whereClauseModel.getRowIndex());
        values.put("KEY_DML_METHOD", whereClauseModel.getDmlMethod());
        values.put("KEY_ROW_COUNT", "" + whereClauseModel.getRowCount());
        values.put("KEY_WHERE_ROW_INDEX", whereClauseModel.getWhereRowIndex());
        db.insert(TABLE_WHERE_CLAUSE, null, values);
    }

    /**
     * Rebuilds the conditions of one row: for each i from 0 to noOfWhereCondition - 1 it runs one
     * query matching i against KEY_ROW_INDEX and no_of_rows against KEY_WHERE_ROW_INDEX. Example:
     * noOfWhereCondition 2 and no_of_rows 5 run two queries with the pairs (5, 0) and (5, 1). A
     * condition with no stored row is skipped, so the list can be shorter than noOfWhereCondition;
     * 0 or a negative count gives an empty list.
     */
    public List<WhereClauseModel> getWheremodelsList(String tableName, String DMLMETHOD, int noOfWhereCondition, int no_of_rows) {
        List<WhereClauseModel> whereClauseModelList = new ArrayList<WhereClauseModel>();
        for (int i = 0; i < noOfWhereCondition; i++) {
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



    /**
     * Applies a batch of master changes and then records which rows were applied. For each
     * TableModel with method I, U or D, each SingleRow needs a non-empty where list; rows without
     * one, and tables with a null, empty or other method, are skipped and not acknowledged. Each
     * applied row adds an AktModel of table name and the row's sqid. No transaction groups the
     * writes, so each statement commits on its own.
     */
    public void insertMasterUpdateDataToDb(List<TableModel> tableModels) {
        List<AktModel> aktModelList = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null list, or a table whose row list is null, throws inside the outer try; the
            // exception is printed, insertMasterUpdateAkt is not reached, and rows already written
            // in this call stay unacknowledged.
            for (TableModel tableModel : tableModels) {
                String dmlMethod = tableModel.getDmlMethod();
                String tableName = tableModel.getTableName();
                List<SingleRow> rowModels = tableModel.getRowModels();
                if (dmlMethod != null && dmlMethod.length() > 0) {
                    // Insert: a row is written only when no stored row matches its where clause. A
                    // row already present is acknowledged without writing, so sending the same
                    // batch again does not duplicate rows.
                    if (dmlMethod.equals("I")) {
                        for (int i = 0; i < rowModels.size(); i++) {
                            SingleRow singleRow = rowModels.get(i);
                            List<WhereClauseModel> whereClauseModels = singleRow.getWhereModelList();
                            if(whereClauseModels != null && whereClauseModels.size() > 0) {
                                String whereClause = "";
                                List<String> columnValueList = new ArrayList<String>();
                                StringBuilder stringBuilder = new StringBuilder();
                                // Builds a parameterised condition with every column name quoted
                                // in backticks. Example: one condition on village_id gives the
                                // text village_id in backticks followed by = ?, with one argument;
                                // two conditions on a and b join the two parts with and, with the
                                // values in the same order. Values are always bound, never written
                                // into the SQL.
                                if (whereClauseModels.size() == 1) {
                                    whereClause = stringBuilder.append(quoteIdentifier(whereClauseModels.get(0).getColumnName()) + " = ?").toString();
                                    columnValueList.add(whereClauseModels.get(0).getColumnValue());
                                } else if (whereClauseModels.size() > 1) {
                                    for (int j = 0; j < whereClauseModels.size(); j++) {
                                        WhereClauseModel whereClauseModel = whereClauseModels.get(j);
                                        stringBuilder.append(quoteIdentifier(whereClauseModel.getColumnName()) + " = ? ");
                                        if (j != whereClauseModels.size() - 1) {
                                            stringBuilder.append(" and ");
                                        }
                                        // The value list grows in the same order as the
                                        // placeholders, which is what keeps each ? paired with its
                                        // column.
                                        columnValueList.add(whereClauseModel.getColumnValue());
                                    }
                                    whereClause = stringBuilder.toString();
                                }
                                // A row with no column values is skipped and not acknowledged,
                                // even though its where clause was built.
                                List<RowModel> rowModelList = singleRow.getRowModels();
                                if (rowModelList != null && rowModelList.size() > 0) {
                                    ContentValues contentValues = new ContentValues();
                                    for (RowModel rowModel : rowModelList) {
                                        // Keys go in already quoted; SQLiteDatabase writes
                                        // ContentValues keys into the INSERT or UPDATE text as
                                        // they are, and SQLite accepts backtick-quoted names
                                        // there.
                                        contentValues.put(quoteIdentifier(rowModel.getColumnName()), rowModel.getColumnValue());
                                    }
                                    String[] whereArray = columnValueList.toArray(new String[columnValueList.size()]);
                                    try {

                                        // A count above zero means a matching row exists, and this
                                        // row then takes the already-present branch.
                                        int rowCount = getRowCount(tableName, whereClause, whereArray);
                                        if (rowCount == 0) {
                                            // insert reports failure as -1 rather than throwing,
                                            // so such a row is logged and not acknowledged. An
                                            // exception thrown here is caught per row below and
                                            // has the same effect, while later rows still run.
                                            long success = db.insert(quoteIdentifier(tableName), null, contentValues);
                                            if (success != -1) {
                                                AktModel aktModel = new AktModel();
                                                aktModel.setSqId(singleRow.getSqId() + "");
                                                aktModel.setTableName(tableName);
                                                aktModelList.add(aktModel);
                                            }
                                            Log.d(TAG, "****** insert table : " + tableName + " : " + success);
                                        } else {
                                            AktModel aktModel = new AktModel();
                                            aktModel.setSqId(singleRow.getSqId() + "");
                                            aktModel.setTableName(tableName);
                                            aktModelList.add(aktModel);
                                            Log.d(TAG, "****** insert table : " + tableName + " : Already exist");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } else if (dmlMethod.equals("U")) {
                        // Update: every stored row matching the where clause receives the new
                        // values. SQLiteDatabase.update returns the number of changed rows, so the
                        // -1 check passes for any completed call and the row is acknowledged even
                        // when nothing matched.
                        for (int i = 0; i < rowModels.size(); i++) {
                            SingleRow singleRow = rowModels.get(i);
                            List<WhereClauseModel> whereClauseModels = singleRow.getWhereModelList();
                            if(whereClauseModels != null && whereClauseModels.size() > 0) {
                                String whereClause = "";
                                List<String> columnValueList = new ArrayList<String>();
                                StringBuilder stringBuilder = new StringBuilder();
                                if (whereClauseModels.size() == 1) {
                                    whereClause = stringBuilder.append(quoteIdentifier(whereClauseModels.get(0).getColumnName()) + " = ?").toString();
                                    columnValueList.add(whereClauseModels.get(0).getColumnValue());
                                } else if (whereClauseModels.size() > 1) {
                                    for (int j = 0; j < whereClauseModels.size(); j++) {
                                        WhereClauseModel whereClauseModel = whereClauseModels.get(j);
                                        stringBuilder.append(quoteIdentifier(whereClauseModel.getColumnName()) + " = ? ");
                                        if (j != whereClauseModels.size() - 1) {
                                            stringBuilder.append(" and ");
                                        }
                                        columnValueList.add(whereClauseModel.getColumnValue());
                                    }
                                    whereClause = stringBuilder.toString();
                                }
                                List<RowModel> rowModelList = singleRow.getRowModels();
                                // As in the insert branch, a row with no values to set is skipped
                                // without acknowledgment.
                                if (rowModelList != null && rowModelList.size() > 0) {
                                    ContentValues contentValues = new ContentValues();
                                    for (RowModel rowModel : rowModelList) {
                                        contentValues.put(quoteIdentifier(rowModel.getColumnName()), rowModel.getColumnValue());
                                    }
                                    String[] whereArray = columnValueList.toArray(new String[columnValueList.size()]);
                                    try {
                                        long success = db.update(quoteIdentifier(tableName), contentValues, whereClause, whereArray);
                                        if (success != -1) {
                                            AktModel aktModel = new AktModel();
                                            aktModel.setSqId(singleRow.getSqId() + "");
                                            aktModel.setTableName(tableName);
                                            aktModelList.add(aktModel);
                                        }
                                        Log.d(TAG, "****** update table : " + tableName + " : " + success);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    } else if (dmlMethod.equals("D")) {

                        // Delete: removes every row matching the where clause. delete also returns
                        // a row count, so a completed call is acknowledged even when no row
                        // matched.
                        for (int i = 0; i < rowModels.size(); i++) {
                            SingleRow singleRow = rowModels.get(i);
                            List<WhereClauseModel> whereClauseModels = singleRow.getWhereModelList();
                            if(whereClauseModels != null && whereClauseModels.size() > 0) {
                                String whereClause = "";
                                List<String> columnValueList = new ArrayList<String>();
                                StringBuilder stringBuilder = new StringBuilder();
                                if (whereClauseModels.size() == 1) {
                                    whereClause = stringBuilder.append(quoteIdentifier(whereClauseModels.get(0).getColumnName()) + " = ?").toString();
                                    columnValueList.add(whereClauseModels.get(0).getColumnValue());
                                } else if (whereClauseModels.size() > 1) {
                                    for (int j = 0; j < whereClauseModels.size(); j++) {
                                        WhereClauseModel whereClauseModel = whereClauseModels.get(j);
                                        stringBuilder.append(quoteIdentifier(whereClauseModel.getColumnName()) + " = ? ");
                                        if (j != whereClauseModels.size() - 1) {
                                            stringBuilder.append(" and ");
                                        }
                                        columnValueList.add(whereClauseModel.getColumnValue());
                                    }
                                    whereClause = stringBuilder.toString();
                                }
                                singleRow.getRowModels();
                                String[] whereArray = columnValueList.toArray(new String[columnValueList.size()]);
                                // Both checks hold whenever the where list was non-empty, since
                                // every condition adds one placeholder and one value.
                                if (whereClause != null && whereClause.trim().length() > 0) {
                                    if (whereArray != null && whereArray.length > 0) {
                                        try {
                                            long success = db.delete(quoteIdentifier(tableName), whereClause, whereArray);
                                            if (success != -1) {
                                                AktModel aktModel = new AktModel();
                                                aktModel.setSqId(singleRow.getSqId() + "");
                                                aktModel.setTableName(tableName);
                                                aktModelList.add(aktModel);
                                            }
                                            Log.d(TAG, "****** delete table : " + tableName + " : " + success);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // The connection is closed before insertMasterUpdateAkt, which opens its own writable
            // connection for the acknowledgments.
            db.close();
            insertMasterUpdateAkt(aktModelList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the rows of the quoted table that match the clause. The whereClause text is joined
     * into the SQL as given, so it has to come from the builder above with quoted column names;
     * values arrive only through whereArray. A null or missing table makes rawQuery throw, which
     * the caller catches per row.
     */
    private int getRowCount(String tableName, String whereClause, String[] whereArray) {
        int rowCount = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + quoteIdentifier(tableName) + " where " + whereClause, whereArray);
        if (cursor.getCount() > 0) {
            rowCount = cursor.getCount();
        }
        cursor.close();
        return rowCount;
    }

    /**
     * Wraps a name in backticks and doubles any backtick inside it, so SQLite reads the whole name
     * as one identifier whatever it contains. Example: order becomes order in backticks, and a
     * name holding one backtick gets that backtick doubled inside the outer pair. null is returned
     * as null.
     */
    private static String quoteIdentifier(String name) {
        if (name == null) {
            return null;
        }
        return "`" + name.replace("`", "``") + "`";
    }

    /**
     * Joins the applied sqids per table with commas and stores one row per table. Example:
     * (villages, 12), (villages, 15) and (species, 3) become villages with 12,15 and species with
     * 3. An empty list writes nothing and opens no connection.
     */
    public void insertMasterUpdateAkt(List<AktModel> aktModelList) {
        HashMap<String, String> aktMap = new HashMap<>();
        for (AktModel aktModel : aktModelList) {
            String tableName = aktModel.getTableName();
            String sqIds = aktModel.getSqId();
            if (aktMap.containsKey(tableName)) {
                String existSqId = aktMap.get(tableName);
                existSqId = existSqId + "," + sqIds;
                aktMap.put(tableName, existSqId);
            } else {
                aktMap.put(tableName, sqIds);
            }
        }
        if (aktMap.size() > 0) {
            // HashMap iteration order is unspecified, so the table rows are inserted in no fixed
            // order.
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            Set<String> keySet = aktMap.keySet();
            for (String tableName : keySet) {

                ContentValues contentValues = new ContentValues();
                contentValues.put("KEY_TABLE_NAME", tableName);
                contentValues.put("KEY_ROW_COUNT", aktMap.get(tableName));

                // KEY_TABLE_NAME is the primary key, so if a row for this table is still stored
                // from an earlier batch, insert returns -1, which is only logged, and these sqids
                // are not kept.
                long success = sqLiteDatabase.insert("TABLE_MASTER_UPDATE_AKT", null, contentValues);
                Log.d(TAG, "******* AKT --- > " + tableName + " : count : " + aktMap.get(tableName) + " :status : " + success);
            }
            sqLiteDatabase.close();
        }
    }

    /**
     * Returns a map from table name to comma-joined sqids for every acknowledgment row, reading
     * positions 0 and 1 in the declared order KEY_TABLE_NAME, KEY_ROW_COUNT. An empty table gives
     * an empty map. It closes the helper connection before returning.
     */
    public HashMap<String, String> getMasterUpdateAkt() {
        HashMap<String, String> aktMap = new HashMap<>();

        SQLiteDatabase database = this.getReadableDatabase();
        String query = "select * from TABLE_MASTER_UPDATE_AKT";
        Cursor cursor = database.rawQuery(query, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String tableName = cursor.getString(0);
                String sqIds = cursor.getString(1);
                aktMap.put(tableName, sqIds);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return aktMap;
    }

    /**
     * Removes every acknowledgment row, which lets the next insertMasterUpdateAkt store the same
     * table names again. The connection is left open.
     */
    public void deleteMasterUpdateAkt() {
        SQLiteDatabase database = this.getReadableDatabase();
        database.delete("TABLE_MASTER_UPDATE_AKT", null, null);
    }

    public List<TableModel> getMasterDataFromMasterUpdate() {
        List<TableModel> masterUpdateTableData = getMasterUpdateTableData();
        SQLiteDatabase database = this.getReadableDatabase();

        for (int i = 0; i < masterUpdateTableData.size(); i++) {
            TableModel tableModel = masterUpdateTableData.get(i);
            // If KEY_ROW_COUNT was null or empty, setRowCount was never called and this is
            // whatever TableModel starts with.
            int rowCount = tableModel.getRowCount();
            List<SingleRow> rowModelList = new ArrayList<SingleRow>();
            for (int j = 0; j < rowCount; j++) {
                SingleRow singleRow = new SingleRow();
                List<RowModel> rowModels = new ArrayList<RowModel>();
                String query = "select KEY_COLUMN_NAME,KEY_COLUMN_VALUE from TABLE_MASTER_UPDATE where KEY_TABLE_NAME = ? and KEY_DML_METHOD = ? and KEY_ROW_INDEX = ? ";
                // The row index j is bound as text to match KEY_ROW_INDEX; an index with no cells
                // still adds an empty SingleRow.
                Cursor cursor = database.rawQuery(query, new String[]{tableModel.getTableName(), tableModel.getDmlMethod(), j + ""});
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        RowModel rowModel = new RowModel();
                        rowModel.setColumnName(cursor.getString(0));
                        rowModel.setColumnValue(cursor.getString(1));
                        rowModels.add(rowModel);
                    } while (cursor.moveToNext());
                }

                cursor.close();
                singleRow.setRowModels(rowModels);
                rowModelList.add(singleRow);
            }
            tableModel.setRowModels(rowModelList);
        }
        return masterUpdateTableData;
    }

    /**
     * DISTINCT covers all four columns, so every cell of one table and method must carry the same
     * KEY_ROW_COUNT and KEY_WHERE_ROW_COUNT; cells that differ there produce a second TableModel
     * for the same table and method.
     */
    private List<TableModel> getMasterUpdateTableData() {
        List<TableModel> tableModelArrayList = new ArrayList<>();
        String query = "select DISTINCT KEY_TABLE_NAME , KEY_DML_METHOD , KEY_ROW_COUNT , KEY_WHERE_ROW_COUNT from TABLE_MASTER_UPDATE";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                TableModel tableModel = new TableModel();
                tableModel.setTableName(cursor.getString(0));
                tableModel.setDmlMethod(cursor.getString(1));
                // Integer.parseInt throws NumberFormatException on non-numeric text, and nothing
                // here catches it; a null or empty count skips the call.
                if (cursor.getString(2) != null && cursor.getString(2).length() > 0)
                    tableModel.setRowCount(Integer.parseInt(cursor.getString(2)));
                tableModel.setWhereRowCount(cursor.getInt(3));
                tableModelArrayList.add(tableModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tableModelArrayList;
    }

    /**
     * Clears every stored cell and closes the connection; the where conditions are cleared
     * separately by deleteWhereClauseTableData.
     */
    public void deleteAllMasterUpdateData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from TABLE_MASTER_UPDATE");
        db.close();
    }

    /**
     * Clears every where condition; the literal table name here is the text of TABLE_WHERE_CLAUSE.
     */
    public void deleteWhereClauseTableData() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from TABLE_WHERE_CLAUSE");
        db.close();
    }

    /**
     * Inserts a leave request and returns the new KEY_ID, or -1 when insert fails. The connection
     * is closed afterwards.
     */
    public long addLeaveReqRecord(LeaveModel model){

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_EMP_ID", model.getEmployeeId());
        values.put("KEY_EMP_NAME", model.getEmployeeName());
        values.put("KEY_FROM_DATE", model.getFromDate());
        values.put("KEY_TO_DATE", model.getToDate());
        values.put("KEY_ROLE", model.getRole());
        values.put("KEY_SHIFT", model.getShift());
        values.put("KEY_REASON", model.getReason());
        values.put("KEY_LEAVE_TYPE", model.getLeaveType());
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("KEY_CREATED_BY", model.getCreatedBy());
        values.put("flag",model.getFlag());
        // Inserting Row
        long success = db.insert("leave_request", null, values);
        db.close(); // Closing database connection

        return success;
    }



    /**
     * Sets only the flag of the request with this KEY_ID. The id is turned into text by
     * concatenation, so a null id becomes the word null and matches no row. The count of changed
     * rows is not returned.
     */
    public void updateLeaveReqRecord(LeaveModel model){
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("flag", model.getFlag());


        db.update("leave_request", values, "KEY_ID =? ", new String[]{model.getId() + ""});


        db.close(); // Closing database connection
    }

    /**
     * Passing null as the column list selects every column in table order, so indexes 0 to 11
     * follow the leave_request declaration in onCreate. A null flag makes binding throw
     * IllegalArgumentException, because Android's SQLite binding rejects null arguments; rows with
     * a NULL flag cannot be found through this method.
     */
    public List<LeaveModel> getLeaveReqRecords(String flag) {
        List<LeaveModel> modelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] list = {flag};
        Cursor cursor = db.query("leave_request", null,
                "flag=?",
                list
                , null, null, null, null);


        if (cursor.moveToFirst()) {

            do {
                LeaveModel model = new LeaveModel();
                model.setId(cursor.getString(0));
                model.setEmployeeId(cursor.getString(1));
                model.setEmployeeName(cursor.getString(2));
                model.setFromDate(cursor.getString(3));
                model.setToDate(cursor.getString(4));
                model.setRole(cursor.getString(5));
                model.setShift(cursor.getString(6));
                model.setReason(cursor.getString(7));
                model.setLeaveType(cursor.getString(8));
                model.setDeviceCreatedDateTime(cursor.getString(9));
                model.setCreatedBy(cursor.getString(10));
                model.setFlag(cursor.getString(11));

                modelList.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modelList;
    }


    /**
     * Inserts a rejoin date with its flag and returns the new KEY_ID, or -1 when insert fails.
     */
    public long addRejoinLeaveRecord(LeaveModel model) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_REJOIN_DATE", model.getReJoindate());
        values.put("flag", model.getFlag());

        // Inserting Row
        long success = db.insert("leave_rejoin", null, values);
        db.close(); // Closing database connection

        return success;
    }

    /**
     * Sets only the flag of the rejoin row with this KEY_ID; a null id becomes the word null and
     * matches nothing.
     */
    public void updateRejoinLeaveRecord(LeaveModel model) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("flag", model.getFlag());


        db.update("leave_rejoin", values, "KEY_ID =? ", new String[]{model.getId() + ""});


        db.close(); // Closing database connection
    }


    /**
     * Inserts one leave into leave_management with the model's id as KEY_LEAVE_SQID. There is no
     * unique key, so a duplicate check has to happen first through checkLeaveRecordAlreadyExists;
     * the insert result is discarded.
     */
    public void addLeaveRecord(LeaveModel model) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_LEAVE_SQID", model.getId());
        values.put("KEY_EMP_ID", model.getEmployeeId());
        values.put("KEY_EMP_NAME", model.getEmployeeName());
        values.put("KEY_FROM_DATE", model.getFromDate());
        values.put("KEY_TO_DATE", model.getToDate());
        values.put("KEY_ROLE", model.getRole());
        values.put("KEY_SHIFT", model.getShift());
        values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
        values.put("KEY_REASON", model.getReason());
        values.put("KEY_LEAVE_TYPE", model.getLeaveType());
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("KEY_APPROVED_BY", model.getApprovedBy());
        values.put("assign_to", model.getAssignTo());
        values.put("flag",model.getFlag());
        // Inserting Row
        db.insert("leave_management", null, values);
        db.close(); // Closing database connection

    }

    /**
     * True when any leave_management row has the same employee id, from date and to date, whatever
     * its status or KEY_LEAVE_SQID. Dates are compared as exact text, so the same day written in
     * two formats counts as different. A null among the three values makes binding throw.
     */
    public boolean checkLeaveRecordAlreadyExists(LeaveModel model){
        boolean alreadyExists = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from leave_management where KEY_EMP_ID =?  and KEY_FROM_DATE =?  and KEY_TO_DATE =? ",new String[]{model.getEmployeeId(),model.getFromDate(),model.getToDate()});
        if(cursor != null && cursor.getCount() > 0){
            alreadyExists = true;
        }
        if(cursor != null){
            cursor.close();
        }

        return alreadyExists;
    }

    /**
     * Inserts each model as addLeaveRecord does, on one connection closed at the end; a null or
     * empty list does nothing. Each insert commits on its own and no duplicate check is made.
     */
    public void addLeaveRecordList(List<LeaveModel> leaveModelList) {
        if (leaveModelList != null && leaveModelList.size() > 0) {
            SQLiteDatabase db = this.getReadableDatabase();

            for (LeaveModel model : leaveModelList) {
                ContentValues values = new ContentValues();
                values.put("KEY_LEAVE_SQID", model.getId());
                values.put("KEY_EMP_ID", model.getEmployeeId());
                values.put("KEY_EMP_NAME", model.getEmployeeName());
                values.put("KEY_FROM_DATE", model.getFromDate());
                values.put("KEY_TO_DATE", model.getToDate());
                values.put("KEY_ROLE", model.getRole());
                values.put("KEY_SHIFT", model.getShift());
                values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
                values.put("KEY_REASON", model.getReason());
                values.put("KEY_LEAVE_TYPE", model.getLeaveType());
                values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
                values.put("KEY_APPROVED_BY", model.getApprovedBy());
                values.put("assign_to", model.getAssignTo());
                values.put("flag",model.getFlag());
                db.insert("leave_management", null, values);


            }

            db.close(); // Closing database connection
        }
    }

    /**
     * Writes the same columns as addLeaveRecord into the same table; the two methods differ only
     * in name.
     */
    public void addLeaveApproveRecord(LeaveModel model) {

        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_LEAVE_SQID", model.getId());
        values.put("KEY_EMP_ID", model.getEmployeeId());
        values.put("KEY_EMP_NAME", model.getEmployeeName());
        values.put("KEY_FROM_DATE", model.getFromDate());
        values.put("KEY_TO_DATE", model.getToDate());
        values.put("KEY_ROLE", model.getRole());
        values.put("KEY_SHIFT", model.getShift());
        values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
        values.put("KEY_REASON", model.getReason());
        values.put("KEY_LEAVE_TYPE", model.getLeaveType());
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("KEY_APPROVED_BY", model.getApprovedBy());
        values.put("assign_to", model.getAssignTo());
        values.put("flag",model.getFlag());
        // Inserting Row
        db.insert("leave_management", null, values);
        db.close(); // Closing database connection

    }

    /**
     * Updates the leaves with this KEY_LEAVE_SQID. Status, device time and flag are always
     * written, a null among them storing NULL; assign_to and KEY_APPROVED_BY are written only when
     * non-null, so a null there keeps the stored value. Every row sharing the id changes.
     */
    public void updateLeaveRecord(LeaveModel model){
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("KEY_LEAVE_STATUS", model.getLeaveStatus());
        if(model.getAssignTo() != null){
            values.put("assign_to", model.getAssignTo());
        }
        if(model.getApprovedBy() != null){
            values.put("KEY_APPROVED_BY", model.getApprovedBy());
        }
        values.put("KEY_DEVICE_CREATED_DATE_TIME", model.getDeviceCreatedDateTime());
        values.put("flag", model.getFlag());

        db.update("leave_management", values, "KEY_LEAVE_SQID =? ", new String[]{model.getId() + ""});


        db.close(); // Closing database connection
    }

    /**
     * Same null-column query as getLeaveReqRecords, so indexes 0 to 13 follow the leave_management
     * declaration; position 0 is KEY_LEAVE_SQID, which becomes the model id.
     */
    public List<LeaveModel> getLeaveRecords(String flag) {
        List<LeaveModel> modelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] list = {flag};
        Cursor cursor = db.query("leave_management", null,
                "flag=?",
                list
                , null, null, null, null);


        if (cursor.moveToFirst()) {

            do {
                LeaveModel model = new LeaveModel();
                model.setId(cursor.getString(0));
                model.setEmployeeId(cursor.getString(1));
                model.setEmployeeName(cursor.getString(2));
                model.setFromDate(cursor.getString(3));
                model.setToDate(cursor.getString(4));
                model.setRole(cursor.getString(5));
                model.setShift(cursor.getString(6));
                model.setLeaveStatus(cursor.getString(7));
                model.setReason(cursor.getString(8));
                model.setLeaveType(cursor.getString(9));
                model.setDeviceCreatedDateTime(cursor.getString(10));
                model.setApprovedBy(cursor.getString(11));
                model.setAssignTo(cursor.getString(12));
                model.setFlag(cursor.getString(13));

                modelList.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modelList;
    }

    /**
     * Same mapping as getLeaveRecords but filtered on KEY_LEAVE_STATUS instead of flag; a null
     * status makes binding throw.
     */
    public List<LeaveModel> getLeaveRecordsApproved(String leaveStatusApproved) {
        List<LeaveModel> modelList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String[] list = {leaveStatusApproved};
        Cursor cursor = db.query("leave_management", null,
                "KEY_LEAVE_STATUS=?",
                list
                , null, null, null, null);


        if (cursor.moveToFirst()) {

            do {
                LeaveModel model = new LeaveModel();
                model.setId(cursor.getString(0));
                model.setEmployeeId(cursor.getString(1));
                model.setEmployeeName(cursor.getString(2));
                model.setFromDate(cursor.getString(3));
                model.setToDate(cursor.getString(4));
                model.setRole(cursor.getString(5));
                model.setShift(cursor.getString(6));
                model.setLeaveStatus(cursor.getString(7));
                model.setReason(cursor.getString(8));
                model.setLeaveType(cursor.getString(9));
                model.setDeviceCreatedDateTime(cursor.getString(10));
                model.setApprovedBy(cursor.getString(11));
                model.setAssignTo(cursor.getString(12));
                model.setFlag(cursor.getString(13));

                modelList.add(model);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modelList;
    }


	// Keeps a single login row: an existing one is replaced.
	public void addLoginDetails(String doc_id, String role, String username) {
		// With rows present, the old rows are deleted before the new row is inserted; with none,
		// the row is inserted directly. Exceptions are printed and not rethrown.
		try {
			
		SQLiteDatabase db = this.getWritableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);
		
		if(crs.getCount()>0)
		{
			ContentValues values = new ContentValues();
			values.put("KEY_LOGIN_DOCTOR_ID", doc_id);
			values.put("KEY_LOGIN_ROLE", role);
			values.put("KEY_LOGIN_USERNAER", username);
			String whereClause="";
			db.delete("LoginDetails",whereClause, null);
			db.insert("LoginDetails", null, values);
		}
		else
		{
		ContentValues values = new ContentValues();
		values.put("KEY_LOGIN_DOCTOR_ID", doc_id);
		values.put("KEY_LOGIN_ROLE", role);
		values.put("KEY_LOGIN_USERNAER", username);
		db.insert("LoginDetails", null, values);
		}
		crs.close();
		db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns position 0, KEY_LOGIN_DOCTOR_ID, of the first LoginDetails row, or an empty string
	 * when the table is empty; it relies on the declared column order and closes the shared
	 * connection.
	 */
	public String getLoginDoctorId() {
		String doc_id = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);

		if (crs != null) {
			if (crs.moveToFirst()) {
				doc_id = crs.getString(0);

			}
		}
		crs.close();
		db.close();
		return doc_id;
	}
	
	/**
	 * Returns position 1, KEY_LOGIN_ROLE, of the first row, or an empty string; it closes the
	 * shared connection like getLoginDoctorId.
	 */
	public String getLoginRole() {
		String role = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);

		if (crs != null) {
			if (crs.moveToFirst()) {
				role = crs.getString(1);
			}
		}
		crs.close();
		db.close();
		return role;
	}
	
	/**
	 * Returns position 2, KEY_LOGIN_USERNAER, of the first row, or an empty string when no login
	 * is stored.
	 */
	public String getLoginUserName() {
		String login_name = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String login = "SELECT * FROM LoginDetails";
		Cursor crs = db.rawQuery(login, null);

		if (crs != null) {
			if (crs.moveToFirst()) {
				login_name = crs.getString(2);
			}
		}
		crs.close();
		db.close();
		return login_name;
	}

	/**
	 * Inserts a ticket into the doctor table. ticket_id is its primary key, so a ticket already
	 * stored makes insert return -1 and the stored row is kept; updateTicket and updateTicketPush
	 * change existing rows. Insert conflicts do not throw, so the catches cover other failures
	 * only.
	 */
	public void addTicket(Ticket ticket) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("ticket_id", ticket.getTicketID());
			values.put("farmer_id", ticket.getFarmerID());
			values.put("farmer_name", ticket.getFarmerName());
			values.put("village_id", ticket.getVillageID());
			values.put("village_name", ticket.getVillageName());
			values.put("level_name", ticket.getLevelName());
			values.put("status_id", ticket.getStatusID());
			values.put("status_name", ticket.getStatusName());
			values.put("speciesname", ticket.getSpeciesName());
			values.put("complaint_date", ticket.getComplaintDate());
			values.put("mobile_number", ticket.getMobileNumber());
			values.put("latitude", ticket.getLatitude());
			values.put("longitude", ticket.getLongitude());
			values.put("appointeddate", ticket.getAppointedate());
			values.put("jmf_id", ticket.getJMFID());
			values.put("dtat", ticket.getDTAT());
			values.put("total_cattles", ticket.getTotalCattles());
			values.put("actual_cattles", ticket.getActualCattles());
			values.put("cattleweight", ticket.getCattleWeight());
			values.put("seq_id", ticket.getSequenceID());
			values.put("otp", ticket.getOtp());
			values.put("ticketactive", ticket.getTicketActive());
			values.put("flag", ticket.getFlag());
			// inserting Row
			db.insert("doctor", null, values);
			db.close(); // Closing database connection
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Writes to villages, which onCreate does not create, so this table and its district and
	 * created_datetime columns must exist in the copied database file. created_datetime feeds
	 * GetmaxDatetimefromVillage.
	 */
	public void addVillage(Village village) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("village_id", village.getAllVillagesID());
		values.put("village_name", village.getAllVillagesName());
		values.put("district_id", village.getDistrictID());
		values.put("district_name", village.getDistrictName());
		values.put("created_datetime", village.getVillagedatetime());

		// Inserting Row
		db.insert("villages", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Adds one species row; species is not created in onCreate, and no key stops a repeated id.
	 */
	public void addSpecies(Species species) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("speciesid", species.getSpeciesID());
		values.put("speciesname", species.getSpeciesName());

		// Inserting Row
		db.insert("species", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Adds a breed to the master list; quantity belongs only to breedstock and is not written
	 * here.
	 */
	public void addBreeds(Breed breed) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("breedid", breed.getBreedID());
		values.put("breedname", breed.getBreedName());
		values.put("yielder", breed.getYielder());
		values.put("strawbullno", breed.getStrawBullNo());

		// Inserting Row
		db.insert("breeds", null, values);
		db.close(); // Closing database connection

	}
	/**
	 * Adds a stock row for a breed; breedstock has no key, so updateBreedStock and updateAIStock
	 * change every row with the same breedid.
	 */
	public void addBreedStock(Breed breed) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("breedid", breed.getBreedID());
		values.put("breedname", breed.getBreedName());
		values.put("quantity", breed.getQuantity());
		values.put("yielder", breed.getYielder());
		values.put("strawbullno", breed.getStrawBullNo());
		// Inserting Row
		db.insert("breedstock", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * newmedicine has no key, so the same name can be stored twice, and updateNewMedicine then
	 * changes every row with that name.
	 */
	public void addNewMedicine(NewMedicine newmedicine) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("medicine_name", newmedicine.getMedicineNmae());
		values.put("medicine_company", newmedicine.getCompany());
		values.put("medicine_type", newmedicine.getType());
		values.put("medicine_genericname", newmedicine.getGenericName());
		values.put("medicine_pack", newmedicine.getPack());
		values.put("medicine_qty", newmedicine.getQuantity());
		values.put("medicine_unit", newmedicine.getUnit());
		values.put("medicine_flag", newmedicine.getFlag());
		// Inserting Row
		db.insert("newmedicine", null, values);
		db.close(); // Closing database connection

	}

	
	/**
	 * ro_id is the primary key of roinventory, so adding an id already stored returns -1 and
	 * leaves the row; updateROInventory changes it.
	 */
	public void addROInventory(ROInventory roi) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ro_id", roi.getRoID());
		values.put("ro_name", roi.getRoName());
		values.put("ro_quantity", roi.getRoTotalQuantity());
		values.put("ro_receivedQty",
				roi.getRoReceivedQuantity());
		values.put("ro_measure", roi.getRoMeasure());
		values.put("ro_flag", roi.getFlag());
		// Inserting Row
		db.insert("roinventory", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * roinventory_report is keyed by ro_id as well, so one report row per id can exist until
	 * deleteAllROInventoryReport empties the table.
	 */
	public void addROInventoryReport(ROInventory roireport) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		values1.put("ro_id", roireport.getRoID());
		values1.put("ro_name", roireport.getRoName());
		values1.put("ro_quantity", roireport.getRoTotalQuantity());
		values1.put("ro_receivedQty",roireport.getRoReceivedQuantity());
		
		values1.put("ro_createdby", roireport.getCreatedBy());
		values1.put("ro_date", roireport.getEnteredDateTime());
		values1.put("ro_updated",roireport.getLastUpdatedDateTime());
		// Inserting Row
		db.insert("roinventory_report", null, values1);
		db.close(); // Closing database connection

	}
	

	/**
	 * medinventory has no key, so a repeated medicine_id adds another row; getMedicineCount(id)
	 * tells how many exist, and updateMedicineInventory changes all of them.
	 */
	public void addMedicine(Medicine medicine) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("medicine_id", medicine.getMedicineID());
		values.put("medicine_name", medicine.getMedicineName());
		values.put("medicine_quantity", medicine.getQuantity());
		values.put("medicine_measurement", medicine.getMeasurement());
		values.put("medicine_flag", medicine.getFlag());
		// Inserting Row
		db.insert("medinventory", null, values);
		db.close(); // Closing database connection

	}
	// Adding Wastage
	public void addMedicineWastage(Wastage wastage) {
		
		// medicine_id is the primary key of wastage, so a second addMedicineWastage for the same
		// medicine is rejected by insert; updateMedicineWastage changes it instead.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("medicine_id", wastage.getMedicineID());
		values.put("medicine_name", wastage.getMedicineName());
		values.put("medicine_qty", wastage.getQuantity());
		values.put("medicine_unit", wastage.getMeasurement());
		values.put("medicine_miss", wastage.getMissing());
		values.put("medicine_flag", wastage.getFlag());
		// Inserting Row
		db.insert("wastage", null, values);
		db.close(); // Closing database connection

	}
	/**
	 * ticket_symptoms has no key, so adding the same symptom twice stores two rows;
	 * deleteTicketSymptom removes all symptoms of a ticket at once.
	 */
	public void addSymptomsForTicket(Symptom symptom) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", symptom.getTicketID());
		values.put("symptom_id", symptom.getALLSymptomsID());
		values.put("symptom_name", symptom.getALLSymptomsName());
		// Inserting Row
		db.insert("ticket_symptoms", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Adds one diagnosis row for a ticket; repeats are stored as separate rows.
	 */
	public void addTicketDisease(Disease disease) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", disease.getTicketID());
		values.put("disease_id", disease.getDiseaseID());
		values.put("disease_name", disease.getDiseaseName());
		// Inserting Row
		db.insert("ticket_disease", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Adds one advice row for a ticket; updateTicketAdvice later matches only on ticket_id.
	 */
	public void addTicketAdvice(Advice advice) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", advice.getTicketID());
		values.put("advice_id", advice.getAdviceID());
		values.put("advice_name", advice.getAdviceName());
		// Inserting Row
		db.insert("ticket_advise", null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Adds one prescription row; flag and cattleweight are stored with it, and
	 * updateTicketPrescription matches on ticket_id plus pres_id.
	 */
	public void addTicketPrescription(Prescription prescription) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", prescription.getTicketID());
		values.put("pres_id", prescription.getPrescriptionID());
		values.put("pres_name", prescription.getPrescriptionName());

		values.put("pres_qty", prescription.getQuantity());
		values.put("pres_measure", prescription.getMeasurement());
		values.put("pres_medicineid", prescription.getMedicineID());
		values.put("cattleweight", prescription.getCattleWeight());
		values.put("flag", prescription.getFlag());
		// Inserting Row
		Log.d("prescription", prescription.getPrescriptionName() + "");
		db.insert("ticket_prescription", null, values);
		db.close(); // Closing database connection

	}
	/**
	 * Stores the flag in treatment_flag and the unit in treatment_mes, the names ticket_treatment
	 * uses.
	 */
	public void addTicketTreatment(Treatment treatment) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", treatment.getTicketId());
		values.put("treatment_id", treatment.getTreatmentID());
		values.put("treatment_name", treatment.getTreatmentName());
		values.put("treatment_qty", treatment.getQuantity());
		values.put("treatment_mes", treatment.getMeasurement());
		values.put("treatment_medicineid", treatment.getMedicineID());
		values.put("cattleweight", treatment.getCattleWeight());
		values.put("treatment_flag", treatment.getFlag());
		// Inserting Row
		db.insert("ticket_treatment", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Appends a snapshot of the ticket to ticket_tracker, including substatus, meter readings and
	 * the selected doctor and paravet, which the doctor table does not hold. Each call adds a new
	 * row.
	 */
	public void addTicketTracker(Ticket ticket) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", ticket.getTicketID());
		values.put("farmer_id", ticket.getFarmerID());
		values.put("farmer_name", ticket.getFarmerName());
		values.put("village_id", ticket.getVillageID());
		values.put("village_name", ticket.getVillageName());
		values.put("level_name", ticket.getLevelName());
		values.put("status_id", ticket.getStatusID());
		values.put("status_name", ticket.getStatusName());
		values.put("substatus", ticket.getSubStatus());
		values.put("complaint_date", ticket.getComplaintDate());
		values.put("mobile_number", ticket.getMobileNumber());
		values.put("latitude", ticket.getLatitude());
		values.put("longitude", ticket.getLongitude());
		values.put("appointeddate", ticket.getAppointedate());
		values.put("cattleweight", ticket.getCattleWeight());
		values.put("createddate", ticket.getCreateddate());
		values.put("startmeter", ticket.getStartMeter());
		values.put("endmeter", ticket.getEndMeter());

		values.put("total_cattles", ticket.getTotalCattles());
		values.put("actual_cattles", ticket.getActualCattles());
		values.put("seq_id", ticket.getSequenceID());
		values.put("otp", ticket.getOtp());
		values.put("selecteddoctorid", ticket.getSelectedDoctor());
		values.put("selectedparavetid", ticket.getSelectedParavet());
		values.put("ticketactive", ticket.getTicketActive());
		values.put("flag", ticket.getFlag());
		
		Log.d("flag",ticket.getCattleWeight()+"\n"+ticket.getComplaintDate());
		// Inserting Row
		db.insert("ticket_tracker", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Appends a symptom to the symptom track table with its created date and flag;
	 * getTicketTrackerSymptoms reads rows back by flag.
	 */
	public void addTicketTrackerSymptom(Symptom symptom) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", symptom.getTicketID());
		values.put("symptom_id", symptom.getALLSymptomsID());
		values.put("symptom_name", symptom.getALLSymptomsName());
		values.put("created_date", symptom.getCreateddate());
		values.put("flag", symptom.getFlag());
		// Inserting Row
		db.insert("ticket_track_symptoms", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Appends a diagnosis to the disease track table; updateTicketTrackDisease matches it on
	 * ticket id and disease id.
	 */
	public void addTicketTrackerDisease(Disease disease) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", disease.getTicketID());
		values.put("disease_id", disease.getDiseaseID());
		values.put("disease_name", disease.getDiseaseName());
		values.put("created_date", disease.getCreateddate());
		values.put("flag", disease.getFlag());
		// Inserting Row
		db.insert("ticket_track_disease", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Writes advise_id and advise_name, the spellings of the advice track table.
	 */
	public void addTicketTrackerAdvice(Advice advice) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", advice.getTicketID());
		values.put("advise_id", advice.getAdviceID());
		values.put("advise_name", advice.getAdviceName());
		values.put("created_date", advice.getCreateddate());
		values.put("flag", advice.getFlag());
		// Inserting Row
		db.insert("ticket_track_advise", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Stores the medicine id in prescription_medicine and the running total in totalQauntity.
	 */
	public void addTicketTrackerPres(Prescription prescription) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", prescription.getTicketID());
		values.put("prescription_id", prescription.getPrescriptionID());
		values.put("prescription_name", prescription.getPrescriptionName());
		values.put("prescription_qty", prescription.getQuantity());
		values.put("prescription_measure", prescription.getMeasurement());
		values.put("prescription_medicine", prescription.getMedicineID());
		values.put("created_date", prescription.getCreateddate());
		values.put("totalQauntity", prescription.getTotalQuantity());
		values.put("flag", prescription.getFlag());
		// Inserting Row
		db.insert("ticket_track_prescription", null, values);
		db.close(); // Closing database connection

	}
	
	/**
	 * Stores the unit under treatment_measure, the name this track table uses.
	 */
	public void addTicketTrackerTreat(Treatment treatment) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket_id", treatment.getTicketId());
		values.put("treatment_id", treatment.getTreatmentID());
		values.put("treatment_name", treatment.getTreatmentName());
		values.put("treatment_qty", treatment.getQuantity());
		values.put("treatment_measure", treatment.getMeasurement());
		values.put("treatment_medicine", treatment.getMedicineID());
		values.put("created_date", treatment.getCreateddate());
		values.put("totalQauntity", treatment.getTotalQuantity());
		values.put("flag", treatment.getFlag());
		// Inserting Row
		db.insert("ticket_track_treatment", null, values);
		db.close(); // Closing database connection

	}


	/**
	 * Appends one call record for a ticket; phonecall has no key.
	 */
	public void addPhoneCall(PhoneTrack phoneTrack) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ticket", phoneTrack.getTicket());
		values.put("createdate", phoneTrack.getCreatedate());
		values.put("didnumber", phoneTrack.getDIDno());
		values.put("success", phoneTrack.getPhSuccess());
		// Inserting Row
		db.insert("phonecall", null, values);
		db.close(); // Closing database connection
	}

	
	/**
	 * Adds the collected observations for a ticket; because ticket_id is the key of data, a second
	 * call for the same ticket is rejected by insert.
	 */
	public void addCollectedata(CattleDetails cattleDetails) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("ticket_id", cattleDetails.getTicketID());
		values.put("temperature", cattleDetails.getTemperature());
		values.put("eyes", cattleDetails.getEyesColor());
		values.put("feases", cattleDetails.getFeasesColor());
		values.put("feasesroutine", cattleDetails.getFeasesRoutine());
		values.put("pattern",
				cattleDetails.getBreathingPattern());
		values.put("urine", cattleDetails.getUrineColor());
		values.put("foodintake", cattleDetails.getFoodIntake());
		values.put("flag", cattleDetails.getFlag());
		db.insert("data", null, values);
		db.close(); // Closing database connection
	}

	
	/**
	 * Adds one doctor row with block and district; the same doctor can be stored more than once.
	 */
	public void addDoctorDetails(DoctorDetails doctorDetails) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("doctorid", doctorDetails.getDoctorid());
		values.put("doctorname", doctorDetails.getDoctorName());
		values.put("blockid", doctorDetails.getBlockID());
		values.put("blockname", doctorDetails.getBlockName());
		values.put("districtid", doctorDetails.getDistrictID());
		values.put("districtname", doctorDetails.getDistrictName());
		db.insert("doctor_details", null, values);
		db.close(); // Closing database connection
	}

	// Adding Advisory tickets
	public void addAdTicket(Ticket ticket) {
		
		// Inserts into adtickets, whose ticket_id is the primary key, so an existing ticket is
		// left as it is and insert returns -1.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ticket_id", ticket.getTicketID());
		values.put("farmer_id", ticket.getFarmerID());
		values.put("farmer_name", ticket.getFarmerName());
		values.put("village_id", ticket.getVillageID());
		values.put("village_name", ticket.getVillageName());
		values.put("status_id", ticket.getStatusID());
		values.put("status_name", ticket.getStatusName());
		values.put("complaint_date", ticket.getComplaintDate());
		values.put("mobile_number", ticket.getMobileNumber());
		values.put("latitude", ticket.getLatitude());
		values.put("longitude", ticket.getLongitude());
		values.put("appointeddate",
				ticket.getAppointedate());
		values.put("dtat", ticket.getDTAT());
		values.put("seq_id", ticket.getSequenceID());
		values.put("ticketactive", ticket.getTicketActive());
		values.put("flag", ticket.getFlag());
		values.put("advisory_type", ticket.getAdvisoryType());
		values.put("ad_query", ticket.getAdvisoryQuery());
		values.put("level_name", ticket.getLevelName());
		values.put("otp", ticket.getOtp());

		// inserting row
		db.insert("adtickets", null, values);
		db.close(); // closing database connection
	}

	
	/**
	 * Appends a history row to adtickets_tracker with the same fields as addAdTicket.
	 */
	public void addAdTicketTracker(Ticket ticket) {
		
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("ticket_id", ticket.getTicketID());
		values.put("farmer_id", ticket.getFarmerID());
		values.put("farmer_name", ticket.getFarmerName());
		values.put("village_id", ticket.getVillageID());
		values.put("village_name", ticket.getVillageName());
		values.put("status_id", ticket.getStatusID());
		values.put("status_name", ticket.getStatusName());
		values.put("complaint_date", ticket.getComplaintDate());
		values.put("mobile_number", ticket.getMobileNumber());
		values.put("latitude", ticket.getLatitude());
		values.put("longitude", ticket.getLongitude());
		values.put("appointeddate",ticket.getAppointedate());
		values.put("dtat", ticket.getDTAT());
		values.put("seq_id", ticket.getSequenceID());
		values.put("ticketactive", ticket.getTicketActive());
		values.put("flag", ticket.getFlag());
		values.put("advisory_type", ticket.getAdvisoryType());
		values.put("ad_query", ticket.getAdvisoryQuery());
		values.put("level_name", ticket.getLevelName());
		values.put("otp", ticket.getOtp());

		// inserting row
		db.insert("adtickets_tracker", null, values);
		db.close(); // closing database connection
	}




    /**
     * Reads doctor tickets whose status is one of four values and whose ticketactive matches. To
     * match fewer statuses, repeat a value; every argument must be non-null, since null binding
     * throws. Positions follow the projection array, not the table, so cattleweight is at 18 here
     * while getAllTickets reads it at 16.
     */
    public List<Ticket> getTicketDetail(String state1, String state2, String state3, String state4, String ticketActive){
        List<Ticket> listTicket = new ArrayList<Ticket>();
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
     * Five-status version of getTicketDetail that also selects otp, so otp is at 19 and
     * ticketactive and flag move to 20 and 21.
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
     * Filters on village_name instead of ticketactive, so inactive tickets of the village are
     * included. Positions follow the projection, as in getTicketDetail.
     */
    public List<Ticket> getTicketMap(String state1, String state2, String state3, String state4, String vilg){
        List<Ticket> listTicket = new ArrayList<Ticket>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("doctor",
                new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name", "level_name", "status_id", "status_name","speciesname","complaint_date","mobile_number","latitude","longitude", "appointeddate","jmf_id", "dtat", "total_cattles", "actual_cattles","cattleweight","ticketactive","flag"},
                "status_name in(?,?,?,?) AND village_name=?",
                new String[]{state1,state2,state3,state4, vilg}, null, null, null, null);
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
     * Returns every doctor ticket at the level, whatever its status or ticketactive; positions 0
     * to 13 follow the projection.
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
     * Single-status version of the ticket readers; dtat is at 13 here because species, jmf and the
     * cattle fields are not selected.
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
        // The argument is matched against the active column, not sqid, so it selects every
        // configuration row with that active value; each row's own sqid comes back at position 0.
        // app_Configurables is not created in onCreate.
        List<APP_CONFIG> listAppConfig = new ArrayList<APP_CONFIG>();
        SQLiteDatabase db = this.getWritableDatabase();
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
        // Finds a row by configuration name and returns its sqid, name and active. With no match
        // it returns an APP_CONFIG built from three empty strings instead of null.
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
     * Package-private lookup by numeric id; the int is bound as text. With no match a Symptom
     * built from two empty strings comes back.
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
     * Looks a village up by id; a null id makes binding throw, and no match gives a Village built
     * from empty strings.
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

    /**
     * Returns id and name of a disease, or a Disease built from empty strings when the id is
     * unknown.
     */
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

    /**
     * Same lookup as getSymptom but with a text id; a null id makes binding throw.
     */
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

    /**
     * Looks a species up by id; no match returns a Species built from empty strings.
     */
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
     * Returns the first breed with this id; with no match a Breed built from empty strings is
     * returned.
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
     * Reads the stock row of a breed, including quantity at position 2.
     */
    public Breed getBreedNameStock(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("breedstock", new String[] { "breedid","breedname","quantity", "yielder","strawbullno" },"breedid=?", new String[] { id }, null, null, null, null);
        Breed breed;
        if (cursor != null && cursor.moveToFirst()) {
            breed = new Breed(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        }else {
            breed = new Breed("","","","");
        }
        cursor.close();
        return breed;
    }

    /**
     * Matches yielder against the first argument and breedname against the second, and returns the
     * first such breed.
     */
    public Breed getBreedDLactID(String id, String breedMID){
        SQLiteDatabase db = this.getReadableDatabase();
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

    /**
     * A null or blank name returns an empty Breed without touching the database, which also avoids
     * binding a null argument.
     */
    public Breed getBreedID(String breedName){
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
     * Overload that takes a ticket id and reads only id, status, seq_id and ticketactive; seq_id
     * is read as an int.
     */
    public Ticket getTicket(String ID){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("doctor", new String[] { "ticket_id","status_name", "seq_id","ticketactive" },
                "ticket_id=?", new String[] { ID }, null, null, null, null);
        Ticket ticket;
        if (cursor != null && cursor.moveToFirst()) {
            ticket = new Ticket( cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
        }else {
            ticket = new Ticket("","","","");
        }
        cursor.close();
        return ticket;
    }

    /**
     * Same lookup as getTicket(ID) on the aitickets table, returning an AITickets.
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

    /**
     * String.valueOf turns a null id into the text null, so this method never binds null; such a
     * call simply returns an empty list.
     */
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

    /**
     * getCount guards the loop and moveToNext then steps from before the first row, so every row
     * is visited as in the do/while readers.
     */
    public List<Disease> getTicketDisease(String ticketid) {
        List<Disease> listDisease = new ArrayList<Disease>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_disease", new String[]{"disease_id", "disease_name"},
                "ticket_id=?", new String[]{String.valueOf(ticketid)},
                null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Disease disease = new Disease();
                disease.setDiseaseID(cursor.getString(0));
                disease.setDiseaseName(cursor.getString(1));
                listDisease.add(disease);
            }
        }
        cursor.close();
        return listDisease;
    }

    /**
     * Maps positions 0 to 5 of the projection; the flag column at 6 is selected as well.
     */
    public List<Prescription> getTicketPrescription(String ticketid) {
        List<Prescription> listDisease = new ArrayList<Prescription>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("ticket_prescription", new String[]{"pres_id", "pres_name", "pres_qty", "pres_measure", "pres_medicineid","cattleweight","flag" },
                "ticket_id=?", new String[]{String.valueOf(ticketid)},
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
                listDisease.add(prescription);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listDisease;
    }

    /**
     * Same as getTicketPrescription but limited to one pres_id of the ticket, so usually zero or
     * one row.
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

    /**
     * Returns advice id and name of each ticket_advise row of the ticket.
     */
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
     * Maps positions 0 to 5 of ticket_treatment for the ticket, including medicine id and cattle
     * weight.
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
     * Limited to one treatment_id of the ticket; this projection has no cattleweight.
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


    /*
     * get treatments of a disease by its ID
	 */
    public List<Treatment> getDiseaseTreatment(String diseaseid) {
        // Reads the treatments linked to a disease from disease_treatment, which onCreate does not
        // create, with weight at 5 and flag at 6.
        List<Treatment> disTreatmentList = new ArrayList<Treatment>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("disease_treatment", new String[]{"treatment_id",
                        "treatment_name", "treatment_qty", "treatment_mes", "treatment_medicine", "treatment_weight", "treatment_flag"}, "disease_id=?",
                new String[]{String.valueOf(diseaseid)}, null, null, null, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Treatment disease = new Treatment();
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

    /**
     * The value is matched against status_name, not status_id, and the matching status_id is
     * returned; an unknown name gives Status built from an empty string.
     */
    public Status getStatus(String statusID) {
        Status status=null;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("status", new String[] { "status_id"},
               "status_name=?",
                new String[] {String.valueOf(statusID) }, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
        {
            status  = new Status(cursor.getString(0));
        }
        else
        {
            status  = new Status("");
        }

        cursor.close();
        return status;
    }

    /**
     * Returns id, name, level and prescription id of a disease, or a Disease built from four empty
     * strings.
     */
    public Disease getLevel(String disID) {
        Disease disease=null;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("disease", new String[] {"disease_id",
                        "disease_name", "disease_level", "prescription_id"}, "disease_id=?",
                new String[] {String.valueOf(disID) }, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
        {
            disease  = new Disease(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));
        }
        else
        {
            disease  = new Disease("","","","");
        }

        cursor.close();
        return disease;
    }

    /**
     * getting tickets from the doctor TABLE
     */
    public List<Ticket> getAllContacts() {
        // Only part of each row is copied: species, jmf_id and the cattle and sequence fields are
        // skipped, and flag comes from position 22.
        List<Ticket> contactList = new ArrayList<Ticket>();
        // Select All Query
        String selectQuery = "SELECT  * FROM doctor";

        SQLiteDatabase db = this.getWritableDatabase();
        // SELECT * ties every index below to the physical column order of doctor, and adding or
        // reordering table columns shifts them all. Index 8 here is the species name, while the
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
                contact.setComplaintDate(cursor.getString(9));
                contact.setMobileNumber(cursor.getString(10));
                contact.setLatitude(cursor.getString(11));
                contact.setLongitude(cursor.getString(12));
                contact.setAppointedate(cursor.getString(13));
                contact.setDTAT(cursor.getString(15));
                contact.setFlag(cursor.getString(22));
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
        // Reads the first two columns of every symptoms row by position.
        List<Symptom> symptomList = new ArrayList<Symptom>();
        // Select All Query
        String selectQuery = "SELECT  * FROM symptoms";

        SQLiteDatabase db = this.getWritableDatabase();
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
        // Reads positions 0 and 1 of every village; district and created_datetime are not copied.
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

    /**
     * Reads positions 0 and 1 of every species row.
     */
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

    /**
     * Reads id, name and the sub status at position 2 of every status row.
     */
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
        // Reads precollectedata by position: id, name, six options and the flag at 8, so the table
        // needs at least nine columns in that order.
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

    /**
     * Reads id, name, level and prescription id from positions 0 to 3 of every disease row.
     */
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

    /**
     * Reads positions 0 to 2 of every disease_treatment row, so this overload depends on the
     * physical column order, unlike getDiseaseTreatment(String), which names its columns.
     */
    public List<Treatment> getDiseaseTreatment() {
        List<Treatment> treatmentList = new ArrayList<Treatment>();
        // Select All Query
        String selectQuery = "SELECT  * FROM disease_treatment";

        SQLiteDatabase db = this.getWritableDatabase();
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
     * getting Disease_Advice from the disease_advice TABLE
     */
    public List<Advice> getDiseaseAdvice() {
        // Reads every disease to advice link without filtering.
        List<Advice> treatmentList = new ArrayList<Advice>();
        // Select All Query
        String selectQuery = "SELECT  * FROM disease_advice";

        SQLiteDatabase db = this.getWritableDatabase();
        // The table's three columns in order: disease id, advice id and advice name.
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
        // Reads the treatment table, the same source as getTreatMentList, and maps its first five
        // positions into Prescription objects.
        List<Prescription> prescriptionList = new ArrayList<Prescription>();
        // Select All Query
        String selectQuery = "SELECT  * FROM treatment";

        SQLiteDatabase db = this.getWritableDatabase();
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
        // Positions 0 to 4 follow the medinventory declaration: id, name, quantity, measurement
        // and flag.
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

    /**
     * Returns the first medinventory row with this id, or a Medicine built from four empty strings
     * when none exists.
     */
    public Medicine getMedicine(String medID) {
        Medicine med=null;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("medinventory", new String[] { "medicine_id",
                        "medicine_name", "medicine_quantity", "medicine_measurement", "medicine_flag"}, "medicine_id=?",
                new String[] {medID}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            med  = new Medicine( cursor.getString(0),cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4));
            cursor.close();

        }
        else
        {
            med  = new Medicine("","", "","");
            cursor.close();
        }

        return med;
    }

    /**
     * Returns null when no apidetails row has this name, so callers must check before use; with
     * repeated names the first row wins.
     */
    public ApiDetails getApiDetails(String name) {
        ApiDetails apiDetails=null;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("apidetails", new String[] {"apiname",
                        "methodtype", "apiurl", "purpose"}, "apiname=?",
                new String[] {name}, null, null, null, null);
        if (cursor != null )
        {

            if (cursor.moveToFirst())
            apiDetails  = new ApiDetails(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));


            cursor.close();
        }

        return apiDetails;
    }

    /**
     * getting Offline R.O Header TABLE
     */
    public List<ROInventory> getROffline(String flag) {
        // Returns the roinventory rows with the given ro_flag, positions 0 to 5 following the
        // projection.
        List<ROInventory> ROList = new ArrayList<ROInventory>();
        SQLiteDatabase db = this.getWritableDatabase();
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
        // Returns wastage rows with the given flag; the flag itself is not copied into the
        // results.
        List<Wastage> wastageList = new ArrayList<Wastage>();
        SQLiteDatabase db = this.getWritableDatabase();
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
        // Returns newmedicine rows with the given flag, mapping positions 0 to 6 of the
        // projection.
        List<NewMedicine> newMedicineList = new ArrayList<NewMedicine>();
        SQLiteDatabase db = this.getWritableDatabase();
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
        // SELECT * ties positions 0 to 5 to the roinventory declaration: id, name, total,
        // received, measure and flag.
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

    /**
     * Positions 0 to 6 follow the roinventory_report declaration: id, name, total, received,
     * creator, date and update time.
     */
    public List<ROInventory> getROInventoryReportList() {
        List<ROInventory> roInvenList = new ArrayList<ROInventory>();
        // Select All Query
        String selectQuery = "SELECT  * FROM roinventory_report";

        SQLiteDatabase db = this.getWritableDatabase();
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

    /**
     * Positions follow the wastage declaration: id, name, quantity, unit, missing and flag.
     */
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
        // Reads positions 0 to 4 of every treatment row; the table is not created in onCreate.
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

    /**
     * Reads id and name of every advice row.
     */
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
        // SELECT * makes positions 0 to 27 depend on the physical column order of ticket_tracker.
        // getTicketTrack names its columns instead, so its indexes differ from these from position
        // 14 on. Position 22 is read with getInt for the sequence id; every other field is read as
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
                ticket.setCattleWeight(cursor.getString(16));
                ticket.setCreateddate(cursor.getString(17));
                ticket.setStartMeter(cursor.getString(18));
                ticket.setEndMeter(cursor.getString(19));
                ticket.setTotalCattles(cursor.getString(20));
                ticket.setActualCattles(cursor.getString(21));
                ticket.setSequenceID(cursor.getInt(22));
                ticket.setTicketActive(cursor.getString(26));
                ticket.setFlag(cursor.getString(27));
                Log.d("db seq", "" + ticket.getSequenceID());
                ticketList.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ticketList;
    }

    /**
     * ORDER BY createddate is written into the selection string, so the orderBy argument must stay
     * null; setting it would produce two ORDER BY clauses. createddate is text, so rows sort by
     * the text of the stored value. String.valueOf turns a null flag into the text null rather
     * than throwing.
     */
    public List<Ticket> getTicketTrack(String flag) {
        List<Ticket> ticketList = new ArrayList<Ticket>();

        SQLiteDatabase db = this.getWritableDatabase();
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
        // Updates the listed fields of the doctor row with this ticket id and returns how many
        // rows changed, 0 when the ticket is missing. Fields not put here, such as farmer, village
        // and location, keep their values; a null getter stores NULL.
        SQLiteDatabase db = this.getWritableDatabase();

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


    /**
     * Changes only ticketactive of the ticket and returns the count of changed rows.
     */
    public int updateTicketExpiry(Ticket ticket) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ticket_id", ticket.getTicketID());
        values.put("ticketactive", ticket.getTicketActive());
        // updating row
        return db.update("doctor", values, "ticket_id = ?",
                new String[]{String.valueOf(ticket.getTicketID())});
    }


    /**
     * Sets the flag on every tracker row of the ticket, since ticket_tracker holds one row per
     * snapshot.
     */
    public int updateTicketTracker(Ticket ticket) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ticket_id", ticket.getTicketID());
        values.put("flag", ticket.getFlag());

        // updating row
        return db.update("ticket_tracker", values, "ticket_id = ?",
                new String[]{String.valueOf(ticket.getTicketID())});
    }


    /**
     * Matches on ticket and symptom id and rewrites only the flag; String.valueOf keeps null
     * arguments from throwing.
     */
    public int updateTicketTrackerSymptoms(Symptom symptoms) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ticket_id", symptoms.getTicketID());
        values.put("flag", symptoms.getFlag());

        // updating row
        return db.update("ticket_track_symptoms", values, "ticket_id = ?  and  symptom_id = ? ",
                new String[]{String.valueOf(symptoms.getTicketID()), String.valueOf(symptoms.getALLSymptomsID())});
    }
	
	 /**
	  * The disease id is bound directly rather than through String.valueOf, so a null disease id
	  * makes binding throw.
	  */
	 public int updateTicketTrackDisease(Disease disease) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	       values.put("ticket_id", disease.getTicketID());
	       values.put("flag", disease.getFlag());


	       // updating row
	       return db.update("ticket_track_disease", values, "ticket_id = ? and disease_id = ?",
	                new String[] { String.valueOf(disease.getTicketID()),disease.getDiseaseID()});
	    }
	   // code to update the single Prescription
	    public int updateTicketTrackPres(Prescription prescript) {
	       // Rewrites totalQauntity and flag of the matching track row; the prescription id is
	       // bound directly, so it must not be null.
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	   	   values.put("ticket_id", prescript.getTicketID());
		   values.put("totalQauntity", prescript.getTotalQuantity());
		   values.put("flag", prescript.getFlag());
	 
	       // updating row
	       return db.update("ticket_track_prescription", values, "ticket_id = ? and "
	       		+ "prescription_id = ?",
	               new String[] { String.valueOf(prescript.getTicketID()),prescript.getPrescriptionID()});
	    }
	   // code to update the single Prescription
	    public int updateTicketPrescription(Prescription prescript) {
	       // ticket_id is in the WHERE but not among the values, so the row stays on its ticket.
	       // Every row with that ticket and pres_id is changed.
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	       values.put("pres_id", prescript.getPrescriptionID());
	   	   values.put("pres_name", prescript.getPrescriptionName());
	   	   values.put("pres_qty", prescript.getQuantity());
		   values.put("pres_measure", prescript.getMeasurement());
		   values.put("pres_medicineid", prescript.getMedicineID());
		   values.put("flag", prescript.getFlag());
		   Log.d("prescription", prescript.getPrescriptionName()+"");
	 
	       // updating row
	       return db.update("ticket_prescription", values, "ticket_id = ? and "
	       		+ "pres_id = ?",
	               new String[] { String.valueOf(prescript.getTicketID()),String.valueOf(prescript.getPrescriptionID())});
	    }
	    
	    /**
	     * Rewrites the treatment fields of rows matching ticket and treatment id; cattleweight is
	     * not written and keeps its value.
	     */
	    public int updateTicketTreatment(Treatment treatment) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();
		       values.put("treatment_id", treatment.getTreatmentID());
		   	   values.put("treatment_name", treatment.getTreatmentName());
		   	   values.put("treatment_qty", treatment.getQuantity());
			   values.put("treatment_mes", treatment.getMeasurement());
			   values.put("treatment_medicineid", treatment.getMedicineID());
			   values.put("treatment_flag", treatment.getFlag());
		 
		       return db.update("ticket_treatment", values, "ticket_id = ? and "
		       		+ "treatment_id = ?",
		               new String[] { String.valueOf(treatment.getTicketId()),String.valueOf(treatment.getTreatmentID())});
		    }
	    
	    /**
	     * Sets only the flag of the advice track row; the advice id is bound directly and must not
	     * be null.
	     */
	    public int updateTicketTrackAdvice(Advice advice) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();
	       values.put("ticket_id", advice.getTicketID());
		   values.put("flag", advice.getFlag());

	       // updating row
	       return db.update("ticket_track_advise", values, "ticket_id = ? and advise_id = ?",
	                new String[] { String.valueOf(advice.getTicketID()),advice.getAdviceID()});
	    }
	    
	    /**
	     * Rewrites totalQauntity and flag of the matching treatment track rows.
	     */
	    public int updateTicketTrackTreatMent(Treatment treat) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();
		       values.put("ticket_id", treat.getTicketId());
		   	   values.put("totalQauntity", treat.getTotalQuantity());
			   values.put("flag", treat.getFlag());
		 
		       return db.update("ticket_track_treatment", values, "ticket_id = ?  and "
		       		+ "treatment_id = ?",
		               new String[] { String.valueOf(treat.getTicketId()),treat.getTreatmentID()});
		    }
	    
	    // code to update the single roinventory
	    public int updateROInventory(ROInventory R) {
	       // Rewrites every field of the roinventory row with this ro_id, returning 0 when the id
	       // is not stored.
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();

	       values.put("ro_id", R.getRoID());
	       values.put("ro_name", R.getRoName());
	       values.put("ro_quantity", R.getRoTotalQuantity());
	       values.put("ro_receivedQty", R.getRoReceivedQuantity());
	       values.put("ro_measure", R.getRoMeasure());
	       values.put("ro_flag", R.getFlag());
	 
	       // updating row
	       return db.update("roinventory", values, "ro_id = ?",
	               new String[] { String.valueOf(R.getRoID())});
	    }
	    
	    /**
	     * medinventory has no key, so every row with this medicine_id receives the new values.
	     */
	    public int updateMedicineInventory(Medicine med) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();

	       values.put("medicine_id", med.getMedicineID());
	       values.put("medicine_name", med.getMedicineName());
	       values.put("medicine_quantity", med.getQuantity());
	       values.put("medicine_measurement", med.getMeasurement());
	       values.put("medicine_flag", med.getFlag());
	 
	       // updating row
	       return db.update("medinventory", values, "medicine_id = ?",
	               new String[] { String.valueOf(med.getMedicineID())});
	    }
	    
	    /**
	     * Rewrites the wastage row keyed by medicine_id and returns the number changed.
	     */
	    public int updateMedicineWastage(Wastage wast) {
	       SQLiteDatabase db = this.getWritableDatabase();
	 
	       ContentValues values = new ContentValues();

	       values.put("medicine_id", wast.getMedicineID());
	       values.put("medicine_name", wast.getMedicineName());
	       values.put("medicine_qty", wast.getQuantity());
	       values.put("medicine_unit", wast.getMeasurement());
	       values.put("medicine_miss", wast.getMissing());
	       values.put("medicine_flag", wast.getFlag());
	 
	       // updating row
	       return db.update("wastage", values, "medicine_id = ?",
	               new String[] { String.valueOf(wast.getMedicineID())});
	    }
	    
	    /**
	     * The name is both a value and the key, so a name cannot be changed through this method;
	     * every row with that name is updated.
	     */
	    public int updateNewMedicine(NewMedicine N) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("medicine_name", N.getMedicineNmae());
		       values.put("medicine_company", N.getCompany());
		       values.put("medicine_type", N.getType());
		       values.put("medicine_genericname", N.getGenericName());
		       values.put("medicine_pack", N.getPack());
		       values.put("medicine_qty", N.getQuantity());
		       values.put("medicine_unit", N.getUnit());
		       values.put("medicine_flag", N.getFlag());
		 
		       // updating row
		       return db.update("newmedicine", values, "medicine_name = ?",
		               new String[] { String.valueOf(N.getMedicineNmae())});
		    }
	    
	    /**
	     * Rewrites the collected data of the ticket; there is at most one row because ticket_id is
	     * the key.
	     */
	    public int updateCollectedata(CattleDetails data) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("ticket_id", data.getTicketID());
		       values.put("temperature", data.getTemperature());
		       values.put("eyes", data.getEyesColor());
		       values.put("feases", data.getFeasesColor());
		       values.put("feasesroutine", data.getFeasesRoutine());
		       values.put("pattern", data.getBreathingPattern());
		       values.put("urine", data.getUrineColor());
		       values.put("foodintake", data.getFoodIntake());
		        values.put("flag", data.getFlag());
		 
		       // updating row
		       return db.update("data", values, "ticket_id = ?",
		               new String[] { String.valueOf(data.getTicketID())});
		    }
	    
	    /**
	     * Rewrites every breeds row with this breedid and returns the count.
	     */
	    public int updateBreed(Breed breed) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("breedid", breed.getBreedID());
		       values.put("breedname", breed.getBreedName());
		       values.put("yielder", breed.getYielder());
		       values.put("strawbullno", breed.getStrawBullNo());
		       
		 
		       // updating row
		       return db.update("breeds", values, "breedid = ?",
		               new String[] { String.valueOf(breed.getBreedID())});
		    }
	    
	    /**
	     * Rewrites all stock fields of rows with this breedid.
	     */
	    public int updateBreedStock(Breed breed) {
		       SQLiteDatabase db = this.getWritableDatabase();
		 
		       ContentValues values = new ContentValues();

		       values.put("breedid", breed.getBreedID());
		       values.put("breedname", breed.getBreedName());
		       values.put("quantity", breed.getQuantity());
		       values.put("yielder", breed.getYielder());
		       values.put("strawbullno", breed.getStrawBullNo());
		       
		 
		       // updating row
		       return db.update("breedstock", values, "breedid = ?",
		               new String[] { String.valueOf(breed.getBreedID())});
		    }
	    
	     /**
	      * Counts doctor tickets at the level, leaving out those whose status is Closed or Not
	      * Treated. COUNT always returns one row, so the getCount check passes and no match gives
	      * 0. The log line prints the SQL without the level condition.
	      */
	     public  int getLevelCount(String levelName) {
	            String countQuery = "SELECT COUNT (*) FROM doctor WHERE "
	                    + "status_name NOT IN ('Closed','Not Treated')" + " AND level_name = ?";

	    	 SQLiteDatabase db = this.getReadableDatabase();
	         Cursor cursor = db.rawQuery(countQuery, new String[] {String.valueOf(levelName)});
	         Log.i("cursor",""+"SELECT COUNT (*) FROM doctor WHERE status_name NOT IN ('Closed','Not Treated')");
	         int count = 0;
	         if (cursor != null) {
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
	      * Counts doctor tickets with exactly this status name; the shared connection is closed
	      * afterwards.
	      */
	     public  int getStatusCount(String statusName) {
	            String countQuery = "SELECT COUNT (*) FROM doctor WHERE " ;
	                    
	            countQuery += "status_name=?";

	    	 SQLiteDatabase db = this.getReadableDatabase();
	         Cursor cursor = db.rawQuery(countQuery, new String[] {String.valueOf(statusName)});
	         int count = 0;
	         if (cursor != null) {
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
	      * Counts every row of the doctor table.
	      */
	     public int getTicketCount() {
		    	 String countQuery = "SELECT COUNT (*) FROM doctor";
		    	 SQLiteDatabase db = this.getReadableDatabase();
		         Cursor cursor = db.rawQuery(countQuery, null);
		         int count = 0;
		         if (cursor != null) {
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
	      * Returns 0 or 1, because ticket_id is the primary key of doctor.
	      */
	     public int getTicketCount(String ID) {
		    	 String countQuery = "SELECT COUNT (*) FROM doctor WHERE " ;
		                 
			     countQuery += "ticket_id=?";
			    	 SQLiteDatabase db = this.getReadableDatabase();
			         Cursor cursor = db.rawQuery(countQuery, new String[] {String.valueOf(ID)});
			         int count = 0;
			         if (cursor != null) {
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
	      * Counts every medinventory row, repeated ids included.
	      */
	     public int getMedicineCount() {
		    	 String countQuery = "SELECT COUNT (*) FROM medinventory";
		    	 SQLiteDatabase db = this.getReadableDatabase();
		         Cursor cursor = db.rawQuery(countQuery, null);
		         int count = 0;
		         if (cursor != null) {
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
	      * Counts roinventory_report rows, one per ro_id.
	      */
	     public int getROInventoryReportCount() {
		    	 String countQuery = "SELECT COUNT (*) FROM roinventory_report";

		    	 SQLiteDatabase db = this.getReadableDatabase();
		         Cursor cursor = db.rawQuery(countQuery, null);
		         int count = 0;
		         if (cursor != null) {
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
	      * ticket_id is TEXT, so DESC orders by text: of the ids 9 and 10 stored as text, 9 comes
	      * first because the character 9 sorts after 1. The first row is the highest id only when
	      * ids have equal length or zero padding. An empty table gives an empty string.
	      */
	     public String getLatestTicket() {
	            SQLiteDatabase db = this.getWritableDatabase();

	            String selectQuery = "SELECT *  FROM doctor ORDER BY ticket_id DESC";            
	            String ticketId= "";
	            Cursor cursor = db.rawQuery(selectQuery,null);
	            if (cursor.moveToFirst()) {
        	        ticketId = cursor.getString(cursor.getColumnIndex("ticket_id"));   
	            }
	            cursor.close();
	            return ticketId;
	    }
	     
	     /**
	      * Empties roinventory_report; the connection stays open.
	      */
	     public void deleteAllROInventoryReport(){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	    	 db.delete("roinventory_report", null, null);
	     }
	     
	     /**
	      * Removes every symptom row of the ticket at once.
	      */
	     public void deleteTicketSymptom(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_symptoms", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     /**
	      * Removes every diagnosis row of the ticket.
	      */
	     public void deleteTicketDisease(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_disease", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     /**
	      * Removes every prescription row of the ticket.
	      */
	     public void deleteTicketPres(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_prescription", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     /**
	      * Removes every treatment row of the ticket.
	      */
	     public void deleteTicketTreatment(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_treatment", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }
	     
	     /**
	      * Removes every advice row of the ticket.
	      */
	     public void deleteTicketAdvice(String ticketID){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("ticket_advise", "ticket_id = ?", new String[] {String.valueOf(ticketID)});
	   		 db.close();
	   	 }

	     /**
	      * Removes the roinventory row with this id; the report table is not touched.
	      */
	     public void deleteROInventory(String id){
	    	 SQLiteDatabase db = this.getWritableDatabase();
	   		 db.delete("roinventory", "ro_id = ?", new String[] {String.valueOf(id)});
	   		 db.close();
	     }
	    
	    /**
	     * The ORDER BY rides on the selection string, so orderBy must stay null. ticket_id is not
	     * selected, so the returned symptoms carry no ticket id.
	     */
	    public List<Symptom> getTicketTrackerSymptoms(String flag) {
	       List<Symptom> ssyList = new ArrayList<Symptom>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       Cursor cursor = 
	       		 db.query("ticket_track_symptoms", new String[] {"symptom_id", "symptom_name", "created_date", "flag"}, "flag=?"
	       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)} ,null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Symptom symp = new Symptom();
	        	   symp.setALLSymptomsID(cursor.getString(0));
	        	   symp.setALLSymptomsName(cursor.getString(1));
	        	   symp.setCreateddate(cursor.getString(2));
	        	   symp.setFlag(cursor.getString(3));
	        	   
	               ssyList.add(symp);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return ssyList;
	    }

	   /**
	    * Same pattern as getTicketTrackerSymptoms for diagnoses, ordered by the text of
	    * created_date.
	    */
	   public List<Disease> getTicketTrackerDisease(String flag) {
	       List<Disease> dsyList = new ArrayList<Disease>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       Cursor cursor = 
	       		 db.query("ticket_track_disease", new String[] {"disease_id", "disease_name", "created_date", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Disease dsy = new Disease();

	        	   dsy.setDiseaseID(cursor.getString(0));
	        	   dsy.setDiseaseName(cursor.getString(1));
	        	   dsy.setCreateddate(cursor.getString(2));
	        	   dsy.setFlag(cursor.getString(3));
	        	   
	        	   dsyList.add(dsy);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return dsyList;
	    }
	   
	   /**
	    * Maps positions 0 to 7 of the projection, with the running total from totalQauntity at 6.
	    */
	   public List<Prescription> getTicketTRackerPrescription(String flag) {
	       List<Prescription> prsyList = new ArrayList<Prescription>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       Cursor cursor = 
	       		 db.query("ticket_track_prescription", new String[] {"prescription_id", "prescription_name", "prescription_qty", 
	       		 "prescription_measure","prescription_medicine","created_date", "totalQauntity", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Prescription prsy = new Prescription();
	        	   prsy.setPrescriptionID(cursor.getString(0));
	        	   prsy.setPrescriptionName(cursor.getString(1));
	        	   prsy.setQuantity(cursor.getString(2));
	        	   prsy.setMeasurement(cursor.getString(3));
	        	   prsy.setMedicineID(cursor.getString(4));
	        	   prsy.setCreateddate(cursor.getString(5));
	        	   prsy.setTotalQuantity(cursor.getString(6));
	        	   prsy.setFlag(cursor.getString(7));

	        	   prsyList.add(prsy);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return prsyList;
	    }
	   
	   /**
	    * Returns advice track rows with the given flag, ordered by created_date.
	    */
	   public List<Advice> getTicketTrackerAdvice(String flag) {
	       List<Advice> advList = new ArrayList<Advice>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       Cursor cursor = 
	       		 db.query("ticket_track_advise", new String[] {"advise_id", "advise_name", "created_date", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Advice adv = new Advice();

	        	   adv.setAdviceID(cursor.getString(0));
	        	   adv.setAdviceName(cursor.getString(1));
	        	   adv.setCreateddate(cursor.getString(2));
	        	   adv.setFlag(cursor.getString(3));
	        	   
	        	   advList.add(adv);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return advList;
	    }
	   
	   /**
	    * Reads treatment_measure, the unit column name of the treatment track table.
	    */
	   public List<Treatment> getTicketTrackerTreatment(String flag) {
	       List<Treatment> treatList = new ArrayList<Treatment>();
	       SQLiteDatabase db = this.getWritableDatabase();
	       Cursor cursor = 
	       		 db.query("ticket_track_treatment", new String[] {"treatment_id", "treatment_name", "treatment_qty", 
	       		 "treatment_measure","treatment_medicine","created_date", "totalQauntity", "flag"}, "flag=?"
		       		 + " ORDER BY created_date",new String[] {String.valueOf(flag)}, null, null, null, null);
	       // looping through all rows and adding to list
	       if (cursor.moveToFirst()) {
	           do {
	        	   Treatment treat = new Treatment();

	        	   treat.setTreatmentID(cursor.getString(0));
	        	   treat.setTreatmentName(cursor.getString(1));
	        	   treat.setQuantity(cursor.getString(2));
	        	   treat.setMeasurement(cursor.getString(3));
	        	   treat.setMedicineID(cursor.getString(4));
	        	   treat.setCreateddate(cursor.getString(5));
	        	   treat.setTotalQuantity(cursor.getString(6));
	        	   treat.setFlag(cursor.getString(7));
	        	   
	        	   treatList.add(treat);
	           } while (cursor.moveToNext());
	       }
	        cursor.close();
	       return treatList;
	    }

	
	/**
	 * Runs close() when the garbage collector finalizes this instance. close() also closes the
	 * static sqliteDataBase, so a finalized handler can close a connection another handler opened
	 * through openDataBase.
	 */
	@Override
	protected void finalize() throws Throwable {
	 close();
	super.finalize();
	}

	
	 /**
	  * Writes most ticket fields from a full Ticket; dtat, species, cattle counts, weight, seq_id
	  * and otp are not included and keep their stored values.
	  */
	 public int updateTicketPush(Ticket ticket) {
 	       SQLiteDatabase db = this.getWritableDatabase();
 	 
 	       ContentValues values = new ContentValues();
	       values.put("ticket_id", ticket.getTicketID());
	       values.put("farmer_id", ticket.getFarmerID());
	       values.put("farmer_name", ticket.getFarmerName());
	       values.put("village_id", ticket.getVillageID());
	       values.put("village_name", ticket.getVillageName());
	       values.put("level_name", ticket.getLevelName());
	       values.put("status_id", ticket.getStatusID());
	       values.put("status_name", ticket.getStatusName());
	       values.put("complaint_date", ticket.getComplaintDate());
	       values.put("mobile_number", ticket.getMobileNumber());
	       values.put("latitude", ticket.getLatitude());
	       values.put("longitude", ticket.getLongitude());
	       values.put("appointeddate", ticket.getAppointedate());
	       values.put("jmf_id", ticket.getJMFID());
	       values.put("ticketactive", ticket.getTicketActive());
	       values.put("flag", ticket.getFlag());

 	       // updating row
 	       return db.update("doctor", values, "ticket_id = ?",
 	               new String[] { String.valueOf(ticket.getTicketID())});
 	    }
	 
	   /**
	    * Matches on ticket and symptom id and rewrites id and name of that symptom row.
	    */
	   public int updateTicketSymptoms(Symptom symptom) {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put("ticket_id", symptom.getTicketID());
	        values.put("symptom_id", symptom.getALLSymptomsID());
	        values.put("symptom_name", symptom.getALLSymptomsName());

	        // updating row
	        return db.update("ticket_symptoms", values, "ticket_id = ? and symptom_id = ?",
	                new String[] { String.valueOf(symptom.getTicketID()), String.valueOf(symptom.getALLSymptomsID())});
	    }

	   /**
	    * Matches on ticket and disease id and rewrites the diagnosis row.
	    */
	   public int updateTicketDisease(Disease disease) {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put("ticket_id", disease.getTicketID());
	        values.put("disease_id", disease.getDiseaseID());
	        values.put("disease_name", disease.getDiseaseName());

	        // updating row
	        return db.update("ticket_disease", values, "ticket_id = ? and disease_id = ?",
	                new String[] { String.valueOf(disease.getTicketID()), String.valueOf(disease.getDiseaseID())});
	    }

	   /**
	    * The WHERE uses only ticket_id, so every advice row of the ticket receives this advice id
	    * and name.
	    */
	   public int updateTicketAdvice(Advice advice) {
	        SQLiteDatabase db = this.getWritableDatabase();

	        ContentValues values = new ContentValues();
	        values.put("ticket_id", advice.getTicketID());
	        values.put("advice_id", advice.getAdviceID());
	        values.put("advice_name", advice.getAdviceName());

	        // updating row
	        return db.update("ticket_advise", values, "ticket_id = ?",
	                new String[] { String.valueOf(advice.getTicketID())});
	    }
	   
	   /**
	    * getWritableDatabase runs before the try, so a failure to open propagates. Inside, a
	    * duplicate ticket_id makes insert return -1 without an exception.
	    */
	   public void addAITicket(AITickets ticket) {
		      SQLiteDatabase db = this.getWritableDatabase();
		      try
		      {
		              ContentValues values = new ContentValues();

		              values.put("ticket_id", ticket.getTicketID());
		              values.put("farmer_id", ticket.getFarmerID());
		              values.put("farmer_name", ticket.getFarmerName());
		              values.put("village_id", ticket.getVillageID());
		              values.put("village_name", ticket.getVillageName());
		              values.put("status_id", ticket.getStatusID());
		              values.put("status_name", ticket.getStatusName());
		              values.put("breedid", ticket.getBreedID());
		              values.put("breedname", ticket.getBreedName());
		              values.put("complaint_date", ticket.getComplaintDate());
		              values.put("mobile_number", ticket.getMobileNumber());
		              values.put("latitude", ticket.getLatitude());
		              values.put("longitude", ticket.getLongitude());
		              values.put("appointeddate", ticket.getAppointedate());
		              values.put("atat", ticket.getATAT());
		              values.put("dtat", ticket.getDTAT());
		              values.put("semendate", ticket.getSemenDate());
		              values.put("seq_id", ticket.getSequenceid());
		              values.put("otp", ticket.getOtp());
		              values.put("days", ticket.getDays());
		              values.put("aifeedback", ticket.getFeedback());
		              values.put("airemarks", ticket.getRemarks());
		              values.put("ticketactive", ticket.getTicketActive());
		              values.put("flag", ticket.getFlag());

		              // Inserting Row
		              db.insert("aitickets", null, values);
		              db.close(); // Closing database connection
		      }

		      catch(SQLException e)
		      {
		              e.printStackTrace();
		      }
		      catch(Exception e)
		      {
		              e.printStackTrace();
		      }
		}



    /**
     * Class which handles all SQLITE DB operations
     */

    // Adding new ticket tracker row
    public void addAITicketTracker(AITickets aiTickets) {
        // Appends a history row to aitickets_tracker; appointeddate is put twice with the same
        // value.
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
     * Sets the flag on every tracker row of the AI ticket.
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
     * Rewrites status, breed, semen date, activity, sequence and flag of the AI ticket row.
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
        // Returns 0 or 1, since ticket_id is the key of aitickets.
        SQLiteDatabase db = this.getReadableDatabase();
        int count= 0;
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM aitickets WHERE ticket_id=?", new String[]{String.valueOf(ticket_id)});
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
    // Getting All tickets
    public List<AITickets> getAllAITickets() {
        // This reads by column position from SELECT *, so indices 0 to 23 follow the declared
        // column order of aitickets. Adding or reordering columns in that table shifts every field
        // below.
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        // Select All Query
        String selectQuery = "SELECT  * FROM aitickets";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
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
                aiticket.setTicketActive(cursor.getString(22));
                aiticket.setFlag(cursor.getString(23));
                // Adding ticket to list
                aiticketList.add(aiticket);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return ticket list
        return aiticketList;
    }
    /**
     * Four-status reader over aitickets; otp is selected here, so ticketactive and flag come from
     * 18 and 19.
     */
    public List<AITickets> getAITicketStatus(String statusName,String statusName1,String statusName2,String statusName3,String ticketActive) {
        List<AITickets> aiticketList = new ArrayList<AITickets>();
        SQLiteDatabase db = this.getWritableDatabase();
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
     * Three-status overload of getAITicket; unlike getAITicket(String), it returns a list and has
     * no otp.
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
     * Rewrites status, appointment, sequence, activity and flag of the AI ticket.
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
        // SELECT * ties positions 0 to 3 to the breeds columns id, name, yielder and strawbullno.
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
        // Reads from breeds, while the no-argument getBreedList reads breedstock; same name,
        // different tables.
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
        // The argument named flag is matched against ticketactive, not the flag column; seq_id at
        // 8 is read as an int.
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
     * Writes most fields of an AI ticket; days, feedback, remarks and otp keep their stored
     * values.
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
     * Changes only ticketactive of the AI ticket.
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
     * Three statuses plus village and ticketactive; positions follow the projection.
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
    /**
     * Counts AI tickets with exactly this status; getAICount runs the same count.
     */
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
        // Same count as getAIStatusCount; the only difference in the SQL is trailing spaces.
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
        // SELECT * over breedstock, positions 0 to 4: id, name, quantity, yielder and strawbullno.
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
        // Filters aitickets_tracker on the flag column; days at 10 is read as an int.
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
        // Rewrites id, name and quantity of the stock rows; yielder and strawbullno keep their
        // values.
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
     * Returns 0 or 1, since ticket_id is the key of data.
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
     * Returns the observations of one ticket, or CattleDetails built from eight empty strings when
     * none is stored.
     */
    public CattleDetails getCollectedDetails(String ticketID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("data", new String[]{"temperature","eyes", "feases","feasesroutine","pattern","urine","foodintake", "flag"}, "ticket_id=?",
                new String[]{ticketID}, null, null, null, null);
        CattleDetails details;
        if (cursor != null && cursor.moveToFirst())
            details = new CattleDetails(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7));
        else
            details = new CattleDetails("","","","","","","","");
        cursor.close();
        return details;
    }
    /**
     * Counts breeds rows with this id; breeds is not created in onCreate.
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
     * Counts medinventory rows with this id; without a key this can exceed 1.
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
     * Returns data rows with the given flag, positions 0 to 8 of the projection.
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



	 /**
	  * Returns the status name for an id, or a Status built from an empty string when the id is
	  * unknown.
	  */
	 public Status getStatusName(String statusId){
		 SQLiteDatabase db = this.getReadableDatabase();	
		 Status status=null;
		 Cursor cursor = db.query("status", new String[] { "status_name"},"status_id=?",new String[] { statusId },null,null, null, null);
		 if (!cursor.moveToFirst()) {
			 cursor.close();
			 return new Status("");
		 }
		 status=new Status(cursor.getString(0));		
		 cursor.close();
		 return status;
	 }
	
		/**
		 * DISTINCT with GROUP BY districtid gives one row per district. SQLite takes the other
		 * selected columns from one row of each group, so the doctor and block fields of a result
		 * belong to some doctor of that district.
		 */
		public List<DoctorDetails> getDoctorDistrict() {
		    List<DoctorDetails> getDoctor = new ArrayList<DoctorDetails>();
			SQLiteDatabase db  = this.getWritableDatabase();
			Cursor c = db.query(true, "doctor_details", new String[] { "doctorid","doctorname","blockid","blockname","districtid","districtname"}, null, null, "districtid", null, null, null);			
		    		   
		    if (c.moveToFirst()) {
		        do {
		        	DoctorDetails dd=new DoctorDetails();
		            dd.setDoctorid(c.getString(0));
		            dd.setDoctorName(c.getString(1));  
		            dd.setBlockID(c.getString(2));
		            dd.setBlockName(c.getString(3));  
		            dd.setDistrictID(c.getString(4));
		            dd.setDistrictName(c.getString(5)); 
		            getDoctor.add(dd);
		        } while (c.moveToNext());
		    }
		    c.close();
			return getDoctor;
	      }
	 /**
	  * One row per block of the district; the doctor fields come from one row of each block group.
	  */
	 public List<DoctorDetails> getDoctorBlock(String districtID) {     
		    List<DoctorDetails> getDoctor = new ArrayList<DoctorDetails>();   		
			SQLiteDatabase db  = this.getWritableDatabase();
		    Cursor c = db.query(true, "doctor_details", new String[] { "doctorid","doctorname","blockid","blockname","districtid","districtname"},  "districtid=?",new String[] { districtID }, "blockid", null, null, null);		    
		    if (c.moveToFirst()) {
		        do {
		        	DoctorDetails dd=new DoctorDetails();
		            dd.setDoctorid(c.getString(0));
		            dd.setDoctorName(c.getString(1));  
		            dd.setBlockID(c.getString(2));
		            dd.setBlockName(c.getString(3));  
		            dd.setDistrictID(c.getString(4));
		            dd.setDistrictName(c.getString(5)); 
		            getDoctor.add(dd);
		        } while (c.moveToNext());
		    }
		    c.close();
			return getDoctor;
	      }
	  /**
	   * Every distinct doctor row of the block, no grouping.
	   */
	  public List<DoctorDetails> getDoctor(String blockID) {
			    List<DoctorDetails> getDoctor = new ArrayList<DoctorDetails>();
				SQLiteDatabase db  = this.getWritableDatabase();
				Cursor c = db.query(true, "doctor_details", new String[] { "doctorid","doctorname","blockid","blockname","districtid","districtname"}, "blockid=?",new String[] { blockID }, null, null, null, null);			
			   		   
			    if (c.moveToFirst()) {
			        do {
			        	DoctorDetails dd=new DoctorDetails();
			            dd.setDoctorid(c.getString(0));
			            dd.setDoctorName(c.getString(1));  
			            dd.setBlockID(c.getString(2));
			            dd.setBlockName(c.getString(3));  
			            dd.setDistrictID(c.getString(4));
			            dd.setDistrictName(c.getString(5)); 
			            getDoctor.add(dd);
			        } while (c.moveToNext());
			    }
			    c.close();
				return getDoctor;
		    }
	/**
	 * Returns seq_id and otp of the ticket, or a Ticket built from two empty strings. If the query
	 * throws, the exception is printed and null is returned, so callers must handle null.
	 */
	public Ticket getSequenceid(String ticketID){		
		 SQLiteDatabase db = this.getReadableDatabase();	
		 Ticket ticket = null;
		 try{
			 Cursor cursor = db.query("doctor", new String[] { "seq_id","otp" },"ticket_id=?",new String[] { ticketID },null,null, null, null);		
			 if (cursor!=null && cursor.moveToFirst()){
				 ticket=new Ticket(cursor.getInt(0),
						 cursor.getString(1));
			 }else{
				 ticket=new Ticket("","");
			 }
			 cursor.close();
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	      return ticket;	
	}	
	/**
	 * Same as getSequenceid on aitickets; null comes back when the query throws.
	 */
	public AITickets getSequenceidAI(String ticketID){		
				 SQLiteDatabase db = this.getReadableDatabase();	
				 AITickets ticket = null;
				 try{
					 Cursor cursor = db.query("aitickets", new String[] { "seq_id","otp" },"ticket_id=?",new String[] { ticketID },null,null, null, null);		
					 if (cursor!=null && cursor.moveToFirst()){
						 ticket=new AITickets(cursor.getInt(0),
								 cursor.getString(1));
					 }else{
						 ticket=new AITickets("","");
					 }
					 cursor.close();
				 }catch(Exception e){
					 e.printStackTrace();
				 }
			      return ticket;	
			}
	 /**
	  * Collects active menu entries for one role or for several roles joined by a slash. Example:
	  * A/B runs the query for A and then for B and concatenates the results, keeping duplicates. A
	  * null role throws NullPointerException on the contains call.
	  */
	 public ArrayList<MenuItemModel> getMenuItems(String userRole){	
		 ArrayList<MenuItemModel> arrCMI=new ArrayList<>();	
		 SQLiteDatabase db = this.getReadableDatabase();	
		 // several roles may be given, separated by "/"
		 if(userRole.contains("/")){
			 String role[]=userRole.split("/");				 
				 for ( int i = 0; i < role.length; i++) {	 
					 // LIKE with a bound value and no wildcards matches Roles equal to it,
					 // ignoring ASCII case; a role containing % or _ would match more. Only rows
					 // with IsSubMenuActive like 1 come back, so getBooleanValue yields true for
					 // each of them.
					 Cursor c1 = db.rawQuery("SELECT Menu,SubMenu,IsSubMenuActive FROM tbl_MenuConfig WHERE Roles LIKE ? AND IsSubMenuActive LIKE '1'" , new String[] { role[i] });	       
				     if (c1.moveToFirst()) {
				        do {
				        	String mainMenu = c1.getString(0);	   
				        	String subMenu = c1.getString(1);	   		        	
							 boolean isSubMenuActive=getBooleanValue(c1.getString(2)); 	 	
							 arrCMI.add(new MenuItemModel(mainMenu,subMenu,isSubMenuActive));
				        } while (c1.moveToNext());
				     }   
				    c1.close();	
				 }
		 }else{		
			 Cursor c1 = db.rawQuery("SELECT Menu,SubMenu,IsSubMenuActive FROM tbl_MenuConfig WHERE Roles LIKE ? AND IsSubMenuActive LIKE '1'" , new String[] { userRole });	   
			 if (c1.moveToFirst()) {
		        do {
		        	String mainMenu = c1.getString(0);	   
		        	String subMenu = c1.getString(1);	   		        	
					 boolean isSubMenuActive=getBooleanValue(c1.getString(2)); 	 	
					 arrCMI.add(new MenuItemModel(mainMenu,subMenu,isSubMenuActive));
		        } while (c1.moveToNext());
			 }
			 c1.close();	 
		 }
		
	      return arrCMI;	
	}	
	
	/**
	 * True only when the trimmed text is exactly 1. Example: a value of 1 with spaces around it
	 * gives true, 0 gives false, null or empty gives false.
	 */
	private boolean getBooleanValue(String value){	  
	      boolean status=false;
	      if(value !=null && value.length()>0){
	      	if(value.trim().equals("1"))
	      		status=true;
	      }
	      return status;	
	  }
	
	
	/**
	 * Reads every row of the doctor table with SELECT *, so indexes 0–22 follow the table's column
	 * order. Adding or reordering a column there shifts every setter below.
	 */
	public List<Ticket> getAllTickets(){
	    List<Ticket> ticketList = new ArrayList<Ticket>();

	    String selectQuery = "SELECT  * FROM doctor";
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.rawQuery(selectQuery, null);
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
	        	ticket.setCattleWeight(cursor.getString(16));
	        	ticket.setTotalCattles(cursor.getString(17));
	        	ticket.setActualCattles(cursor.getString(18));
	        	// Position 19 is seq_id, read as an int; position 20, otp, is skipped, so
	        	// ticketactive and flag come from 21 and 22.
	        	ticket.setSequenceID(cursor.getInt(19));
				ticket.setTicketActive(cursor.getString(21));
				ticket.setFlag(cursor.getString(22));
	        	ticketList.add(ticket);
	        } while (cursor.moveToNext());
	    }
	    cursor.close();
	    return ticketList;
	}

	  /**
	   * Returns AI tickets with this status, with days at 18 read as an int and feedback at 19.
	   */
	  public List<AITickets> getAIFeedback(String aiStatus){
		    List<AITickets> aiList = new ArrayList<AITickets>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("aitickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","breedid","breedname",
		    		"complaint_date", "mobile_number","latitude", "longitude","appointeddate","atat","dtat","semendate",
		    		"otp","days","aifeedback","ticketactive","flag" 
		    	}, "status_name=? " ,new String[] {aiStatus}, null, null, null, null);		 
		    	   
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
		        	aiticket.setOtp(cursor.getString(17));		        	
		        	aiticket.setDays(cursor.getInt(18));
		        	aiticket.setFeedback(cursor.getString(19)); 
		        	aiticket.setTicketActive(cursor.getString(20));
					aiticket.setFlag(cursor.getString(21));
		        	aiList.add(aiticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return aiList;
	  }
	  
	  /**
	   * Rewrites days, feedback, remarks and activity of the AI ticket; status is not touched.
	   */
	  public int updateAITicketFeedback(AITickets aiticket) {
			SQLiteDatabase db = this.getWritableDatabase();
	 
			ContentValues values = new ContentValues();	
			values.put("ticket_id", aiticket.getTicketID());	
			values.put("days", aiticket.getDays());	
			values.put("aifeedback", aiticket.getFeedback());	
			values.put("airemarks", aiticket.getRemarks());	
			values.put("ticketactive", aiticket.getTicketActive());	
			return db.update("aitickets", values, "ticket_id = ?",	new String[] { String.valueOf(aiticket.getTicketID()) });
	  }

	  /**
	   * CAST gives days integer affinity, so the bound range strings are compared as numbers.
	   * Example: days 12 with range 5 to 20 matches, while a text comparison would put 12 before
	   * 5. Status and ticketactive must match too.
	   */
	  public List<AITickets> getAIFeedbackDays(String aiStatus, String fromdays, String todays, String active){
	    List<AITickets> aiList = new ArrayList<AITickets>();		   
	    SQLiteDatabase db = this.getWritableDatabase();
	    Cursor cursor = db.query("aitickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
	    		"status_id","status_name","breedid","breedname",
	    		"complaint_date", "mobile_number","latitude", "longitude","appointeddate","atat","dtat","semendate",
	    		"otp","days","aifeedback","ticketactive","flag" 
	    	}, "status_name=? AND Cast(days as int) BETWEEN ? AND ? AND ticketactive=?" ,new String[] {aiStatus, fromdays, todays, active}, null, null, null, null);
	    // This string is only written to the log; it is not the query that ran, which casts days
	    // to an integer.
	    String selectQuery = "SELECT * FROM aitickets WHERE status_name=? AND days BETWEEN ? AND ? AND ticketactive=?";
	    	   
	    Log.d("cursor",""+selectQuery);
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
	        	aiticket.setOtp(cursor.getString(17));		        	
	        	aiticket.setDays(cursor.getInt(18));
	        	aiticket.setFeedback(cursor.getString(19)); 
	        	aiticket.setTicketActive(cursor.getString(20));
				aiticket.setFlag(cursor.getString(21));
	        	aiList.add(aiticket);
	        } while (cursor.moveToNext());
	    }
	    cursor.close();
	    return aiList;
	  }
	  /**
	   * Reads every Days and SubStatus pair from tbl_AIFeedbackStatus into Status objects.
	   */
	  public ArrayList<Status> getAIFeedbackDays(){	
			 ArrayList<Status> arrCMI=new ArrayList<>();	
			 SQLiteDatabase db = this.getWritableDatabase();	
			
			 Cursor c1 = db.rawQuery("SELECT Days,SubStatus FROM tbl_AIFeedbackStatus", null);	   
			 if (c1.moveToFirst()) {
			        do {
			        	String days = c1.getString(0);	   
			        	String subStatus = c1.getString(1);	   		        			
						arrCMI.add(new Status(days,subStatus));
			        } while (c1.moveToNext());
			 }
			 c1.close();	 
			 
		      return arrCMI;	
		}	
	   
	  /**
	   * Sets the flag on every history row of the ad ticket.
	   */
	  public int updateAdTicketTrackerRecord(Ticket ticket) {
			SQLiteDatabase db = this.getWritableDatabase();
	 
			ContentValues values = new ContentValues();			
			values.put("flag", ticket.getFlag());
			return db.update("adtickets_tracker", values, "ticket_id = ?",	new String[] { String.valueOf(ticket.getTicketID()) });
		}
	  
	  /**
	   * Rewrites status, activity, sequence and flag of every history row of the ad ticket.
	   */
	  public int updateAdTicketTrackerTreat(Ticket ticket) {
			SQLiteDatabase db = this.getWritableDatabase();
	 
			ContentValues values = new ContentValues();	
			values.put("ticket_id", ticket.getTicketID());	
			values.put("status_id", ticket.getStatusID());	
			values.put("status_name", ticket.getStatusName());	
			values.put("ticketactive", ticket.getTicketActive());	
			values.put("seq_id", ticket.getSequenceID());	
			values.put("flag", ticket.getFlag());	
			return db.update("adtickets_tracker", values, "ticket_id = ?",	new String[] { String.valueOf(ticket.getTicketID()) });
		 }
		
		/**
		 * Counts ad tickets at the level, whatever their status.
		 */
		public int getAdTicketCount(String levelName) {
			 	SQLiteDatabase db = this.getReadableDatabase();		 	
			    int mCount = 0;
			    Cursor mCursor = db.rawQuery("SELECT COUNT (*) FROM adtickets WHERE level_name=?",new String[] {
			              String.valueOf(levelName)});

			         if (mCursor != null) {
			             if(mCursor.getCount() > 0) {                        
			                 mCursor.moveToFirst();
			                 mCount = mCursor.getInt(0);    
			             }
			             mCursor.close();
			         }
			         db.close();
			         return mCount;
		}
		
		/**
		 * Three-status reader over adtickets; seq_id at 16 is read as an int, and level_name comes
		 * last at 18.
		 */
		public List<Ticket> getAdTickets(String treatvisit, String treatacc, String seed, String ticketActive){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "status_name in(?,?,?) AND ticketactive=? " ,new String[] {treatvisit,treatacc,seed, ticketActive}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}
		
		/**
		 * in with a single placeholder acts as equality on status_name.
		 */
		public List<Ticket> getAdTicketsByStatus(String treatvisit, String ticketActive){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "status_name in(?) AND ticketactive=? " ,new String[] {treatvisit, ticketActive}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}
		
		
		/**
		 * Reads the history table adtickets_tracker, not adtickets, filtered on ticketactive.
		 */
		public List<Ticket> getAdTicketsByActive(String ticketActive){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets_tracker", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "ticketactive=?" ,new String[] {ticketActive}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}
		
		/**
		 * Reads adtickets_tracker filtered on the flag column.
		 */
		public List<Ticket> getAdTicketsOfflineOrOnlineFromTracker(String flag){
		    List<Ticket> ticketList = new ArrayList<Ticket>();		   
		    SQLiteDatabase db = this.getWritableDatabase();
		    Cursor cursor = db.query("adtickets_tracker", new String[] { "ticket_id", "farmer_id","farmer_name","village_id","village_name",
		    		"status_id","status_name","advisory_type","ad_query","complaint_date", "mobile_number","latitude", "longitude","appointeddate",
		    		"dtat","ticketactive","seq_id",
		    		"flag","level_name" 
		    	}, "flag=?" ,new String[] {flag}, null, null, null, null);		 
		    	   
		    if (cursor.moveToFirst()) {
		        do {
		        	Ticket adticket = new Ticket();
		        	adticket.setTicketID(cursor.getString(0));
		        	adticket.setFarmerID(cursor.getString(1));
		        	adticket.setFarmerName(cursor.getString(2));
		        	adticket.setVillageID(cursor.getString(3));
		        	adticket.setVillageName(cursor.getString(4));
		        	adticket.setStatusID(cursor.getString(5));
		        	adticket.setStatusName(cursor.getString(6));
		        	adticket.setAdvisoryType(cursor.getString(7));
		        	adticket.setAdvisoryQuery(cursor.getString(8));
		        	adticket.setComplaintDate(cursor.getString(9));		        	
		        	adticket.setMobileNumber(cursor.getString(10));
		        	adticket.setLatitude(cursor.getString(11));
		        	adticket.setLongitude(cursor.getString(12));
		        	adticket.setAppointedate(cursor.getString(13));
		        	adticket.setDTAT(cursor.getString(14));
		        	adticket.setTicketActive(cursor.getString(15));
		        	adticket.setSequenceID(cursor.getInt(16));		            
		        	adticket.setFlag(cursor.getString(17));
		        	adticket.setLevelName(cursor.getString(18));
		        	ticketList.add(adticket);
		        } while (cursor.moveToNext());
		    }
		    cursor.close();
		    return ticketList;
		}

    /**
     * Set by the constructor and used for assets, preferences and the toast; it is public and not
     * final.
     */
    public Context context;


    /**
     * Ad tickets of one village with one of three statuses and the given ticketactive; unlike
     * getAdTickets, seq_id and level_name are not selected.
     */
    public List<Ticket> getAdTicketMap(String Status, String Status1, String Status3, String Village, String Active) {
        List<Ticket> trackList = new ArrayList<Ticket>();
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"ticket_id", "farmer_id", "farmer_name", "village_id", "village_name", "status_id", "status_name", "advisory_type", "ad_query",
                        "complaint_date", "mobile_number", "latitude", "longitude", "appointeddate", "dtat", "ticketactive",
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
                // Index 14 is dtat. Indices follow the
                // column array in the query above, so adding or reordering a column there shifts
                // every index from that point.
                ticket.setDTAT(cursor.getString(14));
                ticket.setTicketActive(cursor.getString(15));
                ticket.setFlag(cursor.getString(16));
                // Adding tickets to list
                trackList.add(ticket);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return ticket list
        return trackList;
    }

    /**
     * The argument named ticketid is matched against status_name, so this counts ad tickets with
     * that status.
     */
    public int getAdTicketStatusCount(String ticketid) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM adtickets WHERE status_name=? ", new String[]{String.valueOf(ticketid)});
        if (cursor != null) {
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
     * Returns a Ticket holding only seq_id, or an empty Ticket when the ad ticket is missing.
     */
    public Ticket getAdvisorySequenceid(String ticketid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"seq_id"}, "ticket_id=?",
                new String[]{ticketid}, null, null, null, null);

        Ticket Adticket;
        if (cursor != null && cursor.moveToFirst()) {
            Adticket = new Ticket(cursor.getInt(0));
        } else {
            Adticket = new Ticket();
        }
        cursor.close();
        return Adticket;
    }

    /**
     * Returns seq_id and otp of the ad ticket, or a Ticket built from two empty strings.
     */
    public Ticket getSequenceidAd(String ticketid) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"seq_id", "otp"}, "ticket_id=?",
                new String[]{ticketid}, null, null, null, null);

        Ticket Adticket;
        if (cursor != null && cursor.moveToFirst()) {
            Adticket = new Ticket(cursor.getInt(0), cursor.getString(1));
        } else {
            Adticket = new Ticket("", "");
        }
        cursor.close();
        return Adticket;
    }

    /**
     * Returns status rows named Closed together with their AD_substatus values.
     */
    public List<Status> getAdStatus() {
        List<Status> statusList = new ArrayList<Status>();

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

    /**
     * Picks the role whose advisory_master row gives refer_to. A single role is used as it is; in
     * a slash-joined list, the first part containing AD is used, case-sensitively. Example: X/AD1
     * looks up AD1, while X/Y finds no role and returns an empty string without a query. A null
     * value throws on contains.
     */
    public String getReferredToByRole(String assignedTo) {
        String role = assignedTo;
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
     * Rewrites status, activity, sequence and flag of the ad ticket row.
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
     * Rewrites level, status, dates, activity, flag, sequence and advisory fields of the ad
     * ticket.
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

    /**
     * Returns the advisory type of the id, or an empty string for a null, blank or unknown id.
     */
    public String getAdvisoryTypeById(String advisory_id) {
        String advType = "";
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
        // Returns id, status, seq_id and ticketactive of the ad ticket, or a Ticket built from
        // four empty strings.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("adtickets", new String[]{"ticket_id", "status_name", "seq_id", "ticketactive"}, "ticket_id=?",
                new String[]{ticketid}, null, null, null, null);

        Ticket ticket_id;
        if (cursor != null && cursor.moveToFirst()) {
            ticket_id = new Ticket(cursor.getString(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3));
        } else {
            ticket_id = new Ticket("", "", "", "");
        }
        cursor.close();
        return ticket_id;
    }

    /**
     * Writes every ad ticket field except otp, which keeps its stored value.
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
        // distinct(Doctor) is not a function call: DISTINCT applies to the whole selected row, so
        // one doctor stored with two names yields two rows. Rows with a NULL doctor or name are
        // left out.
        List<DoctorMaster> doctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getReadableDatabase();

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
        // Distinct paravet rows under one doctor, NULL ids and names excluded.
        List<DoctorMaster> doctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getReadableDatabase();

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
        // Distinct paravet rows of a district, NULL ids and names excluded.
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
        // Distinct doctor rows of a district with DoctorNum as the number; NULL ids and names are
        // excluded.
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
        // Paravets of one doctor in one district; unlike the lists above, NULL values are not
        // filtered out.
        List<DoctorMaster> DoctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getWritableDatabase();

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
        // Resolves a doctor name selected in a district to its id and number; the first match
        // wins, and no match gives an empty DoctorMaster.
        SQLiteDatabase db = this.getReadableDatabase();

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
        // Same as getDoctorDetails but over tbl_AIDoctorAgent, without NULL filtering.
        List<DoctorMaster> DoctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getWritableDatabase();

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
        // Agents of one doctor in one district from tbl_AIDoctorAgent.
        List<DoctorMaster> DoctorMasterList = new ArrayList<DoctorMaster>();
        SQLiteDatabase db = this.getWritableDatabase();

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
        // Resolves a doctor name in tbl_AIDoctorAgent to id and number, or an empty DoctorMaster.
        SQLiteDatabase db = this.getReadableDatabase();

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
        // Inserts each ticket with its own statement and closes once at the end. Each insert
        // commits by itself, so a failure part way keeps the earlier tickets, and a ticket_id
        // already stored is skipped by insert returning -1.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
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
                values.put("otp", ticket.getOtp());


                db.insert("adtickets", null, values);
            }
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only ticketactive of the ad ticket.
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
        // Keeps one login_tracker row per user: with no row found it inserts, otherwise it updates
        // the row of tracker.getUserId(). The existence check looks up the id stored under the
        // doctorid preference, so that id and the tracker's user id need to be the same for the
        // update to reach the row. Exceptions are printed.
        try {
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
        // Returns how many login_tracker rows belong to the id saved under the doctorid
        // preference, or 0 when that id is null or blank.
        int recordCount = 0;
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
        // Fills one LoginTracker from the rows of the saved user; with several rows the last one
        // read wins, and with none the tracker stays as newly built.
        LoginTracker loginTracker = new LoginTracker();
        String doctorid = SharedPreference.getString(context, "doctorid");

        if (doctorid != null && doctorid.trim().length() > 0) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query("login_tracker", null, "KEY_USER_ID = ?",
                    new String[]{doctorid}, null, null, null, null);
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
        // EXISTS always yields one row holding 0 or 1, so moveToFirst succeeds; the method returns
        // true when the value is not 1, that is when villages has no row.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select exists(select 1 from villages);";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        boolean result = cursor.getInt(0) != 1;
        cursor.close();
        db.close();
        return result;
    }

    /// method to check Max Datetime in Village table
    public String GetmaxDatetimefromVillage() {
        // Returns the greatest created_datetime by text comparison, so the stored format must sort
        // as text, such as a zero-padded year-first form. An empty table gives null.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select max(created_datetime) from villages";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        String datetime = cursor.getString(0);

        cursor.close();
        db.close();
        return datetime;
    }

    /// check if value exits in database
    public boolean checkIfvillageidExist(String tableName, String dbfield, String fieldValue) {
        // Table and column names are joined into the SQL as given, so they must be valid
        // identifiers; only the value is bound. Any failure, a null value included, is logged and
        // returns false.
        boolean check = false;
        try {
            SQLiteDatabase sqldb = this.getReadableDatabase();
            String Query = "SELECT " + dbfield + " FROM " + tableName + " WHERE " + dbfield + "=?";
            Cursor cursor = sqldb.rawQuery(Query, new String[]{fieldValue});
            if (cursor.moveToFirst()) {
                check = true;
            }
            cursor.close();
            sqldb.close();
        } catch (Exception e) {
            Log.d("Exception occured", "Exception occured " + e);
        }
        return check;

    }
}
