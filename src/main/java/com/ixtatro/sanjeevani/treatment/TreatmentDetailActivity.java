/*
 * Runs the treatment screen for one ticket. onCreate reads the ticket and its symptom, disease,
 * treatment, prescription and advice lists from the launching intent, fills the form and wires the
 * listeners. Picker screens started with request codes 1 to 6 send their choices back through
 * onActivityResult into the shared lists and adapters. Typing a cattle weight rescales every
 * medicine total as weight times per-kilogram quantity, and choosing a status in onItemChosen
 * unlocks or greys out the editing controls. SaveValidation must run before
 * SendingTreatmentDetails, because it builds the selected-item lists that the request, both Volley
 * handlers and PostOfflineData read; each save then rewrites the ticket's local rows as Online or
 * Offline and deducts closed-ticket medicines from stock.
 */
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
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.adapters.AdviceListView;
import com.ixtatro.sanjeevani.adapters.DiseaseListView;
import com.ixtatro.sanjeevani.adapters.PresListView;
import com.ixtatro.sanjeevani.adapters.PrescriptionListView;
import com.ixtatro.sanjeevani.adapters.SymptomsListView;
import com.ixtatro.sanjeevani.adapters.TreatmentListView;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppUtils;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.AdapterView;
import java.util.Arrays;
import org.json.JSONException;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.utils.AppController;
import java.io.UnsupportedEncodingException;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.telephony.SmsManager;
import android.view.LayoutInflater;

/**
 * Treatment detail screen: holds location, ticket, cattle, symptom, diagnosis and medicine state.
 */
public class TreatmentDetailActivity extends BaseActivity implements
		LabelledSpinner.OnItemChosenListener {
	// log tag
	private String TAG = TreatmentDetailActivity.class.getSimpleName();
	/**
	 * Every request sent from this screen joins the shared Volley queue under this one tag,
	 * through AppController. That covers the treatment save, the call log, the pre-treatment
	 * answers and the OTP message.
	 */
	private String tag_string_req = "str_req";
	/**
	 * Holds the latest treatment save request so the 30-second fallback in SaveValidation can
	 * cancel it before storing the record offline. Volley delivers neither a response nor an error
	 * for a cancelled request, so the record is not written a second time by a late handler.
	 */
	StringRequest treatmentRequest;
	/**
	 * villageid, farmerid and farmername come straight from the intent extras. They are copied
	 * unchanged into the local ticket history row on every save path, online or offline.
	 */
	String villageid;
	String farmerid;
	String farmername;
	/**
	 * Read from preferences in onCreate and sent as UserName in all four requests. A successful
	 * treatment save can overwrite the stored preference with the DoctorID the server returns, but
	 * this field keeps the value read at startup.
	 */
	String doctorID;
	String jmfID;
	/**
	 * ID of the chosen status, read from statusidArrayList at the spinner position. It is sent as
	 * StatusID and stored in the ticket rows, and it stays null until a status is picked.
	 */
	String statusId;
	/**
	 * Filled from the TicketActive extra. "0" hides the submit, OTP and dosage controls and
	 * retitles the screen, while "1" shows submit and dosage. CreateDialog also reads it directly
	 * and adds its Submit button only for "1".
	 */
	String ticketActive = "";
	/**
	 * These three lists run in parallel. onCreate fills them together from the same status rows,
	 * and onItemChosen reads all three at the spinner position, so their orders must stay aligned
	 * whenever any of them changes.
	 */
	ArrayList<String> statusNameArrayList;
	ArrayList<String> statusidArrayList;
	ArrayList<String> subStatusArrayList;

	/**
	 * Starts true. It becomes false only when the Closed status is chosen and true again for any
	 * other status. The touch listeners installed in onItemChosen read this field on every touch,
	 * so changing it takes effect without adding the listeners again.
	 */
	boolean touch = true;
	/**
	 * Guards onItemChosen so the four touch listeners are added only once. Without this flag,
	 * every spinner choice would stack one more listener on each list.
	 */
	boolean touchListenersAdded = false;
	/**
	 * A configuration row counts as enabled when its getActive() equals this text. It is compared
	 * against the OTP row and the three pre-treatment rows.
	 */
	String active = "1";
	/**
	 * PDS code read from the local ticket row, but only when the OTP configuration is enabled.
	 * SaveValidation compares the trimmed entry against it for Closed tickets, and postOtp sends
	 * it to the farmer. It stays null when OTP is disabled.
	 */
	String otp;
	/**
	 * Role text from preferences. onCreate checks it with contains(), so any role whose text
	 * includes Doctor or Paravet matches.
	 */
	String role;
	/**
	 * Local sequence number plus one, computed once in onCreate. A stored value of 3 becomes 4,
	 * which is sent as SQNO and written with the ticket rows whether the save goes online or
	 * offline.
	 */
	int sequenceid;

	/**
	 * Shared progress dialog. Several methods create a new one, and showProgressDialog and
	 * hideProgressDialog act only when it is non-null. Whether it is showing also works as the
	 * flag that tells the 30-second fallback the treatment save is still pending.
	 */
	ProgressDialog pDialog;


	TextView etSymptoms,tvPrescripton,tvDisease,tvAdvice,tvTreat;
	EditText etStart,etEnd;

	/**
	 * Loaded in onCreate from the OTP configuration row. SaveValidation and onItemChosen call
	 * getActive() on it without a null check, so it must be loaded before a status can be chosen
	 * or a save attempted.
	 */
	APP_CONFIG appConfig;
	APP_CONFIG appConfigDW, appConfigVC;
	APP_CONFIG appConfigTR;

	//Ticket Detail;
	EditText etTicketID, etFarmerID, etFarmerNm,etTotalCattles;
	/**
	 * lbStatus picks the ticket status. lbsubStatus offers the comma-separated sub-statuses of
	 * that status, and lbParavet the caller numbers saved in preferences. All three report their
	 * choices to onItemChosen.
	 */
	LabelledSpinner lbStatus,lbsubStatus,lbParavet;
	EditText ticketEditText;

	/**
	 * These controls live in the pre-treatment dialog, not in the activity layout. They are bound
	 * in CreateDialog and stay null until it runs.
	 */
	EditText tempEditText;
	EditText etDateTime;
	EditText etVillage, etSpeciesName, etWeight, etOtp;
	ArrayList<String> patternArrayList,foodIntakeArrayList,urineColorArrayList,eyesArrayList;
	ArrayList<String> feasesArrayList,feasesRtArrayList;
	LabelledSpinner patternEditText, foodEditText, urineEditText, eyesEditText, feasesEditText, feasesRoutineEditText;
	/**
	 * Ticket values from the intent plus spinner choices. statusname stays null until a status is
	 * chosen, and SaveValidation tests for that before any other status check.
	 */
	String actualCattle, ticketid, totalCattle, statusname,subStatus, subparaVEt,villagename, mobilenum, complaintdate, speciesname, breathingpattern, weight, currentDateandTime, appointedate;
	/**
	 * Pre-treatment answers stay null until their spinner reports a choice, and
	 * ValidatingCollectedData rejects the dialog while a checked one is still null. datetime is
	 * different: it holds the call time formatted in the call button handler.
	 */
	String foodintake, urineColor, eyescolor, feasescolor, feasesroutine, datetime;
	List<String> substatus, subParavet;
	/**
	 * TR, VC or DW in the checks below. It selects which pre-treatment configuration decides
	 * whether the data-collection dialog opens.
	 */
	String ticketMode;
	/**
	 * Static, so the last fix read in onResume is shared by every instance of this screen. Both
	 * stay null until a fix is read, and String.valueOf then turns them into the text "null" in
	 * the request and the stored rows.
	 */
	public static Double latitude,longitude;
	Button genOtp, submit, dosage;
	ImageView callImageView;
	LinearLayout llCallerID, llOtp;
	RadioGroup radioGroup;
	RadioButton level1, level2, level3, levelSL;
	/**
	 * One checkbox per disease source. recyclerViewDbDisease shows the disease passed in with the
	 * ticket, and recyclerViewDisease shows the one picked from DiseaseListView. SaveValidation
	 * collects diseases from whichever box is ticked.
	 */
	CheckBox recyclerViewDisease, recyclerViewDbDisease;
	RecyclerView recyclerViewSymptoms, recyclerViewPres, recyclerViewTreatment, recyclerViewAdvice;
	GPSTracker gpsTracker;

	/**
	 * Bound to the recycler views in onCreate. Request 6 in onActivityResult swaps mPresAdapter
	 * and mTreatAdapter for new ones. The dosage button and the save read the current selections
	 * back through getItemList().
	 */
	private CustomTicketAdapter mAdapter;
	private CustomDisAdapter mDiseaseAdapter;
	private CustomPresAdapter mPresAdapter;
	private CustomAdAdapter mAdviceAdapter;
	private CustomTreatAdapter mTreatAdapter;

	List<Symptom> listSymptoms;
	/**
	 * listDisease holds diseases picked in DiseaseListView, and listDiseasePres holds the disease
	 * list passed in with the ticket.
	 */
	List<Disease> listDisease,listDiseasePres;
	/**
	 * Status rows from the local database. Only Closed, Not Treated and Not Visited are copied
	 * into the spinner lists.
	 */
	List<Status> listStatus = new ArrayList<>();
	/**
	 * listPresDosage and listTreatDosage are rebuilt on each dosage tap from the selected items
	 * and passed on to PresListView.
	 */
	List<Prescription> listPrescription,listPresDosage;
	List<Advice> listAdvice;
	List<Treatment> listTreat,listTreatDosage;
	/**
	 * Master rows for the pre-treatment options. CreateDialog loads them only when the ticket has
	 * no stored answers yet.
	 */
	List<CattleDetails> listDetails = new ArrayList<>();

	LoginDetailsBean loginDetailsBean;
	DatabaseHandler databaseHandler;

	/**
	 * myList and myList1 receive the serialized HashMap lists returned by the picker screens. Each
	 * map is read by string keys such as symptomid or treatid, and calling toString() on a missing
	 * key's value throws.
	 */
	ArrayList<HashMap> myList = new ArrayList<HashMap>();
	ArrayList<HashMap> myList1 = new ArrayList<HashMap>();
	/**
	 * All five lists are rebuilt on every SaveValidation call with the entries to save.
	 * SendingTreatmentDetails and PostOfflineData add one all-null entry to any list that is
	 * empty, and the success and error handlers write local rows from these lists.
	 */
	ArrayList<JSONObject> arraySelectedSym = null;
	ArrayList<JSONObject> arraySelectedDisease = null;
	ArrayList<JSONObject> arraySelectedPres = null;
	ArrayList<JSONObject> arraySelectedADvice = null;
	ArrayList<JSONObject> arraySelectedTreatMent = null;

	/**
	 * JSON arrays placed in the request body. Each is filled in step with its arraySelected list,
	 * so the array and the list hold the same entries.
	 */
	JSONArray jsonArraySymptons = null;
	JSONArray jsonArrayDisease = null;
	JSONArray jsonArrayPres = null;
	JSONArray jsonArrayTreat = null;
	JSONArray jsonArrayAdvie = null;
	/**
	 * consumedQty and totalMedicineQty are scratch values for the stock deduction. level holds SL,
	 * L1, L2 or L3, from the radio group or the picked disease. DiseaseID is the single disease
	 * that is sent and stored.
	 */
	String consumedQty, totalMedicineQty,level,DiseaseID,DIDnumber;
	HashMap<String, String> hashMap = new HashMap<>();
	/**
	 * Scratch object reused by the placeholder blocks and the disease collection. Each use assigns
	 * a new JSONObject before filling it.
	 */
	JSONObject jsonObject = null;
	JSONObject jsonObjectSym = null;
	JSONObject jsonObjectDis = null;
	JSONObject jsonObjectTreat = null;
	JSONObject jsonObjectPres = null;
	JSONObject jsonObjectAdvice = null;

	/**
	 * onActivityResult fills one of these holders from each returned map, then adds a freshly
	 * constructed item, so the lists never contain the holder object itself.
	 */
	Symptom symptom = new Symptom();
	Disease disease = new Disease();
	Prescription prescription = new Prescription();
	Advice advice = new Advice();
	Treatment treatment = new Treatment();
	/**
	 * CreateDialog replaces it with the ticket's stored pre-treatment answers when some already
	 * exist.
	 */
	CattleDetails cattleDetails = new CattleDetails();



    /**
     * Builds the screen in a fixed order: views and empty lists, then the intent extras, then
     * visibility rules from the ticket state, configuration and role. Next come the weight
     * watcher, the initial weight, statuses, level, sequence number, OTP panel, adapters and
     * finally the click handlers. ticketMode and level are read directly later, so both extras are
     * required.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_treatment_detail);
        setToolBar(getResources().getString(R.string.title_activity_treatment_detail));
        // Local database holding tickets, configuration, statuses, medicine stock and the API
        // URLs. Each request looks up its endpoint here by name.
        databaseHandler = new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(this);
        doctorID = SharedPreference.getString(getApplicationContext(), "doctorid");

        // Views used by the validation and save paths. Their text is read again at save time
        // rather than copied into fields.
        etTicketID = (EditText) findViewById(R.id.ticketid);
        etFarmerID = (EditText) findViewById(R.id.farmerid);
        etFarmerNm = (EditText) findViewById(R.id.farmername);
        etWeight = (EditText) findViewById(R.id.weight);
        llCallerID = (LinearLayout) findViewById(R.id.callerID);
        callImageView = (ImageView) findViewById(R.id.callImageView);
        etSpeciesName = (EditText) findViewById(R.id.Species);

        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        levelSL = (RadioButton) findViewById(R.id.radio);
        level1 = (RadioButton) findViewById(R.id.radio1);
        level2 = (RadioButton) findViewById(R.id.radio2);
        level3 = (RadioButton) findViewById(R.id.radio3);

        lbStatus = (LabelledSpinner) findViewById(R.id.status);
        lbsubStatus = (LabelledSpinner) findViewById(R.id.substatus);
        lbParavet = (LabelledSpinner) findViewById(R.id.callerSpinner);

        etSymptoms = (TextView) findViewById(R.id.changeSymptoms);
        tvDisease = (TextView) findViewById(R.id.changeDisease);

        tvPrescripton = (TextView) findViewById(R.id.changePrescription);
        tvTreat = (TextView) findViewById(R.id.changeTreatment);
        tvAdvice = (TextView) findViewById(R.id.changeAdvisory);

        etVillage = (EditText) findViewById(R.id.villagename);
        etDateTime = (EditText) findViewById(R.id.datetime);
        dosage = (Button) findViewById(R.id.dosagebutton);
        submit = (Button) findViewById(R.id.submitbutton);

        etStart = (EditText) findViewById(R.id.distancestart);
        etTotalCattles = (EditText) findViewById(R.id.totalCattles);
        etEnd = (EditText) findViewById(R.id.distanceend);
        etOtp = (EditText) findViewById(R.id.otp);
        genOtp = (Button) findViewById(R.id.genOtp);
        llOtp = (LinearLayout) findViewById(R.id.llgenerateOtp);

        // The activity is the listener for all three spinners, and onItemChosen tells them apart
        // by view ID.
        lbStatus.setOnItemChosenListener(this);
        lbsubStatus.setOnItemChosenListener(this);
        lbParavet.setOnItemChosenListener(this);


        recyclerViewSymptoms = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerViewDbDisease = (CheckBox) findViewById(R.id.recyclerviewDBdisease);
        recyclerViewDisease = (CheckBox) findViewById(R.id.recyclerviewDisease);
        // The picked-disease checkbox stays hidden until DiseaseListView returns a disease through
        // request 2.
        recyclerViewDisease.setVisibility(View.GONE);
        recyclerViewTreatment = (RecyclerView) findViewById(R.id.recyclerviewTreatment);
        recyclerViewPres = (RecyclerView) findViewById(R.id.recyclerviewPrescription);
        recyclerViewAdvice = (RecyclerView) findViewById(R.id.recyclerviewAdvisory);

        // Every list starts empty, so the loops and adapters below always have a list to work
        // with, even when the matching extra is missing.
        listSymptoms = new ArrayList<>();
        listDiseasePres = new ArrayList<>();
        listDisease = new ArrayList<>();
        listAdvice = new ArrayList<>();
        listTreat = new ArrayList<>();
        listPrescription = new ArrayList<>();

        eyesArrayList = new ArrayList<>();
        feasesArrayList = new ArrayList<>();
        feasesRtArrayList = new ArrayList<>();
        patternArrayList = new ArrayList<>();
        urineColorArrayList = new ArrayList<>();
        foodIntakeArrayList = new ArrayList<>();

        // Without extras the ticket fields stay null. That includes ticketMode and level, which
        // later steps read directly.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ticketid = extras.getString("TicketID");
            farmerid = extras.getString("FarmerID");
            farmername = extras.getString("FarmerName");
            level = extras.getString("Level");

            // Each list extra is a Serializable wrapper, and its get...List() method holds the
            // items. Symptoms and treatments passed in with the ticket all start selected.
            Symptom symptom = (Symptom) extras.get("Symptoms");
            if(symptom!=null){
                listSymptoms = symptom.getSymptomList();

                for(int i =0; i<listSymptoms.size(); i++){
                    listSymptoms.get(i).setSelected(true);
                }
            }
            // Removes duplicates in place. removeSymDuplicates builds a new list, then the
            // original list object is cleared and refilled, so anything else holding that list
            // reference sees the result. IDs [4, 9, 4] become [4, 9].
            List<Symptom> listWithoutDuplicates = removeSymDuplicates(listSymptoms);
            listSymptoms.clear();
            listSymptoms.addAll(listWithoutDuplicates);

            // Diseases are neither marked nor deduplicated here. The setup after the weight block
            // marks each entry whose name is not the text "null".
            Disease disease = (Disease) extras.get("Disease");
            if(disease!=null){
                listDiseasePres = disease.getDiseaseList();
            }
          Prescription prescription = (Prescription) extras.get("Pres");
            if(prescription!=null){
                listPrescription = prescription.getPrescriptionList();
            }
            Treatment treatment = (Treatment) extras.get("Treatment");
            if(treatment!=null){
                listTreat= treatment.getTreatmentList();

                for(int i =0; i<listTreat.size(); i++){
                    listTreat.get(i).setSelected(true);
                }

            }
            // Treatments get the same in-place duplicate removal. It also runs when no Treatment
            // extra arrived, in which case the list is empty.
            List<Treatment> listTreatWithoutDuplicates = removeTreatDuplicates(listTreat);
            listTreat.clear();
            listTreat.addAll(listTreatWithoutDuplicates);

            // Advice from the ticket is kept as passed in, apart from duplicate removal. Its
            // selected flag is not set here.
            Advice advice = (Advice) extras.get("Advice");

            if(advice!=null){
                listAdvice = advice.getAdviceList();
            }
            List<Advice> listAdviceWithoutDuplicates = removeAdviceDuplicates(listAdvice);
            listAdvice.clear();
            listAdvice.addAll(listAdviceWithoutDuplicates);

            // Intent values copied into history rows on save. mobilenum is also where postOtp
            // sends the code.
            villageid = extras.getString("VillageID");
            villagename = extras.getString("VillageName");
            complaintdate = extras.getString("ComplaintDate");
            appointedate = extras.getString("AppointedDate");
            mobilenum = extras.getString("MobileNumber");
            jmfID=extras.getString("JMFID");
            weight=extras.getString("Weight");
            speciesname = extras.getString("Species");
            totalCattle = extras.getString("TotalCattles");
            ticketActive = extras.getString("TicketActive");
            ticketMode = extras.getString("TicketMode");
            Log.d("ticketMode",""+ticketMode);
        }

        // The role controls the caller panel below. It is read with contains(), so it must be
        // saved in preferences before this screen opens.
        role = SharedPreference.getString(getApplicationContext(), "role");
        Log.d("role",""+role);

        // Both comparisons check for null first, so a missing TicketActive extra leaves the
        // layout's default visibility.
        if (ticketActive != null && ticketActive.equals("0")) {
            submit.setVisibility(View.GONE);
            llOtp.setVisibility(View.GONE);
            dosage.setVisibility(View.GONE);
            setToolBar(getResources().getString(R.string.title_activity_treatment_detail_ex));
        }else if(ticketActive != null && ticketActive.equals("1")){
            submit.setVisibility(View.VISIBLE);
            dosage.setVisibility(View.VISIBLE);
        }

        // Each pre-treatment configuration is enabled when getActive() equals "1".
        appConfigTR = databaseHandler.getConfiguration("TREATMENT_PRETREATMENT");
        appConfigVC = databaseHandler.getConfiguration("VACCINATION_PRETREATMENT");
        appConfigDW = databaseHandler.getConfiguration("DEWORMING_PRETREATMENT");

        // Only the configuration for this ticket's mode opens the dialog. The dialog does not
        // block, so the rest of onCreate still runs and fills the screen behind it.
        if(ticketMode.equals("TR") && appConfigTR.getActive().equals(active)){
            CreateDialog();
        }else if(ticketMode.equals("VC") && appConfigVC.getActive().equals(active)){
            CreateDialog();
        }else if(ticketMode.equals("DW") && appConfigDW.getActive().equals(active)){
            CreateDialog();
        }



         // Doctors never see the caller panel. Paravets get the call button plus a spinner of the
         // numbers saved as paravet1 and paravet2. The Doctor test runs first, so a role
         // containing both texts is treated as a doctor.
         if (role.contains("Doctor") || role.contains("Doctor/AI Doctor")) {
            llCallerID.setVisibility(View.GONE);
        } else if (role.contains("Paravet/AI Agent") || role.contains("Paravet")) {
            llCallerID.setVisibility(View.VISIBLE);
            callImageView.setVisibility(View.VISIBLE);
            lbParavet.setVisibility(View.VISIBLE);
            // The spinner is filled only when a first number is saved in preferences. paravet2
            // always takes index 1 of that list.
            if (SharedPreference.getString(getApplicationContext(), "paravet1") != null) {
                subParavet = new ArrayList<>();
                subParavet.add(0, SharedPreference.getString(getApplicationContext(), "paravet1"));
                subParavet.add(1, SharedPreference.getString(getApplicationContext(), "paravet2"));
                lbParavet.setItemsArray(subParavet);
            }
            // Tapping the call button places a call to the DID number and then logs the call
            // through postData.
            callImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Call time in month/day/year order with a 12-hour clock and an AM/PM marker.
                    // It is sent as Timestamp to postData.
                    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
                    Date date = new Date();
                    datetime = dateFormat.format(date);
                    DIDnumber = SharedPreference.getString(getApplicationContext(), "did_number");
                    // Calling needs saved numbers. Without them only a toast is shown and nothing
                    // is posted.
                    if (SharedPreference.getString(getApplicationContext(), "paravet1") != null){
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + DIDnumber));
                            // Without the CALL_PHONE permission the handler returns early: no call
                            // is placed and postData is not sent. If no app can take the call, the
                            // exception is logged and postData still runs.
                            if (ActivityCompat.checkSelfPermission(TreatmentDetailActivity.this, Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(callIntent);
                        } catch (ActivityNotFoundException activityException) {
                            activityException.printStackTrace();
                        }
                        // Logs the call with the DID number and the caller number chosen in
                        // lbParavet. subparaVEt is null if no caller was chosen yet, and a success
                        // from postData closes this screen.
                        postData(doctorID, ticketid, DIDnumber, subparaVEt, datetime);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please add your mobile no's in settings", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        // Registered before the weight is filled in further down. The setText there fires
        // afterTextChanged, so the first totals come from the weight passed with the ticket.
        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // recompute each medicine's total quantity from the entered weight
            @Override
            public void afterTextChanged(Editable s) {
                // A decimal or non-numeric weight makes Integer.parseInt throw. The catch ends the
                // pass quietly, leaving that item and every later item as they were.
                try {
                    weight = etWeight.getText().toString();
                    double totalQuantity = 0.0;
                    for(int i=0; i<listTreat.size(); i++){
                        Log.d("listTreat",""+listTreat.get(i).getTreatmentName());
                        Log.d("totalquantity",""+listTreat.get(i).getTotalQuantity());
                        // An empty field skips every item, so clearing the weight keeps the last
                        // computed totals.
                        if(!(etWeight.getText().toString().isEmpty())){
                            Log.d("totalq",""+(Integer.parseInt(weight) * Double.parseDouble(listTreat.get(i).getQuantity())));
                           // The total is the whole-number weight times the per-kilogram quantity:
                           // a weight of 250 and a quantity of "0.02" give 5.0, stored as "5.0".
                           // The item is replaced by a new Treatment marked selected, so an
                           // unticked item becomes ticked again whenever the weight changes.
                           totalQuantity = Integer.parseInt(weight) * Double.parseDouble(listTreat.get(i).getQuantity());

                            listTreat.set(i, new Treatment(listTreat.get(i).getTreatmentID(), listTreat.get(i).getTreatmentName(),
                                    listTreat.get(i).getQuantity(), listTreat.get(i).getMeasurement(), listTreat.get(i).getMedicineID(),
                                    String.valueOf(totalQuantity), true));
                        }
                    }
                    // Prescriptions are rescaled the same way. totalQuantity carries over from the
                    // treatment loop, but each item assigns it before use.
                    for(int i=0; i<listPrescription.size(); i++){
                        Log.d("listPrescription",""+listPrescription.get(i).getPrescriptionName());
                        Log.d("listPrescription",""+listPrescription.get(i).getTotalQuantity());
                        if(!(etWeight.getText().toString().isEmpty())){
                            Log.d("totalq",""+(Integer.parseInt(weight) * Double.parseDouble(listPrescription.get(i).getQuantity())));
                            totalQuantity = Integer.parseInt(weight) * Double.parseDouble(listPrescription.get(i).getQuantity());

                            listPrescription.set(i, new Prescription(listPrescription.get(i).getPrescriptionID(), listPrescription.get(i).getPrescriptionName(),
                                    listPrescription.get(i).getQuantity(), listPrescription.get(i).getMeasurement(), listPrescription.get(i).getMedicineID(),
                                    String.valueOf(totalQuantity), true));
                        }
                    }
                }catch (Exception e){

                }

            }

        });
        try {
            // When the field is empty, the weight from the intent is put in, which fires the
            // watcher above. Otherwise the text already in the field becomes the weight.
            if ((etWeight.getText().toString().isEmpty()) && !(etWeight.getText().toString().equals(null))) {
                etWeight.setText(weight);
                Log.d("else",""+weight);
            } else {
                weight=etWeight.getText().toString();
                Log.d("if",""+weight);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        for(int i=0; i<listAdvice.size(); i++){
            Log.d("advice",""+listAdvice.get(i).getAdviceName());
        }
        for(int i=0; i<listSymptoms.size(); i++){
            Log.d("listSymptoms",""+listSymptoms.get(i).getALLSymptomsName());
        }

        // With no diseases passed in, DiseaseID starts null, so SaveValidation will demand a
        // disease for a Closed status.
        if(listDiseasePres.size() == 0){
            recyclerViewDbDisease.setVisibility(View.GONE);
            DiseaseID =null;
        }else {
            for (int i = 0; i < listDiseasePres.size(); i++) {
                Log.d("listDiseasePres", "" + listDiseasePres.get(i).getDiseaseName());
                // An entry whose name is the text "null" hides the checkbox. Otherwise the entry
                // is marked selected and becomes DiseaseID, so with several valid entries the last
                // one sets both the checkbox label and DiseaseID.
                if(!listDiseasePres.get(i).getDiseaseName().equals("null")){
               listDiseasePres.get(i).setSelected(true);
                        DiseaseID = listDiseasePres.get(i).getDiseaseID();
                        recyclerViewDbDisease.setText(listDiseasePres.get(i).getDiseaseName());

                }else{
                    recyclerViewDbDisease.setVisibility(View.GONE);

                }}
        }


        // The three parallel lists are created just before being filled. onItemChosen indexes all
        // three with the status spinner's position.
        statusidArrayList = new ArrayList<>();
        statusNameArrayList = new ArrayList<>();
        subStatusArrayList = new ArrayList<>();

        // Only the three statuses this screen may set are kept. The ID list gets the matching ID,
        // and the sub-status list gets the comma-separated text, or null when a status has no
        // sub-statuses.
        listStatus = databaseHandler.getStatus();

        for (int i = 0; i < listStatus.size(); i++) {
            if((listStatus.get(i).getStatusName().equals("Closed")
                    || listStatus.get(i).getStatusName().equals("Not Treated")
                    || listStatus.get(i).getStatusName().equals("Not Visited"))){
                statusidArrayList.add(listStatus.get(i).getStatusID());
                statusNameArrayList.add(listStatus.get(i).getStatusName());
                subStatusArrayList.add(listStatus.get(i).getSubMasterStatus());
            }
        }
        // Preselects the radio button for the ticket's level. An unknown level leaves no button
        // checked and level unchanged.
        if (level.equals("SL")) {
            levelSL.setChecked(true);
        } else if (level.equals("L1")) {
            level1.setChecked(true);
        } else if (level.equals("L2")) {
            level2.setChecked(true);
        } else if (level.equals("L3")) {
            level3.setChecked(true);
        }



        // The next sequence number is one above the stored one. The OTP comes from this same
        // ticket row further down.
        Ticket ticket = databaseHandler.getSequenceid(ticketid);
        sequenceid = ticket.getSequenceID();
        sequenceid = sequenceid+1;
        Log.d("sequenceid", ticket.getSequenceID() +"  "+ ticket.getOtp());

        Log.d("totalcattle",""+totalCattle);
        try {
            // The actual-cattle field is shown only for a positive count, filled with that count:
            // "3" shows it holding 3, while null, empty or "0" hide it. A non-numeric count is
            // caught and leaves the layout default.
            if (totalCattle!=null && !(totalCattle.isEmpty()) && Integer.parseInt(totalCattle)!=0) {
                Log.d("totalcattle",""+totalCattle);
                etTotalCattles.setVisibility(View.VISIBLE);
                etTotalCattles.setText(totalCattle);
                actualCattle = etTotalCattles.getText().toString();
            }else{
                Log.d("totalcattle",""+totalCattle);
                etTotalCattles.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Loaded before any status can be chosen, since both SaveValidation and onItemChosen read
        // it.
        appConfig = databaseHandler.getConfiguration("OTP");
        Log.d("appconfig",""+appConfig.getActive());
       // The OTP panel appears only when the OTP configuration is enabled and the stored code has
       // exactly four characters. When the configuration is disabled, Closed tickets skip the PDS
       // code check in SaveValidation.
       if(appConfig.getActive().equals(active)){
           otp = ticket.getOtp();
           Log.d("otpotp",otp + otp.length());
           if(otp.length()==4){
               llOtp.setVisibility(View.VISIBLE);
           }else{
               llOtp.setVisibility(View.GONE);
           }
               // The button sends the stored code to the farmer's mobile number through postOtp.
               // It is wired only when OTP is enabled.
               genOtp.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // postOtp shows this dialog and hides it again when the request ends,
                       // whether it succeeds or fails.
                       pDialog = new ProgressDialog(TreatmentDetailActivity.this);
                       pDialog.setMessage("Saving...");
                       pDialog.setCancelable(false);
                       postOtp(otp, mobilenum);
                   }
               });

       }else{
           llOtp.setVisibility(View.GONE);
       }


        // A manual choice overrides the level from the ticket or the disease. The save sends
        // whatever level holds last.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radio) {
                    level = "SL";
                    Toast.makeText(getApplicationContext(), level, Toast.LENGTH_SHORT).show();

                } else if (checkedId == R.id.radio1) {
                    level = "L1";
                    Toast.makeText(getApplicationContext(), level, Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.radio2) {
                    level = "L2";
                    Toast.makeText(getApplicationContext(), level, Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.radio3) {
                    level = "L3";
                    Toast.makeText(getApplicationContext(), level, Toast.LENGTH_SHORT).show();

                }

            }
        });

        // If an adapter constructor throws, its field stays null and the setAdapter call below
        // binds nothing to that list.
        try {
            mAdapter = new CustomTicketAdapter(listSymptoms);
            mDiseaseAdapter = new CustomDisAdapter(listDisease);
            mTreatAdapter = new CustomTreatAdapter(listTreat);
            mPresAdapter = new CustomPresAdapter(listPrescription);
            mAdviceAdapter = new CustomAdAdapter(listAdvice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager attached to
        // one RecyclerView cannot be attached to another.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewSymptoms.setLayoutManager(mLayoutManager);
        recyclerViewSymptoms.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSymptoms.setAdapter(mAdapter);
        recyclerViewSymptoms.setClickable(true);


        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
        recyclerViewTreatment.setLayoutManager(mLayoutManager1);
        recyclerViewTreatment.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTreatment.setAdapter(mTreatAdapter);

        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext());
        recyclerViewPres.setLayoutManager(mLayoutManager2);
        recyclerViewPres.setItemAnimator(new DefaultItemAnimator());
        recyclerViewPres.setAdapter(mPresAdapter);

        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext());
        recyclerViewAdvice.setLayoutManager(mLayoutManager3);
        recyclerViewAdvice.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAdvice.setAdapter(mAdviceAdapter);

        // These fields are shown read-only from the intent values. SaveValidation later checks
        // that the ticket ID and farmer name are present.
        etTicketID.setText(ticketid);
        etFarmerNm.setText(farmername);
        etVillage.setText(villagename);
        etSpeciesName.setText(speciesname);
        // Status options are set only after the parallel lists are filled, so spinner positions
        // line up with them.
        lbStatus.setItemsArray(statusNameArrayList);


        // Picker screens report back through onActivityResult by request code: symptoms 1, disease
        // 2, treatment 3, advice 4, prescription 5 and dosage 6.
        etSymptoms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TreatmentDetailActivity.this, SymptomsListView.class);
                i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                startActivityForResult(i, 1);
            }
        });
        tvDisease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TreatmentDetailActivity.this, DiseaseListView.class);
                i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                startActivityForResult(i, 2);
            }
        });

        tvTreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a Closed ticket a weight is required first, because medicine totals are
                // computed from it. statusname is read directly here, so a status must be chosen
                // before these pickers open.
                if(etWeight.getText().toString().isEmpty() &&  statusname.equals("Closed")){
                    Toast.makeText(getApplicationContext(), "Please add Cattle Weight(In Kg)", Toast.LENGTH_SHORT).show();
                    etWeight.requestFocus();
                }else{
                    Intent i = new Intent(TreatmentDetailActivity.this, TreatmentListView.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    startActivityForResult(i, 3);
                }

            }
        });

        tvPrescripton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prescription picker has the same weight requirement as the treatment picker,
                // since its totals come from the weight too.
                if(etWeight.getText().toString().isEmpty() &&  statusname.equals("Closed")){
                    Toast.makeText(getApplicationContext(), "Please add Cattle Weight(In Kg)", Toast.LENGTH_SHORT).show();
                    etWeight.requestFocus();
                }else{
                    Intent i = new Intent(TreatmentDetailActivity.this, PrescriptionListView.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    startActivityForResult(i, 5);
                }

            }
        });
        tvAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TreatmentDetailActivity.this, AdviceListView.class);
                i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                startActivityForResult(i, 4);
            }
        });

        // Builds the dosage screen's input from the current adapter selections. Request 6 then
        // replaces both medicine lists with what that screen returns.
        dosage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<Treatment> stList = mTreatAdapter.getItemList();
                List<Prescription> stList1 = mPresAdapter.getItemList();

                listPresDosage = new ArrayList<>();
                listTreatDosage = new ArrayList<>();

               // Only selected items with a real ID are passed on. Entries whose ID is the text
               // "null" are dropped, and an exception on one item skips only that item.
               if(stList.size()!=0){
                for (int i = 0; i < stList.size(); i++) {
                    Treatment singleStudent = stList.get(i);

                    if (singleStudent.isSelected() == true) {

                        try {

                            if(!singleStudent.getTreatmentID().equals("null")){
                            listTreatDosage.add(new Treatment(singleStudent.getTreatmentID(), singleStudent.getTreatmentName(), singleStudent.getQuantity(), singleStudent.getMeasurement(), singleStudent.getMedicineID(), true));}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }}
                for (int i = 0; i < stList1.size(); i++) {
                    Prescription singleStudent = stList1.get(i);

                    if (singleStudent.isSelected() == true) {

                       jsonObject = new JSONObject();
                        try {
                            if(!singleStudent.getPrescriptionID().equals("null")){
                            listPresDosage.add(new Prescription(singleStudent.getPrescriptionID(), singleStudent.getPrescriptionName(), singleStudent.getQuantity(), singleStudent.getMeasurement(), singleStudent.getMedicineID(), true));}
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.d("dosage",""+listTreatDosage +"/n"+listPresDosage);

               // Each list is wrapped in an otherwise empty holder through setTreatmentList and
               // setPrescriptionList, so the whole list travels as a single Serializable extra.
               Intent intent = new Intent(TreatmentDetailActivity.this, PresListView.class);
                Treatment treatment = new Treatment();
                treatment.setTreatmentList(listTreatDosage);
                Prescription prescription = new Prescription();
                prescription.setPrescriptionList(listPresDosage);
                intent.putExtra("Treatment",treatment);
                intent.putExtra("Prescription",prescription);
                // The dosage screen also receives the ticket ID along with both lists.
                intent.putExtra("TicketID", ticketid);
                intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                startActivityForResult(intent, 6);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SaveValidation();
            }
        });
    }











    /**
     * Checks the form fields in order and stops at the first failure. It then always rebuilds the
     * selected-item lists and JSON arrays from the adapters and applies three more checks. Only
     * when every check passes does it start SendingTreatmentDetails and the 30-second fallback.
     * The later checks run even after a field failure, so two toasts can appear.
     */
    public void SaveValidation() {
        boolean check;
        if (TextUtils.isEmpty(etTicketID.getText().toString())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.empty_farmername),
                    Toast.LENGTH_SHORT).show();
            check = false;
        }
        else if (TextUtils.isEmpty(etFarmerNm.getText().toString())) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.empty_farmername),
                    Toast.LENGTH_SHORT).show();
            check = false;
        }

        else if (statusname==null) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.prompt_treatstatus),
                    Toast.LENGTH_SHORT).show();
            check = false;
        }
        else if (etWeight.getText().toString().isEmpty() && statusname.equals("Closed") ) {
            Toast.makeText(getApplicationContext(),
                    "Please add Cattle Weight(In Kg)",
                    Toast.LENGTH_SHORT).show();
            check = false;
        }
        else if (appConfig.getActive().equals(active)&& statusname.equals("Closed") && etOtp.getText().toString().isEmpty()) {

            Toast.makeText(getApplicationContext(),
                    "Please enter PDS code",
                    Toast.LENGTH_SHORT).show();
            check = false;

        }
        else if (appConfig.getActive().equals(active)&& statusname.equals("Closed") && !etOtp.getText().toString().trim().equals(otp)) {

            Toast.makeText(getApplicationContext(),
                    "Please Enter Correct PDS code",
                    Toast.LENGTH_SHORT).show();
            check = false;

        }
        else if (!totalCattle.isEmpty()&& Integer.parseInt(totalCattle)>0 && etTotalCattles.getText().toString().isEmpty() ) {
            Log.d("total",""+etTotalCattles.getText().toString());
            Toast.makeText(getApplicationContext(),
                    "Please enter actual no of cattles",
                    Toast.LENGTH_SHORT).show();
            check = false;
        }
        else {
            check = true;

        }
        // The five lists and five arrays are rebuilt on every attempt, so a failed attempt leaves
        // nothing behind for the next one.
        arraySelectedSym= new ArrayList<>();
        arraySelectedDisease= new ArrayList<>();
        arraySelectedPres= new ArrayList<>();
        arraySelectedADvice= new ArrayList<>();
        arraySelectedTreatMent= new ArrayList<>();
        jsonArraySymptons= new JSONArray();
        jsonArrayDisease= new JSONArray();
        jsonArrayPres= new JSONArray();
        jsonArrayTreat= new JSONArray();
        jsonArrayAdvie= new JSONArray();
        // Selected symptoms with a real ID go into both the list and the array.
        // AppUtils.containsJson stops an identical entry from being added twice.
        List<Symptom> listnew = mAdapter.getItemList();
        if(listnew.size()!=0) {

            for (int i = 0; i < listnew.size(); i++) {
                Symptom mWord = listnew.get(i);
                Log.d("ticket",""+mWord.isSelected());

                if (mWord.isSelected()) {
                    jsonObjectSym= new JSONObject();

                    try {
                        jsonObjectSym.put("SymptomID",mWord.getALLSymptomsID());
                        jsonObjectSym.put("SymptomName",mWord.getALLSymptomsName());
                        if(!(mWord.getALLSymptomsID()).equals("null")&&!AppUtils.containsJson(arraySelectedSym, jsonObjectSym) ) {
                            arraySelectedSym.add(jsonObjectSym);
                            jsonArraySymptons.put(jsonObjectSym);
                            Log.d("arraySelectedSym",""+arraySelectedSym);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        }
        // Diseases picked from DiseaseListView count only while their checkbox is ticked.
        // DiseaseID follows the last one added.
        List<Disease> listnew1 = listDisease;
        arraySelectedDisease= new ArrayList<>();
        if(recyclerViewDisease.isChecked() &&listnew1.size()>0) {
            for (int i = 0; i < listnew1.size(); i++) {
                Disease diseaseList = listnew1.get(i);
                if (diseaseList.isSelected()) {
                    hashMap = new HashMap<>();
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("DiseaseName", diseaseList.getDiseaseName());
                        jsonObject.put("DiseaseID", diseaseList.getDiseaseID());
                        if(!(diseaseList.getDiseaseID()).equals("null") && !AppUtils.containsJson(arraySelectedDisease, jsonObject)) {
                            arraySelectedDisease.add(jsonObject);

                            Log.d("arraySelectedDisease1","" +arraySelectedDisease);
                             DiseaseID=diseaseList.getDiseaseID();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    arraySelectedDisease= new ArrayList<>();

                }
            }

        }

        // The ticket's own disease is added when its checkbox is ticked, skipping names equal to
        // the text "null". DiseaseID then ends on the last entry added from either source.
        if(recyclerViewDbDisease.isChecked()) {
            for (int i = 0; i < listDiseasePres.size(); i++) {
                Log.d("listDiseasePres",""+listDiseasePres.get(i).getDiseaseName());
                if(!listDiseasePres.get(i).getDiseaseName().equals("null") ) {
                    recyclerViewDbDisease.setText(listDiseasePres.get(i).getDiseaseName());

                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("DiseaseName", listDiseasePres.get(i).getDiseaseName());
                        jsonObject.put("DiseaseID", listDiseasePres.get(i).getDiseaseID());
                        if( !AppUtils.containsJson(arraySelectedDisease, jsonObject)) {
                            arraySelectedDisease.add(jsonObject);

                            Log.d("arraySelectedDisease2","" +arraySelectedDisease);

                            DiseaseID=listDiseasePres.get(i).getDiseaseID();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            Log.d("DiseaseID","" +DiseaseID);
        }

        else
        {
            // No disease source checked: clear any previously chosen disease
            if (!recyclerViewDisease.isChecked()) {
                DiseaseID=null;
            }
            Log.d("DiseaseID","" +DiseaseID);

        }

        // Prescriptions carry quantity, unit, medicine ID and total, so the handlers can deduct
        // stock later. They read the unit back under the key Unit.
        List<Prescription> listPres = mPresAdapter.getItemList();
        arraySelectedPres = new ArrayList<>();
        for (int i = 0; i < listPres.size(); i++) {
            Prescription presList = listPres.get(i);
            if (presList.isSelected()) {
                jsonObjectPres = new JSONObject();

                try {
                    jsonObjectPres.put("PrescriptionID", presList.getPrescriptionID());
                    jsonObjectPres.put("PrescriptionName", presList.getPrescriptionName());
                    jsonObjectPres.put("Quantity", presList.getQuantity());
                    jsonObjectPres.put("Unit", presList.getMeasurement());
                    jsonObjectPres.put("MedicineID", presList.getMedicineID());
                    jsonObjectPres.put("TotalQuantity", presList.getTotalQuantity());
                    // Prescriptions whose ID is the text "null" are left out of both the list and
                    // the request array.
                    if(!(presList.getPrescriptionID()).equals("null") && !AppUtils.containsJson(arraySelectedPres, jsonObjectPres)) {
                        arraySelectedPres.add(jsonObjectPres);
                        jsonArrayPres.put(jsonObjectPres);
                        Log.d("arraySelectedPres","" +arraySelectedPres);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Read from the adapter, so advice ticked or unticked on screen is reflected here.
        List<Advice> listAdvice = mAdviceAdapter.getItemList();

        arraySelectedADvice = new ArrayList<>();
        for (int i = 0; i < listAdvice.size(); i++) {
            Advice adviceList = listAdvice.get(i);
            // Advice is collected for items whose isSelected() is false, the reverse of the other
            // four lists: the advice list starts ticked and a tap marks an item unticked.
            if (adviceList.isSelected() != true) {
                jsonObjectAdvice = new JSONObject();
                try {
                    jsonObjectAdvice.put("AdviceID",adviceList.getAdviceID());
                    jsonObjectAdvice.put("AdviceName",adviceList.getAdviceName());
                    if(!(adviceList.getAdviceID()).equals("null")&&!AppUtils.containsJson(arraySelectedADvice, jsonObjectAdvice)) {
                        arraySelectedADvice.add(jsonObjectAdvice);
                        jsonArrayAdvie.put(jsonObjectAdvice);
                        Log.d("arraySelectedADvice","" +arraySelectedADvice);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Treatments are collected the same way as prescriptions, with the same keys, so the
        // handlers can use one parsing pattern for both.
        List<Treatment> listTMtent = mTreatAdapter.getItemList();

        arraySelectedTreatMent = new ArrayList<>();
        for (int i = 0; i < listTMtent.size(); i++) {
            Treatment treatment1 = listTMtent.get(i);
            if (treatment1.isSelected()) {
                jsonObjectTreat = new JSONObject();
                try {
                    jsonObjectTreat.put("TreatmentID",treatment1.getTreatmentID());
                    jsonObjectTreat.put("TreatmentName",treatment1.getTreatmentName());
                    jsonObjectTreat.put("Quantity",treatment1.getQuantity());
                    jsonObjectTreat.put("Unit",treatment1.getMeasurement());
                    jsonObjectTreat.put("MedicineID",treatment1.getMedicineID());
                    jsonObjectTreat.put("TotalQuantity",treatment1.getTotalQuantity());
                    Log.d("weightttt", "" + etWeight.getText().toString());
                    if(!(treatment1.getTreatmentID()).equals("null") && !AppUtils.containsJson(arraySelectedTreatMent, jsonObjectTreat)) {
                        arraySelectedTreatMent.add(jsonObjectTreat);
                        jsonArrayTreat.put(jsonObjectTreat);
                        Log.d("arraySelectedTreatMent", "" + arraySelectedTreatMent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // At least one symptom is always required, and Closed also needs a disease and a
        // treatment. The Closed tests put the constant first, so a null statusname simply fails
        // them.
        if(arraySelectedSym.size()==0){
            check = false;
            Toast.makeText(this, "Please select symptoms", Toast.LENGTH_SHORT).show();
        }


        else if("Closed".equals(statusname) && DiseaseID==null)
        {
            check = false;
            Toast.makeText(this, "Please select disease", Toast.LENGTH_SHORT).show();
        }
        else if("Closed".equals(statusname) && arraySelectedTreatMent.size()==0)
        {
            check = false;
            Toast.makeText(this, "Please select treatment", Toast.LENGTH_SHORT).show();
        }
        // Runs only when every check passed. The request is queued before the timer starts. If the
        // response or error arrives in time, its handler hides the dialog and the timer then does
        // nothing.
        if (check) {

            pDialog=new ProgressDialog(this);
            pDialog.setMessage("Saving...");

            pDialog.setCancelable(false);
            SendingTreatmentDetails();
            // If the dialog is still up after 30 seconds, give up and store the record offline
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onStop sets the dialog to null and onPause dismisses it, so leaving the
                    // screen before the timer fires also skips the offline save.
                    if (null != pDialog && pDialog.isShowing()) {
                        pDialog.dismiss();
                        if (treatmentRequest != null) {
                            treatmentRequest.cancel();
                        }
                        PostOfflineData();
                    }
                }
            }, 30000);

        }
    }
    // When true, touches on the symptom/prescription/treatment/advice lists are intercepted
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Handles choices from every LabelledSpinner on the screen and in the pre-treatment
        // dialog, telling them apart by view ID. Each case stores the item at position from the
        // list that filled that spinner, so those lists must not change while the spinner shows
        // them.
        switch (labelledSpinner.getId()) {
            case R.id.status:
                // The status ID, name and sub-status string are all read at the same position from
                // the three parallel lists.
                statusId = statusidArrayList.get(position);
                statusname = statusNameArrayList.get(position);
                Log.d("statusId", "" + statusId);
                Log.d("statusname", "" + statusname);
                // Closed unlocks editing: the level buttons, pickers, disease boxes and dosage
                // button, plus the code panel when OTP is enabled. It also sets touch false so the
                // list rows accept taps again.
                if(statusname.equals("Closed"))
                {
                    touch=false;
                    for(int i = 0; i < radioGroup.getChildCount(); i++) {
                        View child = radioGroup.getChildAt(i);
                        child.setEnabled(true);
                    }
                    if(appConfig.getActive().equals(active)) {
                        llOtp.setVisibility(View.VISIBLE);
                    }
                    dosage.setVisibility(View.VISIBLE);
                    etSymptoms.setEnabled(true);
                    etSymptoms.setTextColor(getResources().getColor(R.color.colorAccent));
                    recyclerViewDbDisease.setEnabled(true);
                    recyclerViewDisease.setEnabled(true);
                    tvDisease.setEnabled(true);
                    tvDisease.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvAdvice.setEnabled(true);
                    tvAdvice.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvTreat.setEnabled(true);
                    tvTreat.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvPrescripton.setEnabled(true);
                    tvPrescripton.setTextColor(getResources().getColor(R.color.colorAccent));

                }
                else {
                    // Any other status locks the same controls, greys the picker labels, hides
                    // dosage and OTP, and sets touch true so the list rows stop accepting taps.
                    Log.d("Treated",""+statusname);
                    dosage.setVisibility(View.GONE);
                    llOtp.setVisibility(View.GONE);
                    touch=true;
                    for(int i = 0; i < radioGroup.getChildCount(); i++) {
                        View child = radioGroup.getChildAt(i);
                        child.setEnabled(false);
                    }

                    etSymptoms.setEnabled(false);
                    etSymptoms.setTextColor(getResources().getColor(R.color.grey));
                    recyclerViewDbDisease.setEnabled(false);
                    recyclerViewDisease.setEnabled(false);
                    tvDisease.setEnabled(false);
                    tvDisease.setTextColor(getResources().getColor(R.color.grey));
                    tvAdvice.setEnabled(false);
                    tvAdvice.setTextColor(getResources().getColor(R.color.grey));
                    tvTreat.setEnabled(false);
                    tvTreat.setTextColor(getResources().getColor(R.color.grey));
                    tvPrescripton.setEnabled(false);
                    tvPrescripton.setTextColor(getResources().getColor(R.color.grey));

                }
                // A status without sub-statuses hides the sub-status spinner, but substatus and
                // subStatus keep any earlier values. Otherwise the text is split on commas: "A,B"
                // becomes the two items A and B.
                if( subStatusArrayList.get(position)==null) {
                    lbsubStatus.setVisibility(View.GONE);
                }
                else {
                    Log.d("subStatusArray",""+subStatusArrayList);
                    Log.d("subStatusArrayList11",""+toString(subStatusArrayList));
                    substatus = Arrays.asList((subStatusArrayList.get(position).split(",")));
                    lbsubStatus.setVisibility(View.VISIBLE);
                    lbsubStatus.setItemsArray(substatus);
                }
                break;
            case R.id.substatus:
                // substatus must already be filled by a status choice. The picked text is sent as
                // SubStatus.
                subStatus=substatus.get(position);
                Log.d("subStatusArray",""+substatus.get(position));
                Log.d("subStatus",""+subStatus);
                break;
            // These six cases come from the pre-treatment dialog spinners, which CreateDialog
            // registers with this same listener.
            case R.id.breathingpattern:
                breathingpattern= patternArrayList.get(position);
                Log.d("patternArrayList",""+breathingpattern);
                break;
            case R.id.eyescolor:
                eyescolor=eyesArrayList.get(position);
                Log.d("eyesArrayList",""+eyescolor);
                break;
            case R.id.foodintake:
                foodintake=foodIntakeArrayList.get(position);
                Log.d("foodIntakeArrayList",""+foodintake);
                break;
            case R.id.feasesroutine:
                feasesroutine=feasesRtArrayList.get(position);
                Log.d("feasesRtArrayList",""+feasesroutine);
                break;
            case R.id.feasescolor:
                feasescolor=feasesArrayList.get(position);
                Log.d("feasesArrayList",""+feasescolor);
                break;
            case R.id.urinecolor:
                urineColor=urineColorArrayList.get(position);
                Log.d("urineColorArrayList",""+urineColor);
                break;
            // Caller number for postData. subParavet is filled only for paravet roles, which are
            // the only roles shown this spinner.
            case R.id.callerSpinner:
                subparaVEt=subParavet.get(position);
                Log.d("subparavet",""+subparaVEt);
                break;
        }
        // The listeners are installed on the first spinner choice of any kind. When
        // onInterceptTouchEvent returns true the RecyclerView claims the gesture, and because
        // SimpleOnItemTouchListener's onTouchEvent does nothing, the rows then get no taps.
        if (!touchListenersAdded) {
        touchListenersAdded = true;
        recyclerViewSymptoms.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                return touch;
            }
        });
        recyclerViewPres.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                return touch;
            }
        });
        recyclerViewTreatment.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                return touch;
            }
        });
        recyclerViewAdvice.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                return touch;
            }
        });
        }

    }









    /* Reused holders for values read from the returned extras */





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Merges picker results into the lists behind the adapters, keyed by the request code each
        // picker was started with; any result other than RESULT_OK is ignored. Cases 1, 3, 4 and 5
        // add to the current lists and remove duplicates by ID. Case 2 rebuilds diseases,
        // treatments and advice from the local database, and case 6 replaces the prescription and
        // treatment lists and adapters outright.
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK) {


                   // Each returned map holds symptomid and symptomname. New items are added
                   // selected and then deduplicated, so a symptom already in the list keeps its
                   // place and is marked selected.
                   myList = (ArrayList<HashMap>) data.getSerializableExtra("Symptom");

                    for(int i=0; i<myList.size(); i++){
                        symptom.setALLSymptomsID(myList.get(i).get("symptomid").toString());
                        symptom.setALLSymptomsName(myList.get(i).get("symptomname").toString());
                        symptom.setSelected(true);

                        if(!listSymptoms.contains(myList)){
                            listSymptoms.add(new Symptom(symptom.getALLSymptomsID(), symptom.getALLSymptomsName(), true));
                            Log.d("sym", ""+listSymptoms.size());
                            Log.d("after", ""+listSymptoms);
                        }
                    }

                    List<Symptom> listSymptom = removeSymDuplicates(listSymptoms);
                    listSymptoms.clear();
                    listSymptoms.addAll(listSymptom);

                    // Refreshes the symptom rows after the list object has been cleared and
                    // refilled in place.
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {

                    ArrayList<String> listDiseases = data.getStringArrayListExtra("ActivityResult");

                    Log.d("result2", ""+listDiseases);

                    myList = (ArrayList<HashMap>) data.getSerializableExtra("ActivityResult");
                    // A new disease choice discards earlier picked diseases and all treatments,
                    // then refills treatments from the disease's stored plan. When several maps
                    // come back, the last disease sets DiseaseID, the level and the checkbox
                    // label.
                    listDisease.clear();
                    listTreat.clear();

                    for(int i=0; i<myList.size(); i++){
                        disease.setDiseaseID(myList.get(i).get("diseaseid").toString());
                        disease.setDiseaseName(myList.get(i).get("diseasename").toString());
                        DiseaseID = disease.getDiseaseID();

                        Log.d("result1", ""+myList.get(i).get("diseasename"));
                        listDisease.add(new Disease(disease.getDiseaseID(), disease.getDiseaseName(), true));

                        // The picked disease replaces the ticket's own disease: that box is
                        // unticked, and the picked box is shown ticked with the new name.
                        recyclerViewDbDisease.setChecked(false);
                        recyclerViewDisease.setChecked(true);
                        recyclerViewDisease.setVisibility(View.VISIBLE);
                        recyclerViewDisease.setText(disease.getDiseaseName());

                        DiseaseID = disease.getDiseaseID();
                        Log.d("DiseaseID", ""+DiseaseID);

                        // The disease's stored level drives the radio buttons. Checking one fires
                        // the group listener, which sets level again and shows it in a toast.
                        level = databaseHandler.getLevel(disease.getDiseaseID()).getDiseaseLevel();
                        Log.d("leveldisease", ""+level);

                        if(level.equals("SL")){
                            levelSL.setChecked(true);
                        } else if(level.equals("L1")){
                            level1.setChecked(true);
                        } else if(level.equals("L2")){
                            level2.setChecked(true);
                        } else if(level.equals("L3")){
                            level3.setChecked(true);
                        }

                        /*Treatment & Advice of Disease*/
                        List<Treatment> listAllTreat = databaseHandler.getDiseaseTreatment(DiseaseID);
                        Log.d("diseasetreatment", ""+listAllTreat);

                        // Treatment totals are computed from the weight as in the text watcher:
                        // weight 300 and quantity "0.05" give 15.0. With no weight a toast appears
                        // for each treatment, nothing is added, and the ticket's own disease box
                        // is ticked again while the picked box is hidden.
                        if(listAllTreat != null && listAllTreat.size() > 0) {
                            for(int j=0; j<listAllTreat.size(); j++){

                                Log.d("weight disease", ""+etWeight.getText().toString());

                                weight = etWeight.getText().toString();
                                String q = listAllTreat.get(j).getQuantity();

                                if(etWeight.getText().toString().isEmpty()){
                                    Toast.makeText(getApplicationContext(),"Please enter cattle weight",Toast.LENGTH_SHORT).show();
                                    recyclerViewDbDisease.setChecked(true);
                                    recyclerViewDisease.setVisibility(View.GONE);
                                } else {
                                    double quantity = Integer.parseInt(weight) * Double.parseDouble(q);
                                    listTreat.add(new Treatment(listAllTreat.get(j).getTreatmentID(), listAllTreat.get(j).getTreatmentName(), listAllTreat.get(j).getQuantity(), listAllTreat.get(j).getMeasurement(), listAllTreat.get(j).getMedicineID(), String.valueOf(quantity), true));
                                    Log.d("diseasetreatment", ""+listTreat.get(j).getQuantity());
                                    Log.d("diseasetreatment", ""+listAllTreat.get(j).getQuantity());
                                }
                            }
                        }
                        mTreatAdapter.notifyDataSetChanged();


                        if(etWeight.getText().toString().isEmpty()){
                            Toast.makeText(getApplicationContext(),"Please enter cattle weight",Toast.LENGTH_SHORT).show();
                            recyclerViewDbDisease.setChecked(true);
                            recyclerViewDisease.setVisibility(View.GONE);
                        } else {
                            // Advice is replaced by the disease's stored advice only when a weight
                            // is present. Without a weight the advice list stays as it was.
                            List<Advice> listAllAdvice = databaseHandler.getDiseaseAdvise(DiseaseID);

                            listAdvice.clear();
                            if(listAllAdvice != null && listAllAdvice.size() > 0) {
                                for(int k=0; k<listAllAdvice.size(); k++){
                                    listAdvice.add(new Advice(listAllAdvice.get(k).getAdviceID(), listAllAdvice.get(k).getAdviceName()));
                                    Log.d("diseaseadvice", ""+listAllAdvice.get(k).getAdviceName());
                                }
                            }
                            mAdviceAdapter.notifyDataSetChanged();
                        }


                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {

                    // Treatment maps carry treatid, treatname, quantity, measure and medicineid.
                    // Each gets a total from the current weight and is appended, then the list is
                    // deduplicated, so an existing treatment with the same ID is kept and marked
                    // selected. Without a weight nothing is added.
                    myList = new ArrayList<>();

                    myList = (ArrayList<HashMap>) data.getSerializableExtra("treatment");

                    Log.d("result3", ""+myList);

                    for(int i=0; i<myList.size(); i++){

                        treatment.setTreatmentID(myList.get(i).get("treatid").toString());
                        treatment.setTreatmentName(myList.get(i).get("treatname").toString());
                        treatment.setQuantity(myList.get(i).get("quantity").toString());
                        treatment.setMeasurement(myList.get(i).get("measure").toString());
                        treatment.setMedicineID(myList.get(i).get("medicineid").toString());
                        treatment.setSelected(true);

                        Log.d("weight disease", ""+etWeight.getText().toString());

                        weight = etWeight.getText().toString();

                        if(etWeight.getText().toString().isEmpty()){
                            Toast.makeText(getApplicationContext(),"Please enter cattle weight",Toast.LENGTH_SHORT).show();
                        } else {
                            String q = treatment.getQuantity();
                            double quantity = Integer.parseInt(weight) * Double.parseDouble(q);

                            Log.d("result1", ""+myList.get(i).get("treatname"));

                            listTreat.add(new Treatment(treatment.getTreatmentID(), treatment.getTreatmentName(), treatment.getQuantity(), treatment.getMeasurement(), treatment.getMedicineID(), String.valueOf(quantity), true));


                        }
                        List<Treatment> listTreats = removeTreatDuplicates(listTreat);
                        listTreat.clear();
                        listTreat.addAll(listTreats);
                        mTreatAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {

                    // Advice maps carry adviceid and advicename. Items are appended with the
                    // two-argument constructor and then deduplicated by ID.
                    myList = (ArrayList<HashMap>) data.getSerializableExtra("advice");

                    Log.d("result4", ""+myList);

                    for(int i=0; i<myList.size(); i++){
                        advice.setAdviceID(myList.get(i).get("adviceid").toString());
                        advice.setAdviceName(myList.get(i).get("advicename").toString());

                        Log.d("result1", ""+myList.get(i).get("advicename"));

                        listAdvice.add(new Advice(advice.getAdviceID(), advice.getAdviceName()));
                    }

                    List<Advice> listAdvices = removeAdviceDuplicates(listAdvice);
                    listAdvice.clear();
                    listAdvice.addAll(listAdvices);
                    mAdviceAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {

                    myList = new ArrayList<>();

                    // Prescription maps use presid, presname, quantity, measurement and
                    // medicineid. Totals come from the weight in the same way as for treatments.
                    myList = (ArrayList<HashMap>) data.getSerializableExtra("prescription");

                    Log.d("result5", ""+myList);

                    for(int i=0; i<myList.size(); i++){

                        prescription.setPrescriptionID(myList.get(i).get("presid").toString());
                        prescription.setPrescriptionName(myList.get(i).get("presname").toString());
                        prescription.setQuantity(myList.get(i).get("quantity").toString());
                        prescription.setMeasurement(myList.get(i).get("measurement").toString());
                        prescription.setMedicineID(myList.get(i).get("medicineid").toString());

                        Log.d("weight disease", ""+etWeight.getText().toString());

                        weight = etWeight.getText().toString();

                        if(etWeight.getText().toString().isEmpty()){
                            Toast.makeText(getApplicationContext(),"Please enter cattle weight",Toast.LENGTH_SHORT).show();
                        } else {
                            String q = prescription.getQuantity();
                            double quantity = Integer.parseInt(weight) * Double.parseDouble(q);

                            Log.d("result1", ""+myList.get(i).get("presname"));

                            listPrescription.add(new Prescription(prescription.getPrescriptionID(), prescription.getPrescriptionName(), prescription.getQuantity(), prescription.getMeasurement(), prescription.getMedicineID(), String.valueOf(quantity), true));
                        }
                        List<Prescription> listPresc = removePresDuplicates(listPrescription);
                        listPrescription.clear();
                        listPrescription.addAll(listPresc);
                        mPresAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 6:
                if (resultCode == RESULT_OK) {

                    // Dosage results replace both lists with new objects bound to new adapters.
                    // listPrescription and listTreat now point at the new lists, and the weight
                    // watcher reads those fields each time, so it works on them. Totals come from
                    // each map's totalquantity, not from the weight.
                    myList = new ArrayList<>();
                    myList1 = new ArrayList<>();

                    listPrescription = new ArrayList<>();
                    mPresAdapter = new CustomPresAdapter(listPrescription);

                    myList = (ArrayList<HashMap>) data.getSerializableExtra("prescription");
                    myList1 = (ArrayList<HashMap>) data.getSerializableExtra("treatment");

                    Log.d("result6", ""+myList);

                    // A map missing a key throws when toString() is called on the null value. The
                    // catch keeps the items read before that point.
                    try {
                        for (int i = 0; i < myList.size(); i++) {

                            prescription.setPrescriptionID(myList.get(i).get("presid").toString());
                            prescription.setPrescriptionName(myList.get(i).get("presname").toString());
                            prescription.setQuantity(myList.get(i).get("quantity").toString());
                            prescription.setMeasurement(myList.get(i).get("measurement").toString());
                            prescription.setMedicineID(myList.get(i).get("medicineid").toString());
                            prescription.setTotalQuantity(myList.get(i).get("totalquantity").toString());

                            listPrescription.add(new Prescription(prescription.getPrescriptionID(), prescription.getPrescriptionName(), prescription.getQuantity(), prescription.getMeasurement(), prescription.getMedicineID(), prescription.getTotalQuantity(), true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The new adapter has to be set on the view; notifying the old one would leave
                    // the rows showing the replaced list.
                    recyclerViewPres.setAdapter(mPresAdapter);
                    mPresAdapter.notifyDataSetChanged();


                    /*Treat*/

                    listTreat = new ArrayList<>();
                    mTreatAdapter = new CustomTreatAdapter(listTreat);

                    Log.d("result6", ""+myList1);

                    try {
                        for (int i = 0; i < myList1.size(); i++) {

                            treatment.setTreatmentID(myList1.get(i).get("treatid").toString());
                            treatment.setTreatmentName(myList1.get(i).get("treatname").toString());
                            treatment.setQuantity(myList1.get(i).get("quantity").toString());
                            treatment.setMeasurement(myList1.get(i).get("measure").toString());
                            treatment.setMedicineID(myList1.get(i).get("medicineid").toString());
                            treatment.setTotalQuantity(myList1.get(i).get("totalquantity").toString());

                            listTreat.add(new Treatment(treatment.getTreatmentID(), treatment.getTreatmentName(), treatment.getQuantity(), treatment.getMeasurement(), treatment.getMedicineID(), treatment.getTotalQuantity(), true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    recyclerViewTreatment.setAdapter(mTreatAdapter);
                    mTreatAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Shows the shared dialog only if one was created and is not already showing. A caller that
     * never created one gets no dialog.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Hiding the dialog also clears the pending signal that the 30-second fallback checks.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Collects the treatment form data, posts it to the server, and on success or failure stores the
     * ticket, symptoms, diseases, treatments, prescriptions and advice locally.
     */





    public void SendingTreatmentDetails() {

        // Formatted with a 12-hour clock and an AM/PM marker. The same value becomes the creation
        // time of every history row written by the two handlers.
        Date dt1 = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = df1.format(dt1);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime","" + currentDateandTime);

        showProgressDialog();

        // Empty selections are sent as a single entry with null values
        if(arraySelectedSym.size() == 0)
        {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("SymptomID", JSONObject.NULL);
                jsonObject.put("SymptomName", JSONObject.NULL);
                arraySelectedSym.add(jsonObject);
                jsonArraySymptons.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The handlers read these entries back with getString, which gives the text "null" for
        // JSONObject.NULL. The treatment and prescription loops skip entries by that text, while
        // the symptom and advice loops write them.
        if(arraySelectedDisease.size() == 0)
        {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("DiseaseID", JSONObject.NULL);
                jsonObject.put("DiseaseName", JSONObject.NULL);
                arraySelectedDisease.add(jsonObject);
                jsonArrayDisease.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(arraySelectedPres.size() == 0)
        {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("PrescriptionID", JSONObject.NULL);
                jsonObject.put("PrescriptionName", JSONObject.NULL);
                jsonObject.put("Quantity", JSONObject.NULL);
                jsonObject.put("Measurement", JSONObject.NULL);
                jsonObject.put("MedicineID", JSONObject.NULL);
                jsonObject.put("TotalQuantity", JSONObject.NULL);
                arraySelectedPres.add(jsonObject);
                jsonArrayPres.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(arraySelectedTreatMent.size() == 0)
        {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("TreatmentID", JSONObject.NULL);
                jsonObject.put("TreatmentName", JSONObject.NULL);
                jsonObject.put("Quantity", JSONObject.NULL);
                jsonObject.put("Measurement", JSONObject.NULL);
                jsonObject.put("MedicineID", JSONObject.NULL);
                jsonObject.put("TotalQuantity", JSONObject.NULL);
                arraySelectedTreatMent.add(jsonObject);
                jsonArrayTreat.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(arraySelectedADvice.size() == 0)
        {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("AdviceID", JSONObject.NULL);
                jsonObject.put("AdviceName", JSONObject.NULL);
                arraySelectedADvice.add(jsonObject);
                jsonArrayAdvie.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        JSONObject json = new JSONObject();
        try {
            // The ticket ID sent is the text shown in the field, while the local rows use the
            // ticketid field from the intent.
            json.put("TicketID",etTicketID.getText().toString());
            json.put("Level",level);
            json.put("UserName",doctorID);
            json.put("StatusID",statusId);
            json.put("SubStatus",subStatus);
            json.put("SymptomsID",jsonArraySymptons);
            // With no disease chosen, DiseaseID takes the placeholder's ID, which getString
            // returns as the text "null". The disease loops in the handlers then match the
            // placeholder by that same text.
            if(DiseaseID == null)
            {
                DiseaseID = arraySelectedDisease.get(0).getString("DiseaseID");
            }
            json.put("DiseaseID",DiseaseID);
            json.put("Advice",jsonArrayAdvie);
            json.put("Treatment",jsonArrayTreat);
            json.put("Prescription",jsonArrayPres);
            // JMFID is always sent as an empty string, whatever the intent carried.
            json.put("JMFID","");
            json.put("CattleWeight",etWeight.getText().toString());
            json.put("StartMeter",etStart.getText().toString());
            json.put("EndMeter",etEnd.getText().toString());
            // The device timestamp comes from AppUtils, not from currentDateandTime.
            json.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(this));
            json.put("ActualCattleNo",etTotalCattles.getText().toString());
            json.put("SQNO",sequenceid);
            // The coordinates are the static values filled in onResume.
            json.put("Latitude",String.valueOf(latitude));
            json.put("Longitude",String.valueOf(longitude));
            Log.d("save treatment","" + latitude + longitude + etTicketID.getText().toString()+"\n"
                    + level+"\n"
                    + doctorID+"\n"
                    + DiseaseID+"\n"
                    + statusId+"\n"
                    + subStatus+"\n"
                    + jsonArraySymptons+"\n"
                    + jsonArrayDisease+"\n"
                    + jsonArrayTreat+"\n"
                    + jsonArrayPres+"\n"
                    + jsonArrayAdvie+"\n"
                    + jmfID+"\n"+json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is captured once as a string, and getBody returns its bytes, so later changes
        // to json do not affect the request.
        final String requestBody = json.toString();
        Log.d("requestBody","" + requestBody);
        // The endpoint URL is looked up in the local database by its API name.
        String url = databaseHandler.getApiDetails("Treatment").getApiUrl();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                // The dialog is hidden before parsing, which tells the 30-second fallback that the
                // save has completed.
                hideProgressDialog();
                boolean stored = false;
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsonObject",""+jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1",""+jsonArray);

                    loginDetailsBean = new LoginDetailsBean();
                    // The bean is replaced on every pass, so only the last entry of the Message
                    // array decides the outcome.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(tempJsonObject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(tempJsonObject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(tempJsonObject.getString("ErrorMessage"));
                    }


                    // Status 1 stores the returned doctor details, writes the history and ticket
                    // rows as Online, and then replaces the ticket's symptom, disease,
                    // prescription, treatment and advice rows.
                    if (loginDetailsBean.getStatusCode() == 1) {

                        String doctorid = jsonObject.getString("DoctorID");
                        String doctorname = jsonObject.getString("DoctorName");

                        SharedPreference.saveString(getApplicationContext(), "doctorid", doctorid);
                        SharedPreference.saveString(getApplicationContext(), "doctorname", doctorname);

                        databaseHandler.addTicketTracker(new Ticket(ticketid, farmerid, farmername, villageid, villagename, level, statusId,
                                statusname, subStatus, complaintdate, mobilenum, String.valueOf(latitude), String.valueOf(longitude),
                                appointedate, etWeight.getText().toString(), currentDateandTime, etStart.getText().toString(), etEnd.getText().toString(),
                                totalCattle, etTotalCattles.getText().toString(), sequenceid, "", "1", "Online"));
                        stored = true;
                        databaseHandler.updateTicket(new Ticket(ticketid, level, statusId, statusname, appointedate,
                                "", etTotalCattles.getText().toString(), sequenceid, "1", "Online"));

                        // Old child rows for the ticket are deleted first, so the rewrite below
                        // leaves only the current selections.
                        databaseHandler.deleteTicketSymptom(ticketid);
                        databaseHandler.deleteTicketDisease(ticketid);
                        databaseHandler.deleteTicketPres(ticketid);
                        databaseHandler.deleteTicketTreatment(ticketid);
                        databaseHandler.deleteTicketAdvice(ticketid);

                        Log.d("before",""+currentDateandTime);

                        for(int i=0;i<arraySelectedSym.size();i++)
                        {
                            Log.d("arraySelectedSym",""+arraySelectedSym.size());
                            Symptom symbean = new Symptom();
                            symbean.setALLSymptomsID(arraySelectedSym.get(i).getString("SymptomID"));
                            symbean.setALLSymptomsName(arraySelectedSym.get(i).getString("SymptomName"));
                            databaseHandler.addTicketTrackerSymptom(new Symptom(symbean.getALLSymptomsID(), symbean.getALLSymptomsName(), ticketid,currentDateandTime,"Online"));
                            databaseHandler.addSymptomsForTicket(new Symptom(symbean.getALLSymptomsID(), symbean.getALLSymptomsName(), ticketid));
                        }

                        Log.d("arraySelectedDisease",""+arraySelectedDisease);
                        for(int z=0;z<arraySelectedDisease.size();z++)
                        {
                            Log.d("arraySelectedDisease",""+arraySelectedDisease.size());
                            Disease databean = new Disease();
                            // Only entries whose ID equals DiseaseID are stored. That includes the
                            // placeholder when DiseaseID holds its "null" text.
                            if(DiseaseID.equals(arraySelectedDisease.get(z).getString("DiseaseID"))) {
                                Log.d("DiseaseID",""+DiseaseID+databean.getDiseaseID()+databean.getDiseaseName());

                                databean.setDiseaseID(arraySelectedDisease.get(z).getString("DiseaseID"));
                                databean.setDiseaseName(arraySelectedDisease.get(z).getString("DiseaseName"));
                                databaseHandler.addTicketTrackerDisease(new Disease(databean.getDiseaseID(), databean.getDiseaseName(), ticketid,currentDateandTime,"Online"));
                                databaseHandler.addTicketDisease(new Disease(databean.getDiseaseID(), databean.getDiseaseName(), ticketid));
                            }
                        }

                        Log.d("arraySelectedTreatMent",""+arraySelectedTreatMent);
                        for (int k = 0; k < arraySelectedTreatMent.size(); k++)
                        {
                            Log.d("arraySelectedTreatMent",""+arraySelectedTreatMent.size());
                            Treatment treatbean = new Treatment();
                            // Placeholder entries carry the ID text "null" and are skipped.
                            if(!(arraySelectedTreatMent.get(k).getString("TreatmentID").equals("null"))) {
                                treatbean.setTreatmentID(arraySelectedTreatMent.get(k).getString("TreatmentID"));
                                treatbean.setTreatmentName(arraySelectedTreatMent.get(k).getString("TreatmentName"));
                                treatbean.setQuantity(arraySelectedTreatMent.get(k).getString("Quantity"));
                                treatbean.setMeasurement(arraySelectedTreatMent.get(k).getString("Unit"));
                                treatbean.setMedicineID(arraySelectedTreatMent.get(k).getString("MedicineID"));
                                // For Closed tickets the total is deducted from local stock: stock
                                // "100.0" with total "12.5" leaves "87.5". When stock is short
                                // both branches still write the difference, so stock "10" with
                                // total "12.5" leaves "-2.5" after a toast. Unparseable numbers
                                // are caught, leaving stock unchanged, but the rows below are
                                // still written.
                                if (statusname.equals("Closed")) {
                                    treatbean.setTotalQuantity(arraySelectedTreatMent.get(k).getString("TotalQuantity"));

                                    Log.d("mediidid",""+databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getQuantity());
                                    totalMedicineQty = databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getQuantity();
                                    consumedQty = arraySelectedTreatMent.get(k).getString("TotalQuantity");
                                    try {
                                        if (Double.parseDouble(totalMedicineQty) >= Double.parseDouble(consumedQty)) {
                                            totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                            databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineID(),
                                                    databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMeasurement(), "Online"));
                                        } else {
                                            totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                            Toast.makeText(getApplicationContext(), "Stock less than requested Quantity", Toast.LENGTH_SHORT).show();
                                            databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineID(),
                                                    databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMeasurement(), "Online"));
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    databaseHandler.addTicketTrackerTreat(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid,currentDateandTime, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(), treatbean.getTotalQuantity(),"Online"));
                                    databaseHandler.addTicketTreatment(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(),treatbean.getCattleWeight(),"Online"));
                                } else {
                                    Log.d("statusname",""+statusname);
                                    databaseHandler.addTicketTrackerTreat(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid, currentDateandTime, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(), treatbean.getTotalQuantity(),"Online"));
                                    databaseHandler.addTicketTreatment(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(),treatbean.getCattleWeight(),"Online"));
                                }
                            }
                        }

                        Log.d("arraySelectedPres",""+arraySelectedPres);
                        for(int j=0;j<arraySelectedPres.size();j++)
                        {
                            Log.d("arraySelectedPres",""+arraySelectedPres.size());
                            Prescription presbean = new Prescription();

                            if(!(arraySelectedPres.get(j).getString("PrescriptionID").equals("null"))) {
                                presbean.setPrescriptionID(arraySelectedPres.get(j).getString("PrescriptionID"));
                                presbean.setPrescriptionName(arraySelectedPres.get(j).getString("PrescriptionName"));
                                presbean.setQuantity(arraySelectedPres.get(j).getString("Quantity"));
                                presbean.setMeasurement(arraySelectedPres.get(j).getString("Unit"));
                                presbean.setMedicineID(arraySelectedPres.get(j).getString("MedicineID"));

                                // Prescriptions follow the same Closed-only stock deduction as
                                // treatments, with the same negative-stock behaviour.
                                if (statusname.equals("Closed")) {

                                    presbean.setTotalQuantity(arraySelectedPres.get(j).getString("TotalQuantity"));

                                    Log.d("Quantity",""+arraySelectedPres.get(j).getString("Quantity"));
                                    Log.d("Measurement",""+arraySelectedPres.get(j).getString("Unit"));
                                    Log.d("medicine",""+databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getQuantity());
                                    totalMedicineQty = databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getQuantity();
                                    consumedQty = arraySelectedPres.get(j).getString("TotalQuantity");
                                    try {
                                        if (Double.parseDouble(totalMedicineQty) >= Double.parseDouble(consumedQty)) {
                                            totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                            databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineID(),
                                                    databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMeasurement(), "Online"));
                                        } else {
                                            totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                            Toast.makeText(getApplicationContext(), "Stock less than requested Quantity", Toast.LENGTH_SHORT).show();
                                            databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineID(),
                                                    databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMeasurement(), "Online"));
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    databaseHandler.addTicketTrackerPres(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid,currentDateandTime, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(), presbean.getTotalQuantity(),"Online"));
                                    databaseHandler.addTicketPrescription(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(),presbean.getCattleWeight(),"Online"));
                                } else {
                                    Log.d("statusname",""+statusname);
                                    databaseHandler.addTicketTrackerPres(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid, currentDateandTime, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(), presbean.getTotalQuantity(),"Online"));
                                    databaseHandler.addTicketPrescription(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(),presbean.getCattleWeight(),"Online"));
                                }
                            }
                        }

                        Log.d("arraySelectedADvice",""+arraySelectedADvice);
                        // Advice rows are written for every entry, including the all-null
                        // placeholder when nothing was collected.
                        for(int l=0;l<arraySelectedADvice.size();l++)
                        {
                            Log.d("arraySelectedADvice",""+arraySelectedADvice.size());
                            Advice advbean = new Advice();
                            advbean.setAdviceID(arraySelectedADvice.get(l).getString("AdviceID"));
                            advbean.setAdviceName(arraySelectedADvice.get(l).getString("AdviceName"));
                            databaseHandler.addTicketTrackerAdvice(new Advice(advbean.getAdviceID(), advbean.getAdviceName(), ticketid,currentDateandTime,"Online"));
                            databaseHandler.addTicketAdvice(new Advice(advbean.getAdviceID(), advbean.getAdviceName(), ticketid));
                        }

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show()     ;
                        // Success closes the screen with result code 123 through
                        // setResultAndFinish.
                        setResultAndFinish();
                    }
                    else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Rows written before the exception stay in place. When none were, the dialog
                    // is shown again so the offline fallback saves the details.
                    e.printStackTrace();
                    if (!stored) {
                        showProgressDialog();
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs after Volley has used up its retries. It hides the dialog, texts the new
                // status to a fixed number, stores everything offline and closes the screen. If
                // the 30-second fallback already cancelled the request, this handler is not
                // called.
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                // The message names the chosen status and the ticket. sendSmsMsgFnc sends it only
                // when the SEND_SMS permission is granted.
                String msgContent = "Status "+statusname+" has been changed for this ticket id : "+ticketid;
                sendSmsMsgFnc("5550100123",msgContent);
                // Request failed: keep everything locally, marked as offline
                try {
                    // Makes the same local writes as the success path, with every row marked
                    // Offline, including the stock deduction for Closed.
                    databaseHandler.addTicketTracker(new Ticket(ticketid, farmerid, farmername, villageid, villagename, level, statusId,
                            statusname, subStatus, complaintdate, mobilenum, String.valueOf(latitude), String.valueOf(longitude),
                            appointedate, etWeight.getText().toString(), currentDateandTime, etStart.getText().toString(), etEnd.getText().toString(),
                            totalCattle, etTotalCattles.getText().toString(), sequenceid, "", "1", "Offline"));
                    databaseHandler.updateTicket(new Ticket(ticketid, level, statusId, statusname, appointedate,
                            "", etTotalCattles.getText().toString(), sequenceid, "1", "Offline"));


                    databaseHandler.deleteTicketSymptom(ticketid);
                    databaseHandler.deleteTicketDisease(ticketid);
                    databaseHandler.deleteTicketPres(ticketid);
                    databaseHandler.deleteTicketTreatment(ticketid);
                    databaseHandler.deleteTicketAdvice(ticketid);

                    Log.d("before",""+currentDateandTime);

                    for(int i=0;i<arraySelectedSym.size();i++)
                    {
                        Log.d("arraySelectedSym",""+arraySelectedSym.size());
                        Symptom symbean = new Symptom();
                        symbean.setALLSymptomsID(arraySelectedSym.get(i).getString("SymptomID"));
                        symbean.setALLSymptomsName(arraySelectedSym.get(i).getString("SymptomName"));
                        databaseHandler.addTicketTrackerSymptom(new Symptom(symbean.getALLSymptomsID(), symbean.getALLSymptomsName(), ticketid,currentDateandTime,"Offline"));
                        databaseHandler.addSymptomsForTicket(new Symptom(symbean.getALLSymptomsID(), symbean.getALLSymptomsName(), ticketid));
                    }

                    Log.d("arraySelectedDisease",""+arraySelectedDisease);
                    for(int z=0;z<arraySelectedDisease.size();z++)
                    {
                        Log.d("arraySelectedDisease",""+arraySelectedDisease.size());
                        Disease databean = new Disease();
                        if(DiseaseID.equals(arraySelectedDisease.get(z).getString("DiseaseID"))) {

                            databean.setDiseaseID(arraySelectedDisease.get(z).getString("DiseaseID"));
                            databean.setDiseaseName(arraySelectedDisease.get(z).getString("DiseaseName"));
                            databaseHandler.addTicketTrackerDisease(new Disease(databean.getDiseaseID(), databean.getDiseaseName(), ticketid,currentDateandTime,"Offline"));
                            databaseHandler.addTicketDisease(new Disease(databean.getDiseaseID(), databean.getDiseaseName(), ticketid));
                        }
                    }

                    Log.d("arraySelectedTreatMent",""+arraySelectedTreatMent);
                    for (int k = 0; k < arraySelectedTreatMent.size(); k++)
                    {
                        Log.d("arraySelectedTreatMent",""+arraySelectedTreatMent.size());
                        Treatment treatbean = new Treatment();
                        if(!(arraySelectedTreatMent.get(k).getString("TreatmentID").equals("null"))) {
                            treatbean.setTreatmentID(arraySelectedTreatMent.get(k).getString("TreatmentID"));
                            treatbean.setTreatmentName(arraySelectedTreatMent.get(k).getString("TreatmentName"));
                            treatbean.setQuantity(arraySelectedTreatMent.get(k).getString("Quantity"));
                            treatbean.setMeasurement(arraySelectedTreatMent.get(k).getString("Unit"));
                            treatbean.setMedicineID(arraySelectedTreatMent.get(k).getString("MedicineID"));
                            if (statusname.equals("Closed")) {
                                treatbean.setTotalQuantity(arraySelectedTreatMent.get(k).getString("TotalQuantity"));


                                totalMedicineQty = databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getQuantity();
                                consumedQty = arraySelectedTreatMent.get(k).getString("TotalQuantity");
                                try {
                                    if (Double.parseDouble(totalMedicineQty) >= Double.parseDouble(consumedQty)) {
                                        totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                        databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineID(),
                                                databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMeasurement(), "Offline"));
                                    } else {
                                        totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                        Toast.makeText(getApplicationContext(), "Stock less than requested Quantity", Toast.LENGTH_SHORT).show();
                                        databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineID(),
                                                databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getMeasurement(), "Offline"));
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                databaseHandler.addTicketTrackerTreat(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid,currentDateandTime, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(), treatbean.getTotalQuantity(),"Offline"));
                                databaseHandler.addTicketTreatment(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(),treatbean.getCattleWeight(),"Offline"));
                            } else {
                                Log.d("statusname",""+statusname);
                                databaseHandler.addTicketTrackerTreat(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid, currentDateandTime, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(), treatbean.getTotalQuantity(),"Offline"));
                                databaseHandler.addTicketTreatment(new Treatment(treatbean.getTreatmentID(), treatbean.getTreatmentName(), ticketid, treatbean.getQuantity(), treatbean.getMeasurement(), treatbean.getMedicineID(),treatbean.getCattleWeight(),"Offline"));
                            }
                        }
                    }

                    Log.d("arraySelectedPres",""+arraySelectedPres);
                    for(int j=0;j<arraySelectedPres.size();j++)
                    {
                        Log.d("arraySelectedPres",""+arraySelectedPres.size());
                        Prescription presbean = new Prescription();

                        if(!(arraySelectedPres.get(j).getString("PrescriptionID").equals("null"))) {
                            presbean.setPrescriptionID(arraySelectedPres.get(j).getString("PrescriptionID"));
                            presbean.setPrescriptionName(arraySelectedPres.get(j).getString("PrescriptionName"));
                            presbean.setQuantity(arraySelectedPres.get(j).getString("Quantity"));
                            presbean.setMeasurement(arraySelectedPres.get(j).getString("Unit"));
                            presbean.setMedicineID(arraySelectedPres.get(j).getString("MedicineID"));


                            if (statusname.equals("Closed")) {

                                presbean.setTotalQuantity(arraySelectedPres.get(j).getString("TotalQuantity"));

                                Log.d("Quantity",""+arraySelectedPres.get(j).getString("Quantity"));
                                Log.d("Measurement",""+arraySelectedPres.get(j).getString("Unit"));
                                Log.d("medicine",""+databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")));
                                totalMedicineQty = databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getQuantity();
                                consumedQty = arraySelectedPres.get(j).getString("TotalQuantity");
                                try {
                                    if (Double.parseDouble(totalMedicineQty) >= Double.parseDouble(consumedQty)) {
                                        totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                        databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineID(),
                                                databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMeasurement(), "Offline"));
                                    } else {
                                        totalMedicineQty = String.valueOf(Double.parseDouble(totalMedicineQty) - Double.parseDouble(consumedQty));
                                        Toast.makeText(getApplicationContext(), "Stock less than requested Quantity", Toast.LENGTH_SHORT).show();
                                        databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineID(),
                                                databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMedicineName(), totalMedicineQty, databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getMeasurement(), "Offline"));
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                databaseHandler.addTicketTrackerPres(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid,currentDateandTime, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(), presbean.getTotalQuantity(),"Offline"));
                                databaseHandler.addTicketPrescription(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(),presbean.getCattleWeight(),"Offline"));
                            } else {
                                Log.d("statusname",""+statusname);
                                databaseHandler.addTicketTrackerPres(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid, currentDateandTime, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(), presbean.getTotalQuantity(),"Offline"));
                                databaseHandler.addTicketPrescription(new Prescription(presbean.getPrescriptionID(), presbean.getPrescriptionName(), ticketid, presbean.getQuantity(), presbean.getMeasurement(), presbean.getMedicineID(),presbean.getCattleWeight(),"Offline"));
                            }
                        }
                    }

                    Log.d("arraySelectedADvice",""+arraySelectedADvice);
                    for(int l=0;l<arraySelectedADvice.size();l++)
                    {
                        Log.d("arraySelectedADvice",""+arraySelectedADvice.size());
                        Advice advbean = new Advice();
                        advbean.setAdviceID(arraySelectedADvice.get(l).getString("AdviceID"));
                        advbean.setAdviceName(arraySelectedADvice.get(l).getString("AdviceName"));
                        databaseHandler.addTicketTrackerAdvice(new Advice(advbean.getAdviceID(), advbean.getAdviceName(), ticketid,currentDateandTime,"Offline"));
                        databaseHandler.addTicketAdvice(new Advice(advbean.getAdviceID(), advbean.getAdviceName(), ticketid));
                    }

                    // The toast reports no connection for every error type, since the
                    // classification below only logs.
                    Toast.makeText(getApplicationContext(), "No Internet Connection!.Saving details in Offline.", Toast.LENGTH_SHORT).show();
                    setResultAndFinish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This classification runs after the offline save and the finish call. It only
                // writes log lines.
                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout","Error: " + error.getMessage());
                }
                else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    // For a server error, the body is decoded with the charset from the response
                    // headers, falling back to UTF-8, and parsed only to see whether it is JSON.
                    // The result is discarded.
                    String res;
                    try {
                        res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        // returned data is not a JSON object
                        e1.printStackTrace();
                    }
                    Log.i("servererror","Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror","Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror","Error: " + error.getMessage());
                }

            }
        }) {

            // Volley sends these bytes as the POST body, encoded with the platform default
            // charset, with the content type below.
            @Override
            public byte[] getBody() throws AuthFailureError {
                return  requestBody.getBytes();
            }
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // 50-second timeout, one retry and a backoff multiplier of 1.0, so the retry waits up to
        // 100 seconds. When the server is slow, the 30-second fallback normally fires first.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        // Stored so the fallback timer can cancel it.
        treatmentRequest = strReq;
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }





        // Joins the list items with commas
        public static String toString(ArrayList<String> list) {
            // Adds a comma before every item except the first: ["A","B"] gives "A,B", an empty
            // list gives "", and a null item appears as the text "null". Within this screen it
            // only formats the sub-status list for the log.
            StringBuilder builder = new StringBuilder();
            for (String item : list) {
                if (builder.length() != 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
            return builder.toString();
        }

        /**
         * Back closes the screen without setting a result, unlike setResultAndFinish.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        /**
         * Location is refreshed on every resume, so a save uses the latest fix. When GPSTracker
         * reports it cannot get a location, its settings alert is shown and the previous static
         * values are kept.
         */
        @Override
        protected void onResume() {
            super.onResume();
            Log.d("resume", "resume");
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
            } else {
                gpsTracker.showSettingsAlert(this);
            }
        }

        /**
         * Dismissing and clearing the dialog means the 30-second fallback finds no showing dialog
         * and skips the offline save once the screen is stopped.
         */
        @Override
        public void onStop() {
            super.onStop();
            if(pDialog!=null){
                pDialog.dismiss();
                pDialog=null;
            }
        }

        /**
         * Only logs the message text; nothing in this screen acts on it.
         */
        public void receivedMessage(String message) {
            Log.d("new sms", ""+message);
        }
        /**
         * Sends one SMS, with no delivery or sent intents, when SEND_SMS is granted. Without the
         * permission, Android 6.0 and later get a request with code 10 and this message is
         * dropped; older versions do nothing.
         */
        void sendSmsMsgFnc(String mblNumVar, String smsMsgVar)
        {
            if (ActivityCompat.checkSelfPermission(TreatmentDetailActivity.this, Manifest.permission.SEND_SMS)
                    == PackageManager.PERMISSION_GRANTED) {
                try
                {
                    SmsManager smsMgrVar = SmsManager.getDefault();
                    smsMgrVar.sendTextMessage(mblNumVar, null, smsMsgVar, null, null);
                }
                catch (Exception ErrVar){
                    Toast.makeText(getApplicationContext(),ErrVar.getMessage().toString(),
                            Toast.LENGTH_SHORT).show();
                    ErrVar.printStackTrace();
                }
            }
            else {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{android.Manifest.permission.SEND_SMS}, 10);
                    return;
                }
            }
        }

        /**
         * Posts the call record to the DID Number endpoint with UserName, TicketID, DIDNumber,
         * CallerNumber and Timestamp. Status 1 shows the server message and closes the screen, and
         * status 0 shows the error and stays. The dialog appears only if one was created earlier.
         */
        public void postData(final String userName,final String ticketId, final String didNumber,final String callerNumber,final String timestamp) {

            showProgressDialog();
            JSONObject dataObj = new JSONObject();
            try {
                dataObj.put("UserName", userName);
                dataObj.put("TicketID", ticketId);
                dataObj.put("DIDNumber", didNumber);
                dataObj.put("CallerNumber", callerNumber);
                dataObj.put("Timestamp", timestamp);
                Log.i("dataaaa",userName+ticketId+didNumber+timestamp+callerNumber);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String requestBody = dataObj.toString();
            // Uses its own endpoint name, looked up in the local database like the others.
            String url = databaseHandler.getApiDetails("DID Number").getApiUrl();

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.i(TAG, response.toString());
                  try {

                    JSONObject jsonObject= new JSONObject(response);
                    Log.i("jsonObject",""+jsonObject);
                    JSONArray jsonArray= jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1",""+jsonArray);
                    loginDetailsBean = new LoginDetailsBean();
                    // As in the other handlers, the last Message entry decides the outcome.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(jsonObj.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(jsonObj.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(jsonObj.getString("ErrorMessage"));
                        Log.i("jsonObject1",""+ loginDetailsBean.getSuccessMessage());
                    }
                    if(loginDetailsBean.getStatusCode()==1){
                        Toast.makeText(getApplicationContext(),loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();
                        setResultAndFinish();
                    }else if(loginDetailsBean.getStatusCode()==0){
                        Toast.makeText(getApplicationContext(),loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                    // Hidden after parsing, whether or not parsing succeeded.
                    hideProgressDialog();
                }

            } , new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.i(TAG, "Error: " + error.getLocalizedMessage());
                    NetworkResponse networkResponse = error.networkResponse;
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Log.i("timeout","Error: " + error.getMessage());
                    } else if (error instanceof AuthFailureError) {
                        Log.i("autherror","Error: " + error.getMessage());
                    } else if (error instanceof ServerError) {
                        try {
                            String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(res);
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        Log.i("servererror","Error: " + error.getMessage());
                    } else if (error instanceof NetworkError) {
                        Log.i("networkerror","Error: " + error.getMessage());
                    } else if (error instanceof ParseError) {
                        Log.i("parseerror","Error: " + error.getMessage());
                    }
                    // Errors are only logged, and the screen stays open.
                    hideProgressDialog();

                }
            }) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return requestBody.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };


            // 50-second timeout with Volley's default retry count and backoff.
            strReq.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        }

        /**
         * Opens a non-cancelable dialog for the pre-treatment answers: a temperature field and six
         * spinners that report to onItemChosen. A ticket with no stored answers gets option lists
         * from the master rows. A ticket with stored answers gets just those answers, one per
         * spinner, with the temperature filled in.
         */
        public void CreateDialog() {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            builder.setTitle("Collecting Primary Data");
            builder.setCancelable(false);
            View dialogView = inflater.inflate(R.layout.activity_add_precollectedata, null);
            builder.setView(dialogView);

            // The ticket field is pre-filled here but still checked for emptiness by
            // ValidatingCollectedData.
            ticketEditText= (EditText) dialogView.findViewById(R.id.ticketid);
            ticketEditText.setText(ticketid);
            tempEditText= (EditText) dialogView.findViewById(R.id.temperature);
            eyesEditText = (LabelledSpinner)dialogView.findViewById(R.id.eyescolor);
            feasesEditText = (LabelledSpinner) dialogView.findViewById(R.id.feasescolor);
            feasesRoutineEditText = (LabelledSpinner) dialogView.findViewById(R.id.feasesroutine);
            patternEditText = (LabelledSpinner) dialogView.findViewById(R.id.breathingpattern);
            urineEditText= (LabelledSpinner) dialogView.findViewById(R.id.urinecolor);
            foodEditText = (LabelledSpinner) dialogView.findViewById(R.id.foodintake);

            eyesEditText.setOnItemChosenListener(this);
            feasesEditText.setOnItemChosenListener(this);
            feasesRoutineEditText.setOnItemChosenListener(this);
            patternEditText.setOnItemChosenListener(this);
            foodEditText.setOnItemChosenListener(this);
            urineEditText.setOnItemChosenListener(this);

            // The stored-answer count decides between fresh options and previous answers.
            // postCollectedData uses the same count to choose insert or update.
            if (databaseHandler.getTicketCollectedDataCount(ticketid) == 0) {
                listDetails = databaseHandler.getPreCollectedDataMaster();

                // Options are added when a master row with the matching collected name is found.
                // Eyes get three options, faeces colour two, faeces routine three, breathing two,
                // urine six and food intake three.
                for (int i = 0; i < listDetails.size(); i++) {

                    Log.d("eyes", ""+listDetails.get(i).getCollectedName());
                    Log.d("eyes", ""+listDetails.get(i).getOption1());
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("ColorOfEyes")){

                        eyesArrayList.add(listDetails.get(0).getOption1());
                        eyesArrayList.add(listDetails.get(0).getOption2());
                        eyesArrayList.add(listDetails.get(0).getOption3());
                        Log.d("eyes", ""+eyesArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("ColorOfFeaces")){
                        feasesArrayList.add(listDetails.get(1).getOption1());
                        feasesArrayList.add(listDetails.get(1).getOption2());
                        Log.d("feasesArrayList", ""+feasesArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("RoutineOfFeaces")){
                        feasesRtArrayList.add(listDetails.get(2).getOption1());
                        feasesRtArrayList.add(listDetails.get(2).getOption2());
                        feasesRtArrayList.add(listDetails.get(2).getOption3());
                        Log.d("feasesRtArrayList", ""+feasesRtArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("BreathingPattern")){
                        patternArrayList.add(listDetails.get(3).getOption1());
                        patternArrayList.add(listDetails.get(3).getOption2());
                        Log.d("patternArrayList", ""+patternArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("ColorOfUrine")){
                        urineColorArrayList.add(listDetails.get(4).getOption1());
                        urineColorArrayList.add(listDetails.get(4).getOption2());
                        urineColorArrayList.add(listDetails.get(4).getOption3());
                        urineColorArrayList.add(listDetails.get(4).getOption4());
                        urineColorArrayList.add(listDetails.get(4).getOption5());
                        urineColorArrayList.add(listDetails.get(4).getOption6());
                        Log.d("urineColorArrayList", ""+urineColorArrayList);
                    }
                    if(listDetails.get(i).getCollectedName().equalsIgnoreCase("FoodIntakeNormal ")){
                        foodIntakeArrayList.add(listDetails.get(5).getOption1());
                        foodIntakeArrayList.add(listDetails.get(5).getOption2());
                        foodIntakeArrayList.add(listDetails.get(5).getOption3());
                        Log.d("foodIntakeArrayList", ""+foodIntakeArrayList);
                    }

                }
                // The spinners are filled after the loop, so each one gets its complete option
                // list.
                eyesEditText.setItemsArray(eyesArrayList);
                feasesEditText.setItemsArray(feasesArrayList);
                feasesRoutineEditText.setItemsArray(feasesRtArrayList);
                patternEditText.setItemsArray(patternArrayList);
                urineEditText.setItemsArray(urineColorArrayList);
                foodEditText.setItemsArray(foodIntakeArrayList);

            }else{
                // Reopening for a ticket that already has answers shows only those answers, one
                // item per spinner, so the spinners can only confirm them.
                cattleDetails = databaseHandler.getCollectedDetails(ticketid);
                Log.d("cattleDetails", ""+cattleDetails.getEyesColor());
                Log.d("cattleDetails", ""+cattleDetails.getFeasesColor());
                tempEditText.setText(cattleDetails.getTemperature());
                eyesArrayList.add(cattleDetails.getEyesColor());
                feasesArrayList.add(cattleDetails.getFeasesColor());
                feasesRtArrayList.add(cattleDetails.getFeasesRoutine());
                patternArrayList.add(cattleDetails.getBreathingPattern());
                urineColorArrayList.add(cattleDetails.getUrineColor());
                foodIntakeArrayList.add(cattleDetails.getFoodIntake());
                eyesEditText.setItemsArray(eyesArrayList);
                feasesEditText.setItemsArray(feasesArrayList);
                feasesRoutineEditText.setItemsArray(feasesRtArrayList);
                patternEditText.setItemsArray(patternArrayList);
                urineEditText.setItemsArray(urineColorArrayList);
                foodEditText.setItemsArray(foodIntakeArrayList);
            }
            // Submit is offered only for active tickets, and ticketActive must be non-null here.
            // Cancel just dismisses, with nothing saved.
            if(ticketActive.equals("1")) {
                builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ValidatingCollectedData();
                    }
                });
            }
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create();
            // The dialog returned by show() is the one that gets themed.
            AlertDialog alert = builder.show();
            AppUtils.setThemToDialog(TreatmentDetailActivity.this, alert);
        }

        /**
         * Checks the dialog fields in order and focuses the first missing one. The temperature
         * must be non-empty, and eyes, faeces colour, breathing, urine and food intake must each
         * have been chosen. Passing creates a fresh progress dialog for postCollectedData to show.
         */
        public void ValidatingCollectedData() {
            View focusView = null;
            boolean cancel = false;
            if (TextUtils.isEmpty(ticketEditText.getText().toString())) {
                Toast.makeText(getApplicationContext(),"Please enter TicketID", Toast.LENGTH_SHORT).show();
                focusView = ticketEditText;
                cancel = true;
            } else if (TextUtils.isEmpty(tempEditText.getText().toString())) {
                Toast.makeText(getApplicationContext(),"Please enter Temperature", Toast.LENGTH_SHORT).show();
                focusView = tempEditText;
                cancel = true;
            }else if (eyescolor == null) {
                Toast.makeText(getApplicationContext(),"Please enter Congestion of Eyes", Toast.LENGTH_SHORT).show();
                focusView = eyesEditText;
                cancel = true;
            }else if (feasescolor == null) {
                Toast.makeText(getApplicationContext(),"Please enter Color of Feases", Toast.LENGTH_SHORT).show();
                focusView = feasesEditText;
                cancel = true;
            }else if (breathingpattern == null) {
                Toast.makeText(getApplicationContext(),"Please enter Breathing Pattern", Toast.LENGTH_SHORT).show();
                focusView = patternEditText;
                cancel = true;
            }else if (urineColor == null) {
                Toast.makeText(getApplicationContext(),"Please enter Color of Urine", Toast.LENGTH_SHORT).show();
                focusView = urineEditText;
                cancel = true;
            }else if (foodintake == null) {
                Toast.makeText(getApplicationContext(),"Please enter Food Intake", Toast.LENGTH_SHORT).show();
                focusView = foodEditText;
                cancel = true;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Saving...");
                pDialog.setCancelable(false);

                postCollectedData();
            }
        }


    /**
     * Posts the answers to the Pre Treatment endpoint. On status 1, the first save for a ticket
     * adds a local row marked Online and then sends the OTP message, while a later save updates
     * the row without sending it. Status 0 only shows the error. On any request error the answers
     * are added or updated locally as Offline.
     */
    public void postCollectedData() {
        showProgressDialog();
        JSONObject eventObject = new JSONObject();
        try {
            eventObject.put("UserName",doctorID);
            eventObject.put("TicketID",ticketid);
            eventObject.put("Temperature", tempEditText.getText().toString());
            eventObject.put("ColorAndCongestionInEye",eyescolor);
            eventObject.put("ColorOfFeaces", feasescolor);
            eventObject.put("RoutineFeaces",feasesroutine);
            eventObject.put("BreathingPattern",breathingpattern);
            eventObject.put("ColorOfUrine",urineColor);
            eventObject.put("FoodIntake",foodintake);
            Log.i("dataaaa",doctorID+ticketid+tempEditText.getText().toString()+eyescolor+feasescolor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = eventObject.toString();
        Log.d("json", ""+requestBody);

        String url=databaseHandler.getApiDetails("Pre Treatment").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    Log.i("jsonObject", "" + jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);

                    loginDetailsBean = new LoginDetailsBean();

                    // Only the last Message entry decides the outcome, as in the treatment save.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject msgObject = jsonArray.getJSONObject(i);

                        loginDetailsBean.setStatusCode(msgObject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(msgObject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(msgObject.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }

                    if (loginDetailsBean.getStatusCode() == 1) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();

                        // The count is read before writing, so it picks insert or update. The OTP
                        // goes out only with the first insert.
                        if (databaseHandler.getTicketCollectedDataCount(ticketid)==0) {

                            databaseHandler.addCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Online"));
                            // Sends the ticket's stored code, which is null when the OTP
                            // configuration is disabled.
                            postOtp(otp,mobilenum);
                        }

                        else {
                            databaseHandler.updateCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Online"));

                        }

                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The toast appears before the row is written. The write follows the same
                // insert-or-update rule as the success path.
                Toast.makeText(TreatmentDetailActivity.this, "Details saved offline.", Toast.LENGTH_SHORT).show();

                if (databaseHandler.getTicketCollectedDataCount(ticketid)==0) {

                    databaseHandler.addCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Offline"));
                }

                else {
                    databaseHandler.updateCollectedata(new CattleDetails(ticketid, tempEditText.getText().toString(), eyescolor, feasescolor, feasesroutine, breathingpattern, urineColor, foodintake, "Offline"));
                }

                Log.i(TAG, "Error: " + error.getLocalizedMessage());


                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("timeout", "Error: " + error.getMessage());
                }
                else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());

                }
                else if (error instanceof ServerError) {

                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                    Log.i("servererror", "Error: " + error.getMessage());

                }
                else if (error instanceof NetworkError) {

                    Log.i("networkerror", "Error: " + error.getMessage());

                }
                else if (error instanceof ParseError) {

                    Log.i("parseerror", "Error: " + error.getMessage());

                }

                // Hidden on every error type after the local write and the logging.
                hideProgressDialog();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }
        };
        // Same 50-second timeout with Volley's default retries as the call-log request.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    /**
     * Asks the OTP Message endpoint to send the code to the farmer's number, with TicketID, OTP
     * and FarmerNo. Only toasts report the result; no local state changes, and the dialog is
     * hidden on success and failure alike.
     */
    public void postOtp(String otp,String custnum) {
        showProgressDialog();
        JSONObject eventObject = new JSONObject();
        try {
            eventObject.put("TicketID",ticketid);
            eventObject.put("OTP", otp);
            eventObject.put("FarmerNo", custnum);
            Log.i("dataaaa",ticketid+"\n"+custnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestBody = eventObject.toString();


        // The endpoint is looked up by name in the local database.
        String url=databaseHandler.getApiDetails("OTP Message").getApiUrl();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());

                try {

                    JSONObject jsonObject = new JSONObject(response);

                    Log.i("jsonObject", "" + jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonArray);

                    loginDetailsBean = new LoginDetailsBean();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject msgObject = jsonArray.getJSONObject(i);

                        loginDetailsBean.setStatusCode(msgObject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(msgObject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(msgObject.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }

                    // The last Message entry decides which toast appears.
                    if (loginDetailsBean.getStatusCode() == 1) {

                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_SHORT).show();

                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                Log.i(TAG, "Error: " + error.getLocalizedMessage());


                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    Log.i("timeout", "Error: " + error.getMessage());
                }
                else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());

                }
                else if (error instanceof ServerError) {

                    try {
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (Exception je) {
                        je.printStackTrace();
                    }

                    Log.i("servererror", "Error: " + error.getMessage());

                }
                else if (error instanceof NetworkError) {

                    Log.i("networkerror", "Error: " + error.getMessage());

                }
                else if (error instanceof ParseError) {

                    Log.i("parseerror", "Error: " + error.getMessage());

                }

                hideProgressDialog();
            }
        }
        ) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return requestBody.getBytes();
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    /**
     * The dialog is dismissed but kept. While the screen is paused it counts as not showing, so
     * the fallback timer will not save offline.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (pDialog != null) {
            pDialog.dismiss();
        }
    }


    /**
     * Stores the current form offline without contacting the server. It is reached from the
     * 30-second fallback after SendingTreatmentDetails has run, so empty lists already hold
     * placeholders and DiseaseID is non-null. The writes match the error handler's, all marked
     * Offline, and the screen then closes.
     */
    public void PostOfflineData() {
        Date date = new Date();
        // A fresh timestamp, so rows saved by the fallback carry the fallback's time rather than
        // the time of the attempt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

        currentDateandTime = sdf.format(date);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime", ""+currentDateandTime);

        // Shows the dialog again if it still exists; it is dismissed when the screen finishes.
        showProgressDialog();
        // Empty selections get a single placeholder entry with null values
        if (arraySelectedSym.size() == 0) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("SymptomID", JSONObject.NULL);
                jsonObject.put("SymptomName", JSONObject.NULL);
                arraySelectedSym.add(jsonObject);
                jsonArraySymptons.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (arraySelectedDisease.size() == 0) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("DiseaseID", JSONObject.NULL);
                jsonObject.put("DiseaseName", JSONObject.NULL);
                arraySelectedDisease.add(jsonObject);
                jsonArrayDisease.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (arraySelectedPres.size() == 0) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("PrescriptionID", JSONObject.NULL);
                jsonObject.put("PrescriptionName", JSONObject.NULL);
                jsonObject.put("Quantity", JSONObject.NULL);
                jsonObject.put("Measurement", JSONObject.NULL);
                jsonObject.put("MedicineID", JSONObject.NULL);
                jsonObject.put("TotalQuantity", JSONObject.NULL);
                arraySelectedPres.add(jsonObject);
                jsonArrayPres.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (arraySelectedTreatMent.size() == 0) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("TreatmentID", JSONObject.NULL);
                jsonObject.put("TreatmentName", JSONObject.NULL);
                jsonObject.put("Quantity", JSONObject.NULL);
                jsonObject.put("Measurement", JSONObject.NULL);
                jsonObject.put("MedicineID", JSONObject.NULL);
                jsonObject.put("TotalQuantity", JSONObject.NULL);
                arraySelectedTreatMent.add(jsonObject);
                jsonArrayTreat.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (arraySelectedADvice.size() == 0) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("AdviceID", JSONObject.NULL);
                jsonObject.put("AdviceName", JSONObject.NULL);
                arraySelectedADvice.add(jsonObject);
                jsonArrayAdvie.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The history row is added first, then the ticket row is updated, then the child rows are
        // deleted and written again.
        try {
            Ticket ticket = new Ticket(ticketid, farmerid, farmername,villageid,villagename, level, statusId,
                    statusname, subStatus, complaintdate, mobilenum, String.valueOf(latitude),
                    String.valueOf(longitude), appointedate, etWeight.getText().toString(),
                    currentDateandTime, etStart.getText().toString(), etEnd.getText().toString(),totalCattle,etTotalCattles.getText().toString(), sequenceid,"","1","Offline");
            databaseHandler.addTicketTracker(ticket);

            ticket = new Ticket(ticketid, level, statusId, statusname, appointedate,"",etTotalCattles.getText().toString(), sequenceid,"1","Offline");
            databaseHandler.updateTicket(ticket);

            databaseHandler.deleteTicketSymptom(ticketid);
            databaseHandler.deleteTicketDisease(ticketid);
            databaseHandler.deleteTicketPres(ticketid);
            databaseHandler.deleteTicketTreatment(ticketid);
            databaseHandler.deleteTicketAdvice(ticketid);
            Log.d("before", ""+currentDateandTime);

            for (int i = 0; i < arraySelectedSym.size(); i++) {
                Log.d("arraySelectedSym", ""+arraySelectedSym.size());
                Symptom symptom = new Symptom();
                symptom.setALLSymptomsID(arraySelectedSym.get(i).getString("SymptomID"));
                symptom.setALLSymptomsName(arraySelectedSym.get(i).getString("SymptomName"));

                databaseHandler.addTicketTrackerSymptom(new Symptom(symptom.getALLSymptomsID(),
                        symptom.getALLSymptomsName(),ticketid, currentDateandTime,"Offline"));

                databaseHandler.addSymptomsForTicket(new Symptom(symptom.getALLSymptomsID(),
                        symptom.getALLSymptomsName(), ticketid));
            }
            Log.d("arraySelectedDisease", ""+arraySelectedDisease);
            for (int i = 0; i < arraySelectedDisease.size(); i++) {
                Log.d("arraySelectedDisease", ""+arraySelectedDisease.size());
                Disease disease = new Disease();
                // Only the disease matching DiseaseID is written, including the placeholder when
                // DiseaseID holds its "null" text.
                if(DiseaseID.equals(arraySelectedDisease.get(i).getString("DiseaseID"))){
                    disease.setDiseaseID(arraySelectedDisease.get(i).getString("DiseaseID"));
                    disease.setDiseaseName(arraySelectedDisease.get(i).getString("DiseaseName"));

                    databaseHandler.addTicketTrackerDisease(new Disease(disease.getDiseaseID(),
                            disease.getDiseaseName(),ticketid, currentDateandTime,"Offline"));

                    databaseHandler.addTicketDisease(new Disease(disease.getDiseaseID(),
                            disease.getDiseaseName(), ticketid));
                }
            }
            Log.d("arraySelectedTreatMent", ""+arraySelectedTreatMent);
            for (int i = 0; i < arraySelectedTreatMent.size(); i++) {
                Log.d("arraySelectedTreatMent", ""+arraySelectedTreatMent.size());
                Treatment treatment = new Treatment();
                // Placeholders with the ID text "null" are skipped, as in the online handlers.
                if(!arraySelectedTreatMent.get(i).getString("TreatmentID").equals("null")){
                    treatment.setTreatmentID(arraySelectedTreatMent.get(i).getString("TreatmentID"));
                    treatment.setTreatmentName(arraySelectedTreatMent.get(i).getString("TreatmentName"));
                    treatment.setQuantity(arraySelectedTreatMent.get(i).getString("Quantity"));
                    treatment.setMeasurement(arraySelectedTreatMent.get(i).getString("Unit"));
                    treatment.setMedicineID(arraySelectedTreatMent.get(i).getString("MedicineID"));
                    // Closed tickets deduct each total from stock as in the online path. Stock can
                    // go negative, after a toast.
                    if (statusname.equals("Closed")) {
                        treatment.setTotalQuantity(arraySelectedTreatMent.get(i).getString("TotalQuantity"));
                        totalMedicineQty=databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getQuantity();
                        consumedQty=arraySelectedTreatMent.get(i).getString("TotalQuantity");
                        try{
                            if(Double.parseDouble(totalMedicineQty)>=Double.parseDouble(consumedQty))
                            {
                                totalMedicineQty=String.valueOf(Double.parseDouble(totalMedicineQty)-Double.parseDouble(consumedQty));
                                databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getMedicineID(),
                                        databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getMedicineName(),
                                        totalMedicineQty,
                                        databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getMeasurement(),
                                        "Offline"));
                            }
                            else
                            {
                                totalMedicineQty=String.valueOf(Double.parseDouble(totalMedicineQty)-Double.parseDouble(consumedQty));
                                Toast.makeText(getApplicationContext(),"Stock less than requested Quantity",Toast.LENGTH_SHORT).show();
                                databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getMedicineID(),
                                        databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getMedicineName(),
                                        totalMedicineQty,
                                        databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getMeasurement(),
                                        "Offline"));
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        databaseHandler.addTicketTrackerTreat(new Treatment(treatment.getTreatmentID(),
                                treatment.getTreatmentName(),ticketid, currentDateandTime, treatment.getQuantity()
                                , treatment.getMeasurement(), treatment.getMedicineID(), treatment.getTotalQuantity(), "Offline"));

                        databaseHandler.addTicketTreatment(new Treatment(treatment.getTreatmentID(),
                                treatment.getTreatmentName(),ticketid, treatment.getQuantity(),
                                treatment.getMeasurement(),treatment.getMedicineID(),treatment.getCattleWeight(), "Offline"));
                    } else {
                        Log.d("statusname", "" + statusname);
                        databaseHandler.addTicketTrackerTreat(new Treatment(treatment.getTreatmentID(),
                                treatment.getTreatmentName(),ticketid, currentDateandTime, treatment.getQuantity(),
                                treatment.getMeasurement(),treatment.getMedicineID(), treatment.getTotalQuantity(), "Offline"));

                        databaseHandler.addTicketTreatment(new Treatment(treatment.getTreatmentID(),
                                treatment.getTreatmentName(), ticketid, treatment.getQuantity(),
                                treatment.getMeasurement(),treatment.getMedicineID(), treatment.getCattleWeight(), "Offline"));
                    }
                }
            }
            Log.d("arraySelectedPres", ""+arraySelectedPres);
            for (int i = 0; i < arraySelectedPres.size(); i++) {
                Log.d("arraySelectedPres", ""+arraySelectedPres.size());
                Prescription prescription = new Prescription();
                if(!arraySelectedPres.get(i).getString("PrescriptionID").equals("null")) {
                    prescription.setPrescriptionID(arraySelectedPres.get(i).getString("PrescriptionID"));
                    prescription.setPrescriptionName(arraySelectedPres.get(i).getString("PrescriptionName"));
                    prescription.setQuantity(arraySelectedPres.get(i).getString("Quantity"));
                    prescription.setMeasurement(arraySelectedPres.get(i).getString("Unit"));
                    prescription.setMedicineID(arraySelectedPres.get(i).getString("MedicineID"));
                    // Prescriptions get the same Closed-only deduction, and the rows are marked
                    // Offline.
                    if (statusname.equals("Closed")) {
                        prescription.setTotalQuantity(arraySelectedPres.get(i).getString("TotalQuantity"));
                        Log.d("Quantity", ""+arraySelectedPres.get(i).getString("Quantity"));
                        Log.d("Measurement", ""+arraySelectedPres.get(i).getString("Unit"));
                        Log.d("medicine", ""+databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))));
                        totalMedicineQty=databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getQuantity();
                        consumedQty=arraySelectedPres.get(i).getString("TotalQuantity");
                        try{
                            if(Double.parseDouble(totalMedicineQty)>=Double.parseDouble(consumedQty))
                            {
                                totalMedicineQty=String.valueOf(Double.parseDouble(totalMedicineQty)-Double.parseDouble(consumedQty));
                                databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getMedicineID(),
                                        databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getMedicineName(),
                                        totalMedicineQty,
                                        databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getMeasurement(),
                                        "Offline"));
                            }else
                            {
                                totalMedicineQty=String.valueOf(Double.parseDouble(totalMedicineQty)-Double.parseDouble(consumedQty));
                                Toast.makeText(getApplicationContext(),"Stock less than requested Quantity",Toast.LENGTH_SHORT).show();
                                databaseHandler.updateMedicineInventory(new Medicine(databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getMedicineID(),
                                        databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getMedicineName(),
                                        totalMedicineQty,
                                        databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getMeasurement(),
                                        "Offline"));
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        databaseHandler.addTicketTrackerPres(new Prescription(prescription.getPrescriptionID(),
                                prescription.getPrescriptionName(), ticketid, currentDateandTime, prescription.getQuantity(),
                                prescription.getMeasurement(), prescription.getMedicineID(), prescription.getTotalQuantity(), "Offline"));

                        databaseHandler.addTicketPrescription(new Prescription(prescription.getPrescriptionID(),
                                prescription.getPrescriptionName(),ticketid, prescription.getQuantity(),
                                prescription.getMeasurement(),prescription.getMedicineID(),prescription.getCattleWeight(), "Offline"));
                    } else {
                        Log.d("statusname", "" + statusname);
                        databaseHandler.addTicketTrackerPres(new Prescription(prescription.getPrescriptionID(),
                                prescription.getPrescriptionName(), ticketid, currentDateandTime, prescription.getQuantity(),
                                prescription.getMeasurement(), prescription.getMedicineID(), prescription.getTotalQuantity(), "Offline"));

                        databaseHandler.addTicketPrescription(new Prescription(prescription.getPrescriptionID(),
                                prescription.getPrescriptionName(), ticketid, prescription.getQuantity(),
                                prescription.getMeasurement(),prescription.getMedicineID(), prescription.getCattleWeight(), "Offline"));
                    }
                }
            }
            Log.d("arraySelectedADvice", ""+arraySelectedADvice);
            // Every advice entry is written, including the placeholder.
            for (int i = 0; i < arraySelectedADvice.size(); i++) {
                Log.d("arraySelectedADvice", ""+arraySelectedADvice.size());
                Advice advice = new Advice();
                advice.setAdviceID(arraySelectedADvice.get(i).getString("AdviceID"));
                advice.setAdviceName(arraySelectedADvice.get(i).getString("AdviceName"));
                databaseHandler.addTicketTrackerAdvice(new Advice(advice.getAdviceID(), advice.getAdviceName(),ticketid,
                        currentDateandTime, "Offline"));
                databaseHandler.addTicketAdvice(new Advice(advice.getAdviceID(), advice.getAdviceName(), ticketid));
            }
            Toast.makeText(TreatmentDetailActivity.this, "Treatment saved offline.", Toast.LENGTH_SHORT).show();
            // Closes with the same result as an online save.
            setResultAndFinish();
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Keeps the first item for each symptom ID, or each equal item, preserving order in quadratic
     * time. The input list is not changed, but kept items are the same objects, so marking one
     * selected also changes the caller's item. Example: [5 unticked, 7, 5] gives [5 ticked, 7].
     */
    private List<Symptom> removeSymDuplicates(List<Symptom> list) {

        List<Symptom> newList = new ArrayList<Symptom>();
        for (Symptom element : list) {
            boolean symExists = false;
            for (Symptom newListElement : newList) {
                if (newListElement.getALLSymptomsID().equals(element.getALLSymptomsID()) || newListElement.equals(element)) {
                    newListElement.setSelected(true);
                    symExists = true;
                    break;
                }
            }
            if (!symExists)
                newList.add(element);
        }
        return newList;
    }

    /**
     * Same first-wins merge by treatment ID. A treatment added again from a picker keeps the
     * earlier item's quantity and total, and is ticked.
     */
    private List<Treatment> removeTreatDuplicates(List<Treatment> list) {

        List<Treatment> newList = new ArrayList<Treatment>();
        for (Treatment element : list) {
            boolean treatExists = false;
            for (Treatment newListElement : newList) {
                if (newListElement.getTreatmentID().equals(element.getTreatmentID()) || newListElement.equals(element)) {
                    newListElement.setSelected(true);
                    treatExists = true;
                    break;
                }
            }
            if (!treatExists)
                newList.add(element);
        }
        return newList;
    }

    /**
     * Same first-wins merge by advice ID. A kept item that meets a later duplicate is marked
     * selected.
     */
    private List<Advice> removeAdviceDuplicates(List<Advice> list) {

        List<Advice> newList = new ArrayList<Advice>();
        for (Advice element : list) {
            boolean adviceExists = false;
            for (Advice newListElement : newList) {
                if (newListElement.getAdviceID().equals(element.getAdviceID()) || newListElement.equals(element)) {
                    newListElement.setSelected(true);
                    adviceExists = true;
                    break;
                }
            }
            if (!adviceExists)
                newList.add(element);
        }
        return newList;
    }

    /**
     * Same merge by prescription ID, keeping the earlier item's totals.
     */
    private List<Prescription> removePresDuplicates(List<Prescription> list) {

        List<Prescription> newList = new ArrayList<Prescription>();
        for (Prescription element : list) {
            boolean presExists = false;
            for (Prescription newListElement : newList) {
                if (newListElement.getPrescriptionID().equals(element.getPrescriptionID()) || newListElement.equals(element)) {
                    newListElement.setSelected(true);
                    presExists = true;
                    break;
                }
            }
            if (!presExists)
                newList.add(element);
        }
        return newList;
    }

    /**
     * Result code 123 with Finish set to true is what the caller receives after any completed save
     * or a successful call log. Back navigation finishes without it.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("Finish", true);
        setResult(123, intent);
        finish();
    }

    /**
     * Nothing is reset when a spinner loses its choice, so earlier picks stay stored.
     */
    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }
}
