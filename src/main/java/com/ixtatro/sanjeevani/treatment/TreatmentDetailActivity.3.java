package com.ixtatro.sanjeevani.treatment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.adapters.CustomAdAdapter;
import com.ixtatro.sanjeevani.adapters.CustomPresAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTicketAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTreatAdapter;
import com.ixtatro.sanjeevani.io.APP_CONFIG;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Treatment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener{
    EditText etTicketID,etFarmerNm,etVillage,etTotalCattles,etWeight,etOtp;
    RecyclerView recyclerViewSymptoms,recyclerViewPres,recyclerViewAdvice,recyclerViewTreatment;
    CheckBox recyclerViewDbDisease,recyclerViewDisease;
    ProgressDialog pDialog;
    Button dosage;

    TextView tvDisease,tvPrescripton,tvTreat,etSymptoms,tvAdvice;
    LinearLayout llOtp;
    private CustomTicketAdapter mAdapter;
    private CustomPresAdapter mPresAdapter;
    private CustomAdAdapter mAdviceAdapter;
    private CustomTreatAdapter mTreatAdapter;



        /**
         * active is compared with APP_CONFIG.getActive() to decide whether the PDS code applies.
         */
        String DiseaseID,otp,totalCattle,active="1";

    /**
     * Validates the form in two stages, then saves. The first chain stops at the first failed
     * field and shows one toast. The selected symptoms, diseases, prescriptions, advice and
     * treatments are then rebuilt, and the second chain checks them. Saving starts only if both
     * stages leave check true.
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

        else if (lbStatus.getLabelText()==null) {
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
        // All selection lists and JSON arrays are recreated on every attempt, so entries from an
        // earlier failed save are not sent again.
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
        List<Symptom> listnew = mAdapter.getEmployeeList();
        if(listnew.size()!=0) {

            for (int i = 0; i < listnew.size(); i++) {
                Symptom mWord = listnew.get(i);
                Log.d("ticket",""+mWord.isSelected());

                if (mWord.isSelected()) {
                    jsonObjectSym= new JSONObject();

                    try {
                        jsonObjectSym.put("SymptomID",mWord.getALLSymptomsID());
                        jsonObjectSym.put("SymptomName",mWord.getALLSymptomsName());
                        // Symptoms whose ID is the literal string "null" are left out of the
                        // request.
                        if(!(mWord.getALLSymptomsID()).equals("null")&&!arraySelectedSym.contains(jsonObjectSym) ) {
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
                        if(!(diseaseList.getDiseaseID()).equals("null") && !arraySelectedDisease.contains(jsonObject)) {
                            arraySelectedDisease.add(jsonObject);

                            Log.d("arraySelectedDisease1","" +arraySelectedDisease);
                             // DiseaseID ends as the ID of the last selected disease in list
                             // order.
                             DiseaseID=diseaseList.getDiseaseID();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    // An unselected disease empties the list built so far, so only selections
                    // after the last unselected item in list order remain. DiseaseID is not reset
                    // here and keeps the last selected ID.
                    arraySelectedDisease= new ArrayList<>();

                }
            }

        }

        // Diseases from listDiseasePres are appended to whatever the checkbox loop above
        // collected. Entries named "null" are skipped. The checkbox label and DiseaseID both end
        // up holding the last remaining entry.
        if(recyclerViewDbDisease.isChecked()) {
            for (int i = 0; i < listDiseasePres.size(); i++) {
                Log.d("listDiseasePres",""+listDiseasePres.get(i).getDiseaseName());
                if(!listDiseasePres.get(i).getDiseaseName().equals("null") ) {
                    recyclerViewDbDisease.setText(listDiseasePres.get(i).getDiseaseName());

                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("DiseaseName", listDiseasePres.get(i).getDiseaseName());
                        jsonObject.put("DiseaseID", listDiseasePres.get(i).getDiseaseID());
                        if( !arraySelectedDisease.contains(jsonObject)) {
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

        List<Prescription> listPres = mPresAdapter.getEmployeeList();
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
                    // Prescriptions with the literal ID "null" are left out.
                    if(!(presList.getPrescriptionID()).equals("null") && !arraySelectedPres.contains(jsonObjectPres)) {
                        arraySelectedPres.add(jsonObjectPres);
                        jsonArrayPres.put(jsonObjectPres);
                        Log.d("arraySelectedPres","" +arraySelectedPres);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        List<Advice> listAdvice = mAdviceAdapter.getEmployeeList();

        arraySelectedADvice = new ArrayList<>();
        for (int i = 0; i < listAdvice.size(); i++) {
            Advice adviceList = listAdvice.get(i);
            // Advice is collected for items whose isSelected() is false, the reverse of the other
            // four lists.
            if (adviceList.isSelected() != true) {
                jsonObjectAdvice = new JSONObject();
                try {
                    jsonObjectAdvice.put("AdviceID",adviceList.getAdviceID());
                    jsonObjectAdvice.put("AdviceName",adviceList.getAdviceName());
                    if(!(adviceList.getAdviceID()).equals("null")&&!arraySelectedADvice.contains(jsonObjectAdvice)) {
                        arraySelectedADvice.add(jsonObjectAdvice);
                        jsonArrayAdvie.put(jsonObjectAdvice);
                        Log.d("arraySelectedADvice","" +arraySelectedADvice);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        List<Treatment> listTMtent = mTreatAdapter.getEmployeeList();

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
                    // Treatments with the literal ID "null" are left out. The second stage needs
                    // at least one remaining treatment when closing.
                    if(!(treatment1.getTreatmentID()).equals("null") && !arraySelectedTreatMent.contains(jsonObjectTreat)) {
                        arraySelectedTreatMent.add(jsonObjectTreat);
                        jsonArrayTreat.put(jsonObjectTreat);
                        Log.d("arraySelectedTreatMent", "" + arraySelectedTreatMent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Second stage: at least one symptom is always required. A disease and a treatment are
        // required only when the status is "Closed". This only sets check to false, so a failure
        // in the first stage is never overturned here.
        if(arraySelectedSym.size()==0){
            check = false;
            Toast.makeText(this, "Please select symptoms", Toast.LENGTH_SHORT).show();
        }


        else if(statusname.equals("Closed") && DiseaseID==null)
        {
            check = false;
            Toast.makeText(this, "Please select disease", Toast.LENGTH_SHORT).show();
        }
        else if(statusname.equals("Closed") && arraySelectedTreatMent.size()==0)
        {
            check = false;
            Toast.makeText(this, "Please select treatment", Toast.LENGTH_SHORT).show();
        }
        if (check) {

            // The dialog is only built here and not shown. The timeout below acts only if it is
            // showing by then.
            pDialog=new ProgressDialog(this);
            pDialog.setMessage("Saving...");

            // Not cancelable, so back cannot dismiss it and skip the timeout check.
            pDialog.setCancelable(false);
            SendingTreatmentDetails();
            // If the dialog is still up after 30 seconds, give up and store the record offline
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the dialog was already dismissed, nothing happens. PostOfflineData runs
                    // only when the dialog is still up after 30000 ms.
                    if (null != pDialog && pDialog.isShowing()) {
                        pDialog.dismiss();
                        PostOfflineData();
                    }
                }
            }, 30000);

        }
    }
    APP_CONFIG appConfig;
    List<Disease> listDisease,listDiseasePres;
    ArrayList<JSONObject> arraySelectedSym =null,arraySelectedDisease=null,arraySelectedPres=null,arraySelectedADvice=null,arraySelectedTreatMent=null;
    JSONArray jsonArraySymptons=null,jsonArrayDisease=null,jsonArrayPres=null,jsonArrayTreat=null,jsonArrayAdvie=null;
    JSONObject jsonObject=null,jsonObjectSym=null,jsonObjectTreat=null,jsonObjectPres=null,jsonObjectAdvice=null;
    HashMap<String,String> hashMap = new HashMap<>();
    LabelledSpinner lbStatus,lbsubStatus;
    List<String> substatus,subParavet;
    RadioGroup radioGroup;
    String statusId,subStatus,statusname,breathingpattern,eyescolor,feasesroutine,feasescolor,foodintake,urineColor,subparaVEt;
    Symptom symptom=new Symptom();
    Disease disease=new Disease();
    Prescription prescription=new Prescription();
    Advice advice=new Advice();
    Treatment treatment=new Treatment();
    ArrayList<String> statusidArrayList,statusNameArrayList,subStatusArrayList,patternArrayList,eyesArrayList,foodIntakeArrayList,feasesArrayList,feasesRtArrayList,urineColorArrayList;
    // When true, touches on the symptom/prescription/treatment/advice lists are intercepted
    boolean touch=true;
    /**
     * position indexes the list that backs the spinner identified by labelledSpinner.
     * statusidArrayList, statusNameArrayList and subStatusArrayList must keep the same order as
     * the status spinner items.
     */
    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        switch (labelledSpinner.getId()) {
            case R.id.status:
                statusId = statusidArrayList.get(position);
                statusname = statusNameArrayList.get(position);
                Log.d("statusId", "" + statusId);
                Log.d("statusname", "" + statusname);
                // "Closed" unlocks the clinical fields and sets touch to false so the lists accept
                // taps. Any other status locks and greys them.
                if(statusname.equals("Closed"))
                {
                    touch=false;
                    for(int i = 0; i < radioGroup.getChildCount(); i++) {
                        View child = radioGroup.getChildAt(i);
                        child.setEnabled(true);
                    }
                    // The PDS row is shown only when app config's active value equals the active
                    // field. This matches the condition under which SaveValidation requires the
                    // code.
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
                // A null entry means this status has no sub-status, so that spinner is hidden.
                // Otherwise the entry is a comma-separated string, for example "A,B" gives items
                // "A" and "B".
                if( subStatusArrayList.get(position)==null) {
                    lbsubStatus.setVisibility(View.GONE);
                }
                else {
                    Log.d("subStatusArray",""+subStatusArrayList);
                    Log.d("subStatusArrayList11",""+toString(subStatusArrayList));
                    // Arrays.asList gives a fixed-size list, so substatus cannot be added to or
                    // removed from.
                    substatus = Arrays.asList((subStatusArrayList.get(position).split(",")));
                    lbsubStatus.setVisibility(View.VISIBLE);
                    lbsubStatus.setItemsArray(substatus);
                }
                break;
            case R.id.substatus:
                // substatus is only assigned when a status with sub-statuses was chosen before.
                subStatus=substatus.get(position);
                Log.d("subStatusArray",""+substatus.get(position));
                Log.d("subStatus",""+subStatus);
                break;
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
            case R.id.callerSpinner:
                subparaVEt=subParavet.get(position);
                Log.d("subparavet",""+subparaVEt);
                break;
        }recyclerViewSymptoms.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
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
