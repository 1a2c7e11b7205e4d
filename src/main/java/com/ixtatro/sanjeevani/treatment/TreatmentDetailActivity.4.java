package com.ixtatro.sanjeevani.treatment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.adapters.CustomAdAdapter;
import com.ixtatro.sanjeevani.adapters.CustomPresAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTicketAdapter;
import com.ixtatro.sanjeevani.adapters.CustomTreatAdapter;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Treatment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for building a treatment record: each picker screen returns its choices through
 * onActivityResult, which merges them into the lists behind the adapters.
 */
public class TreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener{

    CheckBox recyclerViewDisease, recyclerViewDbDisease;
    RadioButton levelSL, level1, level2, level3;


    DatabaseHandler databaseHandler;
    ProgressDialog pDialog;

    ArrayList<HashMap> myList = new ArrayList<HashMap>();
    ArrayList<HashMap> myList1 = new ArrayList<HashMap>();
    List<Symptom> listSymptoms;
    List<Disease> listDisease;
    List<Prescription> listPrescription;
    List<Advice> listAdvice;
    List<Treatment> listTreat;

    private CustomTicketAdapter mAdapter;
    private CustomPresAdapter mPresAdapter;
    private CustomAdAdapter mAdviceAdapter;
    private CustomTreatAdapter mTreatAdapter;

    /* Reused holders for values read from the returned extras */
    Symptom symptom = new Symptom();
    Disease disease = new Disease();
    Prescription prescription = new Prescription();
    Advice advice = new Advice();
    Treatment treatment = new Treatment();


    String DiseaseID;

    String level;
    RecyclerView recyclerViewTreatment;
    RecyclerView recyclerViewPres;
    EditText etWeight;
    String weight;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 symptoms, 2 disease, 3 treatment, 4 advice, 5 prescription, 6 a
        // prescription list and a treatment list together. Any other code, or a result other than
        // RESULT_OK, leaves every list unchanged.
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK) {


                   myList = (ArrayList<HashMap>) data.getSerializableExtra("Symptom");

                    for(int i=0; i<myList.size(); i++){
                        // Each returned map must hold "symptomid" and "symptomname"; a missing key
                        // throws on toString().
                        symptom.setALLSymptomsID(myList.get(i).get("symptomid").toString());
                        symptom.setALLSymptomsName(myList.get(i).get("symptomname").toString());
                        symptom.setSelected(true);

                        if(!listSymptoms.contains(myList)){
                            listSymptoms.add(new Symptom(symptom.getALLSymptomsID(), symptom.getALLSymptomsName(), true));
                            Log.d("sym", ""+listSymptoms.size());
                            Log.d("after", ""+listSymptoms);
                        }
                    }

                    // The lists are cleared and refilled instead of replaced, so the adapter keeps
                    // pointing at the same list object and notifyDataSetChanged is enough.
                    List<Symptom> listSymptom = removeSymDuplicates(listSymptoms);
                    listSymptoms.clear();
                    listSymptoms.addAll(listSymptom);

                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {

                    ArrayList<String> listDiseases = data.getStringArrayListExtra("ActivityResult");

                    Log.d("result2", ""+listDiseases);

                    myList = (ArrayList<HashMap>) data.getSerializableExtra("ActivityResult");
                    // Only the diseases from this result are kept; earlier picks are dropped.
                    listDisease.clear();

                    for(int i=0; i<myList.size(); i++){
                        disease.setDiseaseID(myList.get(i).get("diseaseid").toString());
                        disease.setDiseaseName(myList.get(i).get("diseasename").toString());
                        DiseaseID = disease.getDiseaseID();

                        Log.d("result1", ""+myList.get(i).get("diseasename"));
                        listDisease.add(new Disease(disease.getDiseaseID(), disease.getDiseaseName(), true));

                        // The checkbox shows one disease, so after the loop it carries the name of
                        // the last entry in the result.
                        recyclerViewDbDisease.setChecked(false);
                        recyclerViewDisease.setChecked(true);
                        recyclerViewDisease.setVisibility(View.VISIBLE);
                        recyclerViewDisease.setText(disease.getDiseaseName());

                        DiseaseID = disease.getDiseaseID();
                        Log.d("DiseaseID", ""+DiseaseID);

                        level = databaseHandler.getLevel(disease.getDiseaseID()).getDiseaseLevel();
                        Log.d("leveldisease", ""+level);

                        // Only "SL", "L1", "L2" and "L3" select a radio button; any other level
                        // leaves the current selection as it was.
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

                        // Cleared on every pass, so after the loop listTreat holds only the
                        // treatments of the last disease in the result.
                        listTreat.clear();
                        if(listAllTreat != null && listAllTreat.size() > 0) {
                            for(int j=0; j<listAllTreat.size(); j++){

                                Log.d("weight disease", ""+etWeight.getText().toString());

                                weight = etWeight.getText().toString();
                                String q = listAllTreat.get(j).getQuantity();

                                // An empty weight skips that treatment, shows the toast once per
                                // treatment row, and swaps the checkboxes back so no disease
                                // appears chosen.
                                if(etWeight.getText().toString().isEmpty()){
                                    Toast.makeText(getApplicationContext(),"Please enter cattle weight",Toast.LENGTH_SHORT).show();
                                    recyclerViewDbDisease.setChecked(true);
                                    recyclerViewDisease.setVisibility(View.GONE);
                                } else {
                                    // The total is weight times the per-unit quantity: weight
                                    // "250" and quantity "0.5" give 125.0, stored as "125.0". The
                                    // weight must be a whole number, since Integer.parseInt throws
                                    // on text like "250.5" or an empty string.
                                    double quantity = Integer.parseInt(weight) * Double.parseDouble(q);
                                    listTreat.add(new Treatment(listAllTreat.get(j).getTreatmentID(), listAllTreat.get(j).getTreatmentName(), listAllTreat.get(j).getQuantity(), listAllTreat.get(j).getMeasurement(), listAllTreat.get(j).getMedicineID(), String.valueOf(quantity), true));
                                    Log.d("diseasetreatment", ""+listTreat.get(j).getQuantity());
                                    Log.d("diseasetreatment", ""+listAllTreat.get(j).getQuantity());
                                }
                            }
                        }
                        mTreatAdapter.notifyDataSetChanged();


                        // Advice is loaded only when a weight is present, which matches the
                        // treatment rows above being filled.
                        if(etWeight.getText().toString().isEmpty()){
                            Toast.makeText(getApplicationContext(),"Please enter cattle weight",Toast.LENGTH_SHORT).show();
                            recyclerViewDbDisease.setChecked(true);
                            recyclerViewDisease.setVisibility(View.GONE);
                        } else {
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

                    // The empty list is replaced at once by the extra; if the extra is missing,
                    // myList is null and size() throws.
                    myList = new ArrayList<>();

                    myList = (ArrayList<HashMap>) data.getSerializableExtra("treatment");

                    Log.d("result3", ""+myList);

                    // Picked treatments are added to the ones already listed, not swapped in for
                    // them.
                    for(int i=0; i<myList.size(); i++){

                        treatment.setTreatmentID(myList.get(i).get("treatid").toString());
                        treatment.setTreatmentName(myList.get(i).get("treatname").toString());
                        treatment.setQuantity(myList.get(i).get("quantity").toString());
                        treatment.setMeasurement(myList.get(i).get("measure").toString());
                        treatment.setMedicineID(myList.get(i).get("medicineid").toString());
                        treatment.setSelected(true);

                        Log.d("weight disease", ""+etWeight.getText().toString());

                        weight = etWeight.getText().toString();

                        // Without a weight the row is skipped but the dedup and refresh below
                        // still run.
                        if(etWeight.getText().toString().isEmpty()){
                            Toast.makeText(getApplicationContext(),"Please enter cattle weight",Toast.LENGTH_SHORT).show();
                        } else {
                            String q = treatment.getQuantity();
                            // Same rule as for disease treatments: whole-number weight times
                            // quantity, for example 40 × 2.5 = 100.0.
                            double quantity = Integer.parseInt(weight) * Double.parseDouble(q);

                            Log.d("result1", ""+myList.get(i).get("treatname"));

                            listTreat.add(new Treatment(treatment.getTreatmentID(), treatment.getTreatmentName(), treatment.getQuantity(), treatment.getMeasurement(), treatment.getMedicineID(), String.valueOf(quantity), true));


                        }
                        // Runs inside the loop, so duplicates are dropped after each added row.
                        List<Treatment> listTreats = removeTreatDuplicates(listTreat);
                        listTreat.clear();
                        listTreat.addAll(listTreats);
                        mTreatAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {

                    myList = (ArrayList<HashMap>) data.getSerializableExtra("advice");

                    Log.d("result4", ""+myList);

                    for(int i=0; i<myList.size(); i++){
                        advice.setAdviceID(myList.get(i).get("adviceid").toString());
                        advice.setAdviceName(myList.get(i).get("advicename").toString());

                        Log.d("result1", ""+myList.get(i).get("advicename"));

                        // Advice needs no weight, so every returned row is added before duplicates
                        // are removed.
                        listAdvice.add(new Advice(advice.getAdviceID(), advice.getAdviceName()));
                    }

                    // Same clear-and-refill pattern as above, keeping the adapter's list object.
                    List<Advice> listAdvices = removeAdviceDuplicates(listAdvice);
                    listAdvice.clear();
                    listAdvice.addAll(listAdvices);
                    mAdviceAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {

                    myList = new ArrayList<>();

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
                            // Prescriptions use the same rule: whole-number weight times per-unit
                            // quantity.
                            double quantity = Integer.parseInt(weight) * Double.parseDouble(q);

                            Log.d("result1", ""+myList.get(i).get("presname"));

                            listPrescription.add(new Prescription(prescription.getPrescriptionID(), prescription.getPrescriptionName(), prescription.getQuantity(), prescription.getMeasurement(), prescription.getMedicineID(), String.valueOf(quantity), true));
                        }
                        // Runs inside the loop, after each row, like the treatment case.
                        List<Prescription> listPresc = removePresDuplicates(listPrescription);
                        listPrescription.clear();
                        listPrescription.addAll(listPresc);
                        mPresAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 6:
                if (resultCode == RESULT_OK) {

                    myList = new ArrayList<>();
                    myList1 = new ArrayList<>();

                    // This result replaces the whole list object and adapter, so the new adapter
                    // has to be set on the RecyclerView below; notifyDataSetChanged on the old
                    // adapter would not show the new rows.
                    listPrescription = new ArrayList<>();
                    mPresAdapter = new CustomPresAdapter(listPrescription);

                    myList = (ArrayList<HashMap>) data.getSerializableExtra("prescription");
                    myList1 = (ArrayList<HashMap>) data.getSerializableExtra("treatment");

                    Log.d("result6", ""+myList);

                    // A missing key or extra stops the loop, keeps the rows read so far, and still
                    // binds the adapter below.
                    try {
                        for (int i = 0; i < myList.size(); i++) {

                            prescription.setPrescriptionID(myList.get(i).get("presid").toString());
                            prescription.setPrescriptionName(myList.get(i).get("presname").toString());
                            prescription.setQuantity(myList.get(i).get("quantity").toString());
                            prescription.setMeasurement(myList.get(i).get("measurement").toString());
                            prescription.setMedicineID(myList.get(i).get("medicineid").toString());
                            // "totalquantity" is taken as given and not recomputed from the weight
                            // field.
                            prescription.setTotalQuantity(myList.get(i).get("totalquantity").toString());

                            listPrescription.add(new Prescription(prescription.getPrescriptionID(), prescription.getPrescriptionName(), prescription.getQuantity(), prescription.getMeasurement(), prescription.getMedicineID(), prescription.getTotalQuantity(), true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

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

                    // Binding happens even when reading failed partway, so the list shows whatever
                    // rows were parsed.
                    recyclerViewTreatment.setAdapter(mTreatAdapter);
                    mTreatAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Does nothing when the dialog was never created or is already on screen, so repeated calls
     * are harmless.
     */
    private void showProgressDialog() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing; calling it with no dialog or a hidden one does
     * nothing.
     */
    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
