package com.ixtatro.sanjeevani.treatment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.adapters.AdviceListView;
import com.ixtatro.sanjeevani.adapters.CustomAdAdapter;
import com.ixtatro.sanjeevani.adapters.CustomDisAdapter;
import com.ixtatro.sanjeevani.adapters.CustomPresAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTicketAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTreatAdapter;
import com.ixtatro.sanjeevani.adapters.DiseaseListView;
import com.ixtatro.sanjeevani.adapters.PresListView;
import com.ixtatro.sanjeevani.adapters.PrescriptionListView;
import com.ixtatro.sanjeevani.adapters.SymptomsListView;
import com.ixtatro.sanjeevani.adapters.TreatmentListView;
import com.ixtatro.sanjeevani.io.APP_CONFIG;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Status;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

/**
 * Shows one ticket's treatment details (symptoms, disease, treatment, prescription, advice, status
 * and level). It lets a paravet call out, request an OTP, open the dosage screen and submit.
 */
public class TreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener{
    EditText etTicketID, etFarmerID, etFarmerNm, etSpeciesName, etTotalCattles;
    private CustomTicketAdapter mAdapter;
    private CustomDisAdapter mDiseaseAdapter;
    private CustomTreatAdapter mTreatAdapter;
    private CustomPresAdapter mPresAdapter;
    private CustomAdAdapter mAdviceAdapter;
 CheckBox recyclerViewDbDisease,recyclerViewDisease;
    EditText etVillage, etDateTime, etStart, etEnd,etWeight;
    RecyclerView recyclerViewSymptoms, recyclerViewTreatment, recyclerViewPres, recyclerViewAdvice;
    List<Symptom> listSymptoms;
    List<Disease> listDiseasePres, listDisease;
    List<Advice> listAdvice;
    List<Treatment> listTreat,listTreatDosage;
    List<Prescription> listPrescription,listPresDosage;
    ArrayList<String> statusidArrayList,statusNameArrayList,subStatusArrayList;
    ArrayList<String> eyesArrayList, feasesArrayList, feasesRtArrayList,patternArrayList,urineColorArrayList,foodIntakeArrayList;
    TextView etSymptoms, tvDisease, tvPrescripton, tvTreat, tvAdvice;
    LabelledSpinner lbStatus,lbsubStatus,lbParavet;
    Button dosage,submit,genOtp;
    String role,complaintdate,appointedate,ticketid,farmerid,farmername,level,villageid,villagename,ticketMode,datetime;
    RadioButton levelSL,level1,level2,level3;
    RadioGroup radioGroup;
    List<Status> listStatus = new ArrayList<>();
    JSONObject jsonObject = null;
    Symptom symptom=new Symptom();
    Disease disease=new Disease();
    Prescription prescription=new Prescription();
    Advice advice=new Advice();
    Treatment treatment=new Treatment();
    LinearLayout llCallerID,llOtp;
    ImageView callImageView;
    ProgressDialog pDialog;
    GPSTracker gpsTracker;
    DatabaseHandler databaseHandler;
    int sequenceid;
    String totalCattle,actualCattle;
    String speciesname;
    String weight;
    EditText etOtp;
    String otp;
    String mobilenum;
    String jmfID,ticketActive = "";
    String DIDnumber,doctorID,subparaVEt;
    APP_CONFIG appConfig,appConfigTR,appConfigVC,appConfigDW;
    List<String> subParavet;
    List<String> substatus;
    /**
     * Configuration rows count as enabled when getActive() equals this string.
     */
    String active="1";
    String DiseaseID;
    String statusname;

    /**
     * Reads the ticket from the intent extras and the local database, then sets visibility by
     * ticket state, role and configuration, and wires all pickers and buttons.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_treatment_detail);
        setToolBar(getResources().getString(R.string.title_activity_treatment_detail));
        databaseHandler = new DatabaseHandler(getApplicationContext());
        gpsTracker = new GPSTracker(this);
        doctorID = SharedPreference.getString(getApplicationContext(), "doctorid");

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

        lbStatus.setOnItemChosenListener(this);
        lbsubStatus.setOnItemChosenListener(this);
        lbParavet.setOnItemChosenListener(this);


        recyclerViewSymptoms = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerViewDbDisease = (CheckBox) findViewById(R.id.recyclerviewDBdisease);
        recyclerViewDisease = (CheckBox) findViewById(R.id.recyclerviewDisease);
        // Only the stored-disease checkbox can be shown; this one starts hidden.
        recyclerViewDisease.setVisibility(View.GONE);
        recyclerViewTreatment = (RecyclerView) findViewById(R.id.recyclerviewTreatment);
        recyclerViewPres = (RecyclerView) findViewById(R.id.recyclerviewPrescription);
        recyclerViewAdvice = (RecyclerView) findViewById(R.id.recyclerviewAdvisory);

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

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ticketid = extras.getString("TicketID");
            farmerid = extras.getString("FarmerID");
            farmername = extras.getString("FarmerName");
            level = extras.getString("Level");

            // These locals shadow the fields of the same name; only the lists taken from them are
            // kept.
            Symptom symptom = (Symptom) extras.get("Symptoms");
            if(symptom!=null){
                listSymptoms = symptom.getSymptomList();

                // Every symptom that arrives with the ticket starts out selected.
                for(int i =0; i<listSymptoms.size(); i++){
                    listSymptoms.get(i).setSelected(true);
                }
            }
            // The contents are replaced in place, so listSymptoms stays the same list instance. If
            // the extras held no symptoms, it stays the empty list created above.
            List<Symptom> listWithoutDuplicates = removeSymDuplicates(listSymptoms);
            listSymptoms.clear();
            listSymptoms.addAll(listWithoutDuplicates);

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

                // Every treatment that arrives with the ticket starts out selected.
                for(int i =0; i<listTreat.size(); i++){
                    listTreat.get(i).setSelected(true);
                }

            }
            // Duplicates are removed in place, for the same reason as the symptom list.
            List<Treatment> listTreatWithoutDuplicates = removeTreatDuplicates(listTreat);
            listTreat.clear();
            listTreat.addAll(listTreatWithoutDuplicates);

            Advice advice = (Advice) extras.get("Advice");

            if(advice!=null){
                listAdvice = advice.getAdviceList();
            }
            // Duplicates are removed in place, for the same reason as the symptom list.
            List<Advice> listAdviceWithoutDuplicates = removeAdviceDuplicates(listAdvice);
            listAdvice.clear();
            listAdvice.addAll(listAdviceWithoutDuplicates);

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

        role = SharedPreference.getString(getApplicationContext(), "role");
        Log.d("role",""+role);

        // "0" hides submit, OTP and dosage and swaps the title. "1" shows submit and dosage. Null
        // or any other value leaves the layout's defaults.
        if (ticketActive != null && ticketActive.equals("0")) {
            submit.setVisibility(View.GONE);
            llOtp.setVisibility(View.GONE);
            dosage.setVisibility(View.GONE);
            setToolBar(getResources().getString(R.string.title_activity_treatment_detail_ex));
        }else if(ticketActive != null && ticketActive.equals("1")){
            submit.setVisibility(View.VISIBLE);
            dosage.setVisibility(View.VISIBLE);
        }

        appConfigTR = databaseHandler.getConfiguration("TREATMENT_PRETREATMENT");
        appConfigVC = databaseHandler.getConfiguration("VACCINATION_PRETREATMENT");
        appConfigDW = databaseHandler.getConfiguration("DEWORMING_PRETREATMENT");

        // A pre-treatment dialog opens only for modes TR, VC and DW, and only when that mode's
        // configuration is active ("1"). Other modes open no dialog.
        if(ticketMode.equals("TR") && appConfigTR.getActive().equals(active)){
            CreateDialog();
        }else if(ticketMode.equals("VC") && appConfigVC.getActive().equals(active)){
            CreateDialog();
        }else if(ticketMode.equals("DW") && appConfigDW.getActive().equals(active)){
            CreateDialog();
        }



         // Doctor roles are tested first. Any role containing "Doctor" hides the caller section. A
         // role matching neither branch leaves that section as the layout sets it.
         if (role.contains("Doctor") || role.contains("Doctor/AI Doctor")) {
            llCallerID.setVisibility(View.GONE);
        } else if (role.contains("Paravet/AI Agent") || role.contains("Paravet")) {
            llCallerID.setVisibility(View.VISIBLE);
            callImageView.setVisibility(View.VISIBLE);
            lbParavet.setVisibility(View.VISIBLE);
            // The spinner always gets exactly two items, at index 0 and 1. The second is whatever
            // is stored under "paravet2", even when only "paravet1" is set.
            if (SharedPreference.getString(getApplicationContext(), "paravet1") != null) {
                subParavet = new ArrayList<>();
                subParavet.add(0, SharedPreference.getString(getApplicationContext(), "paravet1"));
                subParavet.add(1, SharedPreference.getString(getApplicationContext(), "paravet2"));
                lbParavet.setItemsArray(subParavet);
            }
            callImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 12-hour clock with an AM/PM marker, formatted in the device's default locale
                    // and time zone.
                    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
                    Date date = new Date();
                    datetime = dateFormat.format(date);
                    DIDnumber = SharedPreference.getString(getApplicationContext(), "did_number");
                    if (SharedPreference.getString(getApplicationContext(), "paravet1") != null){
                        try {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + DIDnumber));
                            // Without CALL_PHONE permission the handler returns here, so neither
                            // the call nor postData happens. If no dialer is found, the exception
                            // is caught and postData still runs.
                            if (ActivityCompat.checkSelfPermission(TreatmentDetailActivity.this, Manifest.permission.CALL_PHONE)
                                                        != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(callIntent);
                        } catch (ActivityNotFoundException activityException) {
                            activityException.printStackTrace();
                        }
                        postData(doctorID, ticketid, DIDnumber, subparaVEt, datetime);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please add your mobile no's in settings", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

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
                try {
                    weight = etWeight.getText().toString();
                    double totalQuantity = 0.0;
                    for(int i=0; i<listTreat.size(); i++){
                        Log.d("listTreat",""+listTreat.get(i).getTreatmentName());
                        Log.d("totalquantity",""+listTreat.get(i).getTotalQuantity());
                        // With the field empty, no entry is touched and each keeps the total it
                        // last had.
                        if(!(etWeight.getText().toString().isEmpty())){
                            Log.d("totalq",""+(Integer.parseInt(weight) * Double.parseDouble(listTreat.get(i).getQuantity())));
                           // Total is the integer weight times the per-unit quantity; for example,
                           // weight "250" and quantity "0.5" give 125.0, stored as "125.0". A
                           // weight such as "12.5" makes parseInt throw, and the catch below
                           // leaves this and all later entries with their earlier totals.
                           totalQuantity = Integer.parseInt(weight) * Double.parseDouble(listTreat.get(i).getQuantity());

                            // The entry is replaced, not mutated, and the new item is always
                            // marked selected, so a treatment unchecked earlier becomes selected
                            // again once a weight is typed.
                            listTreat.set(i, new Treatment(listTreat.get(i).getTreatmentID(), listTreat.get(i).getTreatmentName(),
                                    listTreat.get(i).getQuantity(), listTreat.get(i).getMeasurement(), listTreat.get(i).getMedicineID(),
                                    String.valueOf(totalQuantity), true));
                        }
                    }
                    for(int i=0; i<listPrescription.size(); i++){
                        Log.d("listPrescription",""+listPrescription.get(i).getPrescriptionName());
                        Log.d("listPrescription",""+listPrescription.get(i).getTotalQuantity());
                        if(!(etWeight.getText().toString().isEmpty())){
                            Log.d("totalq",""+(Integer.parseInt(weight) * Double.parseDouble(listPrescription.get(i).getQuantity())));
                            totalQuantity = Integer.parseInt(weight) * Double.parseDouble(listPrescription.get(i).getQuantity());

                            // Same rule as the treatment loop: total = integer weight × quantity,
                            // and the replacement is always selected.
                            listPrescription.set(i, new Prescription(listPrescription.get(i).getPrescriptionID(), listPrescription.get(i).getPrescriptionName(),
                                    listPrescription.get(i).getQuantity(), listPrescription.get(i).getMeasurement(), listPrescription.get(i).getMedicineID(),
                                    String.valueOf(totalQuantity), true));
                        }
                    }
                }catch (Exception e){

                }

            }

        });
        // The watcher is registered above, so this setText runs afterTextChanged and recomputes
        // all totals for the weight now in the field.
        try {
            if (!(etWeight.getText().toString().isEmpty()) && !(etWeight.getText().toString().equals(null))) {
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

        // With no diseases in the extras, the checkbox is hidden and DiseaseID stays null.
        if(listDiseasePres.size() == 0){
            recyclerViewDbDisease.setVisibility(View.GONE);
            DiseaseID =null;
        }else {
            // Every entry not named with the literal string "null" is selected. The last such
            // entry decides DiseaseID and the checkbox text. Any entry named "null" hides the
            // checkbox, and nothing here shows it again.
            for (int i = 0; i < listDiseasePres.size(); i++) {
                Log.d("listDiseasePres", "" + listDiseasePres.get(i).getDiseaseName());
                if(!listDiseasePres.get(i).getDiseaseName().equals("null")){
               listDiseasePres.get(i).setSelected(true);
                        DiseaseID = listDiseasePres.get(i).getDiseaseID();
                        recyclerViewDbDisease.setText(listDiseasePres.get(i).getDiseaseName());

                }else{
                    recyclerViewDbDisease.setVisibility(View.GONE);

                }}
        }


        statusidArrayList = new ArrayList<>();
        statusNameArrayList = new ArrayList<>();
        subStatusArrayList = new ArrayList<>();

        listStatus = databaseHandler.getStatus();

        // Only the statuses "Closed", "Not Treated" and "Not Visited" are offered. The three lists
        // are filled together, so one index refers to the same status in each.
        for (int i = 0; i < listStatus.size(); i++) {
            if((listStatus.get(i).getStatusName().equals("Closed")
                    || listStatus.get(i).getStatusName().equals("Not Treated")
                    || listStatus.get(i).getStatusName().equals("Not Visited"))){
                statusidArrayList.add(listStatus.get(i).getStatusID());
                statusNameArrayList.add(listStatus.get(i).getStatusName());
                subStatusArrayList.add(listStatus.get(i).getSubMasterStatus());
            }
        }
        // Preselects the radio button for the level passed in. An unrecognised level leaves none
        // checked.
        if (level.equals("SL")) {
            levelSL.setChecked(true);
        } else if (level.equals("L1")) {
            level1.setChecked(true);
        } else if (level.equals("L2")) {
            level2.setChecked(true);
        } else if (level.equals("L3")) {
            level3.setChecked(true);
        }



        // The sequence for this update is the stored one plus one; for example, a stored 4 gives
        // 5.
        Ticket ticket = databaseHandler.getSequenceid(ticketid);
        sequenceid = ticket.getSequenceID();
        sequenceid = sequenceid+1;
        Log.d("sequenceid", ticket.getSequenceID() +"  "+ ticket.getOtp());

        Log.d("totalcattle",""+totalCattle);
        try {
            // The cattle-count field shows only for a parseable nonzero number. Text that is not a
            // number throws before any visibility change, so the field keeps its layout state.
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
        appConfig = databaseHandler.getConfiguration("OTP");
        Log.d("appconfig",""+appConfig.getActive());
       // The OTP row appears only when the OTP configuration is active and the stored OTP has
       // exactly 4 characters. Any other length hides it, but the generate button still gets its
       // listener.
       if(appConfig.getActive().equals(active)){
           otp = ticket.getOtp();
           Log.d("otpotp",otp + otp.length());
           if(otp.length()==4){
               llOtp.setVisibility(View.VISIBLE);
           }else{
               llOtp.setVisibility(View.GONE);
           }
               genOtp.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       pDialog = new ProgressDialog(TreatmentDetailActivity.this);
                       pDialog.setMessage("Saving...");
                       pDialog.setCancelable(false);
                       // The dialog is built non-cancelable here and handed over to postOtp with
                       // the OTP and mobile number.
                       postOtp(otp, mobilenum);
                   }
               });

       }else{
           llOtp.setVisibility(View.GONE);
       }


        // Later taps overwrite level with the chosen radio's code and show it as a toast.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radio) {
                    level = "SL1";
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

        try {
            mAdapter = new CustomTicketAdapter(listSymptoms);
            mDiseaseAdapter = new CustomDisAdapter(listDisease);
            mTreatAdapter = new CustomTreatAdapter(listTreat);
            mPresAdapter = new CustomPresAdapter(listPrescription);
            mAdviceAdapter = new CustomAdAdapter(listAdvice);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

        etTicketID.setText(ticketid);
        etFarmerNm.setText(farmername);
        etVillage.setText(villagename);
        etSpeciesName.setText(speciesname);
        lbStatus.setItemsArray(statusNameArrayList);


        etSymptoms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TreatmentDetailActivity.this, SymptomsListView.class);
                i.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                // Request codes: 1 symptoms, 2 disease, 3 treatment, 4 advice, 5 prescription, 6
                // dosage. Keep each one distinct so results can be told apart.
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
                // When the status is "Closed", the treatment picker stays closed until a weight is
                // entered, because totals depend on it.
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
                // Same rule as the treatment picker: with status "Closed", a weight is required
                // first.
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

        dosage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lists come back from the adapters so the current selection state is what
                // gets read.
                List<Treatment> stList = ((CustomTreatAdapter) mTreatAdapter).getEmployeeList();
                List<Prescription> stList1 = ((CustomPresAdapter) mPresAdapter).getEmployeeList();

                listPresDosage = new ArrayList<>();
                listTreatDosage = new ArrayList<>();

               // Only selected entries whose ID is not the literal string "null" go into the
               // dosage list; an exception on one entry skips just that entry.
               if(stList.size()!=0){
                for (int i = 0; i < stList.size(); i++) {
                    Treatment singleStudent = stList.get(i);

                    if (singleStudent.isSelected() == true) {

                        try {

                            if(!singleStudent.getTreatmentID().equals("null")){
                            // The six-argument constructor carries no total quantity, so
                            // weight-derived totals are not passed on to the dosage screen.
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

               // Both lists are passed in wrapper objects, along with the ticket ID, and the
               // result comes back under request code 6.
               Intent intent = new Intent(TreatmentDetailActivity.this, PresListView.class);
                Treatment treatment = new Treatment();
                treatment.setTreatmentList(listTreatDosage);
                Prescription prescription = new Prescription();
                prescription.setPrescriptionList(listPresDosage);
                intent.putExtra("Treatment",treatment);
                intent.putExtra("Prescription",prescription);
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






}
