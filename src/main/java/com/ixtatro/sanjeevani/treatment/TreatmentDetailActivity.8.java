package com.ixtatro.sanjeevani.treatment;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {

    /**
     * Every list and array here starts as null. PostOfflineData calls size() and put() on them, so
     * they must be set first.
     */
    ArrayList<JSONObject> arraySelectedSym = null;
    ArrayList<JSONObject> arraySelectedDisease = null;
    ArrayList<JSONObject> arraySelectedPres = null;
    ArrayList<JSONObject> arraySelectedADvice = null;
    ArrayList<JSONObject> arraySelectedTreatMent = null;
    JSONArray jsonArraySymptons = null;
    JSONArray jsonArrayDisease = null;
    JSONArray jsonArrayPres = null;
    JSONArray jsonArrayTreat = null;
    JSONArray jsonArrayAdvie = null;
    JSONObject jsonObject = null;
    Symptom symptom = new Symptom();
    Disease disease = new Disease();
    Prescription prescription = new Prescription();
    Advice advice = new Advice();
    Treatment treatment = new Treatment();
    EditText etStart, etEnd, etWeight,etTotalCattles;
    String ticketid, farmerid, farmername, level, statusId, villageid,villagename,
            statusname, subStatus, complaintdate, appointedate, mobilenum,totalCattle;
    int sequenceid;
    DatabaseHandler databaseHandler;
    public static Double latitude, longitude;
    String currentDateandTime,DiseaseID,totalMedicineQty,consumedQty;
    /**
     * Saves the visit to the local database in a fixed order. It writes the tracker ticket,
     * updates the ticket, clears the child rows, then re-adds symptoms, the disease, treatments,
     * prescriptions and advice before finishing. All selection lists, JSON arrays, databaseHandler
     * and the EditTexts must be set first.
     */
    public void PostOfflineData() {
        Date date = new Date();
        // The 12-hour clock needs the AM/PM marker to stay unambiguous. The one string made here
        // stamps the ticket and every tracker row of this save.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

        currentDateandTime = sdf.format(date);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime", ""+currentDateandTime);

        showProgressDialog();
        // Empty selections get a single placeholder entry with null values
        if (arraySelectedSym.size() == 0) {
            // The placeholder goes into both the list and its JSON array. Because the list is
            // changed, a second call sees size 1 and adds no second placeholder.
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
        try {
            // The latitude and longitude are static Double values. String.valueOf on a null one
            // stores the text "null".
            Ticket ticket = new Ticket(ticketid, farmerid, farmername,villageid,villagename, level, statusId,
                    statusname, subStatus, complaintdate, mobilenum, String.valueOf(latitude),
                    String.valueOf(longitude), appointedate, etWeight.getText().toString(),
                    currentDateandTime, etStart.getText().toString(), etEnd.getText().toString(),totalCattle,etTotalCattles.getText().toString(), sequenceid,"","1","Offline");
            // This is the history row for the visit, with the timestamp and the start, end and
            // weight fields.
            databaseHandler.addTicketTracker(ticket);

            // This updates the ticket's own row with the new level and status.
            ticket = new Ticket(ticketid, level, statusId, statusname, appointedate,"",etTotalCattles.getText().toString(), sequenceid,"1","Offline");
            databaseHandler.updateTicket(ticket);

            // The ticket's current rows are cleared before they are re-added, so saving again
            // replaces them rather than doubling them. Tracker rows are not cleared, so each save
            // appends another set stamped with currentDateandTime.
            databaseHandler.deleteTicketSymptom(ticketid);
            databaseHandler.deleteTicketDisease(ticketid);
            databaseHandler.deleteTicketPres(ticketid);
            databaseHandler.deleteTicketTreatment(ticketid);
            databaseHandler.deleteTicketAdvice(ticketid);
            Log.d("before", ""+currentDateandTime);

            // Symptoms are not checked for the placeholder, so an empty selection stores one
            // symptom row whose ID and name are the text "null".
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
                // Only the entry whose ID equals DiseaseID is stored. DiseaseID must be non-null
                // here, or the NullPointerException escapes the JSONException catch. The
                // placeholder's "null" only matches if DiseaseID is that same text.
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
                // JSONObject.getString turns JSONObject.NULL into the text "null", so this test
                // skips the placeholder added for an empty treatment selection. Any real entry
                // that lacks a key read below makes getString throw JSONException. That jumps to
                // the outer catch and skips the rest of the save, including the finish.
                if(!arraySelectedTreatMent.get(i).getString("TreatmentID").equals("null")){
                    treatment.setTreatmentID(arraySelectedTreatMent.get(i).getString("TreatmentID"));
                    treatment.setTreatmentName(arraySelectedTreatMent.get(i).getString("TreatmentName"));
                    treatment.setQuantity(arraySelectedTreatMent.get(i).getString("Quantity"));
                    treatment.setMeasurement(arraySelectedTreatMent.get(i).getString("Unit"));
                    treatment.setMedicineID(arraySelectedTreatMent.get(i).getString("MedicineID"));
                    // Stock is deducted only when the status is exactly "Closed". statusname must
                    // be non-null. Other statuses store the treatment without touching the
                    // inventory.
                    if (statusname.equals("Closed")) {
                        treatment.setTotalQuantity(arraySelectedTreatMent.get(i).getString("TotalQuantity"));
                        // This lookup sits outside the inner try, so a null medicine here is
                        // caught by neither catch.
                        totalMedicineQty=databaseHandler.getMedicine((arraySelectedTreatMent.get(i).getString("MedicineID"))).getQuantity();
                        consumedQty=arraySelectedTreatMent.get(i).getString("TotalQuantity");
                        try{
                            // Both branches subtract and write the result, so stock can go
                            // negative. For example, 10 in stock and 4 consumed stores "6.0",
                            // while 3 in stock and 5 consumed stores "-2.0" and shows the warning
                            // toast. A non-numeric or missing quantity is caught below, and the
                            // inventory is left unchanged.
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
                // Same "null" check as for treatments: the prescription placeholder is skipped, so
                // an empty selection stores no prescription rows.
                if(!arraySelectedPres.get(i).getString("PrescriptionID").equals("null")) {
                    prescription.setPrescriptionID(arraySelectedPres.get(i).getString("PrescriptionID"));
                    prescription.setPrescriptionName(arraySelectedPres.get(i).getString("PrescriptionName"));
                    prescription.setQuantity(arraySelectedPres.get(i).getString("Quantity"));
                    prescription.setMeasurement(arraySelectedPres.get(i).getString("Unit"));
                    prescription.setMedicineID(arraySelectedPres.get(i).getString("MedicineID"));
                    if (statusname.equals("Closed")) {
                        prescription.setTotalQuantity(arraySelectedPres.get(i).getString("TotalQuantity"));
                        Log.d("Quantity", ""+arraySelectedPres.get(i).getString("Quantity"));
                        Log.d("Measurement", ""+arraySelectedPres.get(i).getString("Unit"));
                        Log.d("medicine", ""+databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))));
                        totalMedicineQty=databaseHandler.getMedicine((arraySelectedPres.get(i).getString("MedicineID"))).getQuantity();
                        consumedQty=arraySelectedPres.get(i).getString("TotalQuantity");
                        try{
                            // Same stock rule as for treatments: the subtraction is stored even
                            // when it drops below zero. Parse failures leave the inventory
                            // untouched, but the prescription rows below are still written.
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
            // Like symptoms, an empty advice selection is stored as one row with "null" ID and
            // name.
            for (int i = 0; i < arraySelectedADvice.size(); i++) {
                Log.d("arraySelectedADvice", ""+arraySelectedADvice.size());
                Advice advice = new Advice();
                advice.setAdviceID(arraySelectedADvice.get(i).getString("AdviceID"));
                advice.setAdviceName(arraySelectedADvice.get(i).getString("AdviceName"));
                databaseHandler.addTicketTrackerAdvice(new Advice(advice.getAdviceID(), advice.getAdviceName(),ticketid,
                        currentDateandTime, "Offline"));
                databaseHandler.addTicketAdvice(new Advice(advice.getAdviceID(), advice.getAdviceName(), ticketid));
            }
            // These lines are reached only if every row above was written without a JSONException.
            Toast.makeText(TreatmentDetailActivity.this, "Treatment saved offline.", Toast.LENGTH_SHORT).show();
            setResultAndFinish();
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Keeps the first symptom for each ID, in input order. When a later duplicate appears, the
     * kept one is marked selected. A symptom seen only once stays unmarked. Each kept element must
     * have a non-null ID, or the comparison throws.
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
     * Same rule for treatments: the first per TreatmentID is kept and marked selected when
     * repeated. Kept IDs must be non-null.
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
     * Same rule for advice: the first per AdviceID is kept and marked selected when repeated. Kept
     * IDs must be non-null.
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
     * Same rule for prescriptions: the first per PrescriptionID is kept and marked selected when
     * repeated. Kept IDs must be non-null.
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
     * Hands back result code 123 with Finish=true so the calling screen can tell the save
     * finished.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        intent.putExtra("Finish", true);
        setResult(123, intent);
        finish();
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }
}
