package com.ixtatro.sanjeevani.treatment;

import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.adapters.CustomAdAdapter;
import com.ixtatro.sanjeevani.adapters.CustomDisAdapter;
import com.ixtatro.sanjeevani.adapters.CustomPresAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTicketAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTreatAdapter;
import com.ixtatro.sanjeevani.io.APP_CONFIG;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.CattleDetails;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.Status;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Treatment detail screen: holds location, ticket, cattle, symptom, diagnosis and medicine state.
 */
public class TreatmentDetailActivity extends BaseActivity implements
		LabelledSpinner.OnItemChosenListener {
	// log tag
	private String TAG = TreatmentDetailActivity.class.getSimpleName();
	private String tag_string_req = "str_req";
	String villageid;
	String farmerid;
	String farmername;
	String doctorID;
	String jmfID;
	String statusId;
	String ticketActive = "";
	ArrayList<String> statusNameArrayList;
	ArrayList<String> statusidArrayList;
	ArrayList<String> subStatusArrayList;

	boolean touch = true;
	String active = "1";
	String otp;
	String role;
	int sequenceid;

	ProgressDialog pDialog;


	TextView etSymptoms,tvPrescripton,tvDisease,tvAdvice,tvTreat;
	EditText etStart,etEnd;

	APP_CONFIG appConfig;
	APP_CONFIG appConfigDW, appConfigVC;
	APP_CONFIG appConfigTR;

	//Ticket Detail;
	EditText etTicketID, etFarmerID, etFarmerNm,etTotalCattles;
	LabelledSpinner lbStatus,lbsubStatus,lbParavet;
	EditText ticketEditText;

	EditText tempEditText;
	EditText etDateTime;
	EditText etVillage, etSpeciesName, etWeight, etOtp;
	ArrayList<String> patternArrayList,foodIntakeArrayList,urineColorArrayList,eyesArrayList;
	ArrayList<String> feasesArrayList,feasesRtArrayList;
	LabelledSpinner patternEditText, foodEditText, urineEditText, eyesEditText, feasesEditText, feasesRoutineEditText;
	String actualCattle, ticketid, totalCattle, statusname,subStatus, subparaVEt,villagename, mobilenum, complaintdate, speciesname, breathingpattern, weight, currentDateandTime, appointedate;
	String foodintake, urineColor, eyescolor, feasescolor, feasesroutine, datetime;
	List<String> substatus, subParavet;
	String ticketMode;
	/**
	 * These two are static, so every instance of this screen shares one value, and the value
	 * outlives any single activity. A new instance starts with whatever an earlier one stored, or
	 * null if none did. They are boxed Double, so unboxing them before anything is assigned throws
	 * a NullPointerException.
	 */
	public static Double latitude,longitude;
	Button genOtp, submit, dosage;
	ImageView callImageView;
	LinearLayout llCallerID, llOtp;
	RadioGroup radioGroup;
	RadioButton level1, level2, level3, levelSL;
	CheckBox recyclerViewDisease, recyclerViewDbDisease;
	RecyclerView recyclerViewSymptoms, recyclerViewPres, recyclerViewTreatment, recyclerViewAdvice;
	GPSTracker gpsTracker;

	private CustomTicketAdapter mAdapter;
	private CustomDisAdapter mDiseaseAdapter;
	private CustomPresAdapter mPresAdapter;
	private CustomAdAdapter mAdviceAdapter;
	private CustomTreatAdapter mTreatAdapter;

	List<Symptom> listSymptoms;
	List<Disease> listDisease,listDiseasePres;
	/**
	 * This list and listDetails start out empty rather than null, unlike the other lists here.
	 * Code that reads them before they are filled sees no elements instead of failing.
	 */
	List<Status> listStatus = new ArrayList<>();
	List<Prescription> listPrescription,listPresDosage;
	List<Advice> listAdvice;
	List<Treatment> listTreat,listTreatDosage;
	List<CattleDetails> listDetails = new ArrayList<>();

	LoginDetailsBean loginDetailsBean;
	DatabaseHandler databaseHandler;

	ArrayList<HashMap> myList = new ArrayList<HashMap>();
	ArrayList<HashMap> myList1 = new ArrayList<HashMap>();
	/**
	 * The selected-item lists start as null and must be created before use. Calling add on one
	 * while it is still null throws a NullPointerException.
	 */
	ArrayList<JSONObject> arraySelectedSym = null;
	ArrayList<JSONObject> arraySelectedDisease = null;
	ArrayList<JSONObject> arraySelectedPres = null;
	ArrayList<JSONObject> arraySelectedADvice = null;
	ArrayList<JSONObject> arraySelectedTreatMent = null;

	/**
	 * The JSON arrays and objects below also start as null until assigned.
	 */
	JSONArray jsonArraySymptons = null;
	JSONArray jsonArrayDisease = null;
	JSONArray jsonArrayPres = null;
	JSONArray jsonArrayTreat = null;
	JSONArray jsonArrayAdvie = null;
	String consumedQty, totalMedicineQty,level,DiseaseID,DIDnumber;
	HashMap<String, String> hashMap = new HashMap<>();
	JSONObject jsonObject = null;
	JSONObject jsonObjectSym = null;
	JSONObject jsonObjectDis = null;
	JSONObject jsonObjectTreat = null;
	JSONObject jsonObjectPres = null;
	JSONObject jsonObjectAdvice = null;

	/**
	 * One model object of each kind is made with the screen and kept in a field. Unless the field
	 * is reassigned, filling it again overwrites the same instance rather than creating a new one
	 * per item.
	 */
	Symptom symptom = new Symptom();
	Disease disease = new Disease();
	Prescription prescription = new Prescription();
	Advice advice = new Advice();
	Treatment treatment = new Treatment();
	CattleDetails cattleDetails = new CattleDetails();

}
