package com.ixtatro.sanjeevani.io;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the database name and version, plus the table and column names used to build SQL. Each
 * string here is the exact name stored in SQLite. Many constants share one value across tables,
 * which works because each table has its own column names. SQLite does not rename an existing
 * column when one of these strings changes, so a table already on the device keeps the old name
 * until it is recreated.
 */
public class DatabaseHandler extends SQLiteOpenHelper {



	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 5;


	// Database Name
	private static final String DATABASE_NAME = "doctorManager.db";


	/**
	 * Static and not final, so every instance and caller shares one value, and it can be
	 * reassigned at run time.
	 */
	private static String DB_PATH ="";

	/**
	 * KEY_ALLVILLAGEID, KEY_VILLAGEID and KEY_TRACKER_VILLAGEID all hold "village_id". Only the
	 * public ones can be used outside this class.
	 */
	public static final String KEY_ALLVILLAGEID = "village_id";
	public static final String KEY_ALLVILLAGENAME = "village_name";
	private static final String KEY_ALLSYMPTOMID = "symptom_id";
	private static final String KEY_ALLSYMPTOMNAME = "symptom_name";

	public static final String KEY_MASTER_DOCTORID = "doctorid";
	public static final String KEY_MASTER_DOCTORNAME = "doctorname";
	/**
	 * Same values as KEY_STATUSID and KEY_STATUSNAME, so these pairs are interchangeable in SQL.
	 */
	private static final String KEY_MASTER_STATUSID = "status_id";
	private static final String KEY_MASTER_STATUSNAME = "status_name";
	public static final String KEY_MASTER_DISTRICTID = "districtid";
	public static final String KEY_MASTER_DISTRICTNAME = "districtname";
	public static final String KEY_MASTER_BLOCKID = "blockid";
	public static final String KEY_MASTER_BLOCKNAME = "blockname";


	public static final String KEY_BREEDID = "breedid";
	public static final String KEY_BREEDNAME = "breedname";
	public static final String KEY_SPECIESID = "speciesid";
	public static final String KEY_SPECIESNAME = "speciesname";
	private static final String KEY_VILLAGECREATEDDATETIME = "created_datetime";

	public static final String KEY_BREEDQUANTITY = "quantity";
	public static final String KEY_STRAWBULLNO = "strawbullno";
	public static final String KEY_EYES = "eyes";
	public static final String KEY_FEASES = "feases";
	public static final String KEY_URINE = "urine";
	public static final String KEY_TEMPERATURE = "temperature";
	public static final String KEY_DIDNO = "didnumber";
	public static final String KEY_PHSUCCESS = "success";
	public static final String KEY_CREATEDATE = "createdate";

	public static final String KEY_COLLECTID = "id";
	public static final String KEY_COLLECTDATA = "dataname";
	public static final String KEY_OPTION1 = "option1";
	public static final String KEY_OPTION2 = "option2";
	public static final String KEY_OPTION3 = "option3";
	public static final String KEY_OPTION4 = "option4";
	public static final String KEY_PATTERN = "pattern";

	public static final String KEY_MENU = "Menu";
	public static final String KEY_SUBMENU = "SubMenu";
	public static final String KEY_ISACTIVE = "IsSubMenuActive";

	public static final String KEY_YIELDER = "yielder";
	public static final String KEY_FOODINTAKE = "foodintake";
	public static final String KEY_FEASESROUTINE = "feasesroutine";


	private static final String KEY_TOTALCATTLES = "total_cattles";
	private static final String KEY_ACTUALCATTLES = "actual_cattles";
	private static final String KEY_LEVELNAME = "level_name";
	private static final String KEY_COMPLAINTDATE = "complaint_date";
	private static final String KEY_LOGINID = "login_id";

	private static final String KEY_FLAG = "flag";
	private static final String KEY_REFERTO ="refer_to";
	private static final String KEY_AD_QUERY ="ad_query";
	private static final String KEY_AD_SUB_STATUS ="AD_substatus";
	private static final String KEY_SEMENDATE ="semendate";
	private static final String KEY_INTERVAL = "interval";

	private static final String KEY_STATUSNAME = "status_name";
	private static final String KEY_STATUSID = "status_id";
	private static final String KEY_APPLIED ="applied";
	private static final String KEY_ASSIGNTO = "assign_to";
	private static final String KEY_PURPOSE = "purpose";
	private static final String KEY_APPOINTEDATE ="appointeddate";
	private static final String KEY_APIURL ="apiurl";
	private static final String KEY_APINAME ="apiname";
	private static final String KEY_APIMETHODTYPE ="methodtype";
	/**
	 * Same value as KEY_PURPOSE, so either constant reads the same column. One table cannot
	 * declare both, because the second would be a duplicate column.
	 */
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

	private static final String KEY_DOCTORNAME = "DoctorName";
	private static final String KEY_DOCTORID = "Doctor";
	private static final String KEY_DOCTORNO = "DoctorNum";
	private static final String KEY_PARAVETID = "Paravet";
	private static final String KEY_PARAVETNAME = "ParavetName";
	private static final String KEY_PARAVETNO = "ParavetNo";
	private static final String KEY_FARMERID = "farmer_id";
	private static final String KEY_SEQUENCEID = "seq_id";
	/**
	 * "DistrictID" matches "districtid" (KEY_MASTER_DISTRICTID), since SQLite ignores case in
	 * identifiers. It does not match "district_id" (KEY_VILLAGENEWDISTRICID).
	 */
	private static final String KEY_DISTRICTID = "DistrictID";
	private static final String KEY_DISTRICTNAME = "DistrictName";

	private static final String KEY_VILLAGEID = "village_id";
	private static final String KEY_VILLAGENAME = "village_name";

	private static final String KEY_VILLAGENEWDISTRICID = "district_id";
	private static final String KEY_VILLAGENEWDISTRICTNAME = "district_name";

	private static final String KEY_VALUE = "value";

	private static final String KEY_MASTER_DISEASEID = "disease_id";
	private static final String KEY_MASTER_DISEASENAME = "disease_name";
	private static final String KEY_MASTER_DISEASELEVEL = "disease_level";
	private static final String KEY_MASTER_SUBSTATUS = "sub_status";
	private static final String KEY_MASTER_DISEASEPRESID = "prescription_id";

	private static final String KEY_OTP = "otp";

	/**
	 * Each value equals its constant's name, spelling included. The string, not the Java field
	 * name, is the column name in the database. Renaming the field leaves stored data untouched,
	 * while editing the string changes the column.
	 */
	private static final String KEY_LOGIN_USERNAER = "KEY_LOGIN_USERNAER";
	private static final String KEY_LOGIN_DOCTOR_ID = "KEY_LOGIN_DOCTOR_ID";

	private static final String KEY_LOGIN_ROLE = "KEY_LOGIN_ROLE";

	private static final String KEY_CONFIGURATION = "configuration";
	private static final String KEY_FUNCTIONALITY = "functionality";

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
	 * The value is "advise_id" here and in KEY_TRACK_ADVICEID, but "advice_id" in KEY_ADVICEID.
	 * The two spellings are separate columns.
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

	private static final String KEY_TICKETID = "ticket_id";
	private static final String KEY_TICKETACTIVE = "ticketactive";
	public static final String KEY_TICKET = "ticket";
	private static final String KEY_TICKET_TREATMENTMEDICINEID = "treatment_medicineid";
	private static final String KEY_TICKET_TREATMENTQTY = "treatment_qty";
	private static final String KEY_TICKET_TREATMENTMES = "treatment_mes";
	private static final String KEY_TICKET_TREATMENTFLAG = "treatment_flag";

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

	public static final String KEY_TRACKER_TICKETID = "ticket_id";
	/**
	 * The value is "sequenceid" here but "seq_id" in KEY_SEQUENCEID. These are two different
	 * columns, so a query must use the constant that belongs to its table.
	 */
	public static final String KEY_TRACKER_SEQUENCEID = "sequenceid";
	public static final String KEY_TRACKER_FARMERID = "farmer_id";
	public static final String KEY_TRACKER_FARMERNAME = "farmer_name";
	public static final String KEY_TRACKER_MOBILENUMBER = "mobile_number";
	public static final String KEY_TRACKER_VILLAGEID = "village_id";
	public static final String KEY_TRACKER_VILLAGENAME = "village_name";
	public static final String KEY_TRACKER_SYMPTOMID = "symptom_id";
	public static final String KEY_TRACKER_SYMPTOMNAME = "symptom_name";
	/**
	 * The tracker keeps disease data under "disease_trackid" and "disease_trackname", not under
	 * "disease_id" like the other disease keys.
	 */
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
	/**
	 * A creation date has three spellings: "createddate" here, "created_date" in
	 * KEY_TRACK_CREATEDDATE and "createdate" in KEY_CREATEDATE. Each is a different column, and
	 * using the wrong one against a table gives "no such column".
	 */
	public static final String KEY_TRACKER_CREATEDDATE = "createddate";
	public static final String KEY_TRACKER_LATITUDE = "latitude";
	public static final String KEY_TRACKER_LONGITUDE = "longitude";
	public static final String KEY_TRACKER_STARTMETER = "startmeter";
	public static final String KEY_TRACKER_ENDMETER = "endmeter";
	public static final String KEY_TRACKER_SELECTED_DOCTORID = "selecteddoctorid";
	public static final String KEY_TRACKER_SELECTED_PARAVETID = "selectedparavetid";
	public static final String KEY_TRACKER_FLAG = "flag";

	private static final String KEY_ATAT = "atat";
	private static final String KEY_DTAT = "dtat";
	private static final String KEY_JMFID = "jmf_id";
	private static final String KEY_FEEDBACK = "aifeedback";
	private static final String KEY_REMARKS = "airemarks";
	private static final String KEY_SQID = "sqid";
	private static final String KEY_TOTALQTY = "totalQauntity";
	private static final String KEY_DAYS = "days";
	/**
	 * SQLite ignores case in column names, so "Days" here and "days" in KEY_DAYS name the same
	 * column. A table declaring both would fail to create with a duplicate column name.
	 */
	public static final String KEY_DAYSSTATUS = "Days";
	/**
	 * To SQLite "SubStatus" is the same column as "substatus" (KEY_TRACKER_SUBSTATUS), because
	 * case is ignored. It is a different column from "sub_status" (KEY_MASTER_SUBSTATUS).
	 */
	public static final String KEY_DAYSSUBSTATUS = "SubStatus";


	// table names
	public static final String TABLE_DOCTOR = "doctorInfo";
	public static final String TABLE_APP_CONFIG = "app_Configurables";
	public static final String TABLE_VILLAGES = "villages";

    /**
     * As above, each value repeats its constant's name and is the stored column name.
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
	public static final String TABLE_LOGIN_DETAILS = "LoginDetails";
	public static final String TABLE_TBL_MENUCONFIG = "tbl_MenuConfig";
	public static final String TABLE_COLLECTEDATA = "data";
	public static final String TABLE_MASTER_COLLECTEDATA = "precollectedata";
	/**
	 * TABLE_TICKETS names a table "doctor", while TABLE_DOCTOR names "doctorInfo", so write SQL
	 * from the string, not the constant name. SQLite ignores case in table names too, so a new
	 * table must differ from existing ones by more than case.
	 */
	public static final String TABLE_TICKETS = "doctor";
	public static final String TABLE_AI_TICKETS = "aitickets";
	public static final String TABLE_AI_TICKETS_TRACKER = "aitickets_tracker";
	public static final String TABLE_AD_TICKETS = "adtickets";
	public static final String TABLE_AD_TICKETS_TRACKER = "adtickets_tracker";
	public static final String TABLE_SYMPTOMS = "symptoms";
	public static final String TABLE_DISEASE = "disease";
	public static final String TABLE_TREATMENT = "treatment";
	public static final String TABLE_PRESCRIPTION = "prescription";
	public static final String TABLE_ADVICE = "advice";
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
	public static final String TABLE_DOCTORPARA_MASTER = "tbl_DoctorParavet";
	public static final String TABLE_ADVISORY_MASTER = "advisory_master";
	public static final String TABLE_MASTER_DOCTORDETAILS = "doctor_details";
	public static final String TABLE_AI_FEEDBACK = "tbl_AIFeedbackStatus";
	/**
	 * These table names also equal their constant names, and the string is what SQLite stores.
	 */
	public static final String TABLE_MASTER_UPDATE = "TABLE_MASTER_UPDATE";
	public static final String TABLE_MASTER_UPDATE_AKT = "TABLE_MASTER_UPDATE_AKT";
	public static final String TABLE_LEAVE_MANAGEMENT = "leave_management";
	public static final String TABLE_LEAVE_REQUEST = "leave_request";
	public static final String TABLE_LOGIN_TRACKER = "login_tracker";
	public static final String TABLE_LEAVE_REJOIN = "leave_rejoin";
	public static final String TABLE_MASTER_DISEASE_ADVICE = "disease_advice";
	public static final String TABLE_MASTER_DISEASE_TREATMENT = "disease_treatment";
	public static final String TABLE_TRACK_SYMPTOMS = "ticket_track_symptoms";
	public static final String TABLE_TRACK_DISEASE = "ticket_track_disease";
	public static final String TABLE_TRACK_TREATMENT = "ticket_track_treatment";
	public static final String TABLE_TRACK_PRESCRIPTION = "ticket_track_prescription";
	public static final String TABLE_TRACK_ADVISE = "ticket_track_advise";
	public static final String TABLE_AIAGENT_MASTER = "tbl_AIDoctorAgent";
	public static final String TABLE_NEW_MEDICINE = "newmedicine";
	public static final String TABLE_MEDICINE = "medinventory";

	public static final String TABLE_WASTAGE = "wastage";
	public static final String TABLE_ROINVENTORY = "roinventory";
	public static final String TABLE_ROINVENTORY_REPORT = "roinventory_report";


	private static final String   KEY_ADVISORY_ID ="advisory_id";
	private static final String   KEY_ADVISORY_TYPE ="advisory_type";
	private static final String   KEY_STATEID ="stateid";
	private static final String KEY_KYCNAME = "kyc_name";
	private static final String   KEY_KYCID ="kyc_id";
	public static final String KEY_ROID = "ro_id";
	public static final String KEY_RONAME = "ro_name";
	public static final String KEY_ROFLAG = "ro_flag";
	public static final String KEY_ROQUANTITY = "ro_quantity";
	public static final String KEY_ROMEASURE = "ro_measure";
	public static final String KEY_RODATETIME = "ro_date";
	public static final String   KEY_ROCREATEDBY ="ro_createdby";
	public static final String   KEY_RORECEIVEDQTY ="ro_receivedQty";
	public static final String   KEY_ROUPDATED ="ro_updated";
	/**
	 * The report keys repeat the values of KEY_ROID, KEY_RONAME, KEY_ROQUANTITY and
	 * KEY_RORECEIVEDQTY, so both inventory tables use the same names for these four columns.
	 * Changing one set without the other makes the names diverge.
	 */
	public static final String KEY_ROID_REPORT = "ro_id";
	public static final String KEY_RONAME_REPORT = "ro_name";
	public static final String KEY_ROQUANTITY_REPORT = "ro_quantity";
	public static final String   KEY_RORECEIVEDQTY_REPORT ="ro_receivedQty";
	private static final String KEY_ACTIVE = "active";
	public static final String KEY_REASON = "KEY_REASON";
	public static final String KEY_LEAVE_STATUS = "KEY_LEAVE_STATUS";
	public static final String KEY_SHIFT = "KEY_SHIFT";
	public static final String KEY_LEAVE_SQID = "KEY_LEAVE_SQID";
	public static final String KEY_LEAVE_TYPE = "KEY_LEAVE_TYPE";
	public static final String KEY_FROM_DATE = "KEY_FROM_DATE";
	public static final String KEY_TO_DATE = "KEY_TO_DATE";
	public static final String KEY_REJOIN_DATE = "KEY_REJOIN_DATE";
	public static final String KEY_NEW_MEDICINENAME = "medicine_name";
	public static final String KEY_NEW_MEDICINETYPE = "medicine_type";
	public static final String KEY_NEW_MEDICINEGENERIC = "medicine_genericname";
	public static final String KEY_NEW_MEDICINEPACK = "medicine_pack";
	public static final String KEY_NEW_MEDICINECOMPY = "medicine_company";
	public static final String KEY_NEW_MEDICINEQTY = "medicine_qty";
	public static final String KEY_NEW_MEDICINEUNIT = "medicine_unit";
	public static final String KEY_NEW_FLAG = "medicine_flag";

	public static final String KEY_WASTAGE_MEDICINEID = "medicine_id";
	public static final String KEY_WASTAGE_MEDICINENAME = "medicine_name";
	public static final String KEY_WASTAGE_MEDICINEUNIT = "medicine_unit";
	public static final String KEY_WASTAGE_MEDICINEMISS = "medicine_miss";
	public static final String KEY_WASTAGE_MEDICINEQTY = "medicine_qty";
	public static final String KEY_WASTAGE_FLAG = "medicine_flag";

	public static final String KEY_MEDICINEID = "medicine_id";
	public static final String KEY_MEDICINEFLAG = "medicine_flag";
	public static final String KEY_MEDICINENAME = "medicine_name";
	/**
	 * The value is "medicine_quantity" here but "medicine_qty" in KEY_NEW_MEDICINEQTY and
	 * KEY_WASTAGE_MEDICINEQTY. The id, name and flag keys of the medicine groups do share their
	 * values.
	 */
	public static final String KEY_MEDICINEQUANTITY = "medicine_quantity";
	public static final String KEY_MEDICINEMEASURE = "medicine_measurement";


	/**
	 * The "offline_" prefix keeps these names distinct from plain ones such as "mobile_number" and
	 * "village_id", so the two sets would not collide in one table.
	 */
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
	public static final String KEY_WHERE_ROW_INDEX = "KEY_WHERE_ROW_INDEX";
	public static final String KEY_ROW_COUNT = "KEY_ROW_COUNT";
	public static final String KEY_WHERE_ROW_COUNT = "KEY_WHERE_ROW_COUNT";
	public static final String KEY_TABLE_COUNT = "KEY_TABLE_COUNT";
	public static final String KEY_TABLE_NAME = "KEY_TABLE_NAME";
	public static final String KEY_COLUMN_NAME = "KEY_COLUMN_NAME";
	public static final String KEY_COLUMN_VALUE = "KEY_COLUMN_VALUE";

}
