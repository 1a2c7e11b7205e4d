package com.ixtatro.sanjeevani.treatment;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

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
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the treatment form data, posts it to the server, and on success or failure stores the
 * ticket, symptoms, diseases, treatments, prescriptions and advice locally.
 */
public class TreatmentDetailActivity extends BaseActivity implements LabelledSpinner.OnItemChosenListener {
    private String TAG = TreatmentDetailActivity.class.getSimpleName();
    String ticketid,farmerid,farmername,villageid,villagename,level,statusId,statusname,subStatus,complaintdate,
            mobilenum,totalCattle,jmfID,appointedate;
    /**
     * Overwritten for each closed treatment or prescription row, so afterwards they hold only the
     * last row's values.
     */
    String currentDateandTime,totalMedicineQty,consumedQty;
    int sequenceid;
    /**
     * Static, so the last stored coordinates are shared by every instance of this activity and
     * read when the request is built.
     */
    public static Double latitude, longitude;
    EditText etTicketID,etTotalCattles,etWeight,etStart,etEnd;


    private String tag_string_req = "str_req";


    /**
     * These lists and the JSON arrays below start as null. SendingTreatmentDetails calls size()
     * and put() on them, so they must be assigned before it runs.
     */
    ArrayList<JSONObject> arraySelectedSym = null;
    ArrayList<JSONObject> arraySelectedDisease = null;
    ArrayList<JSONObject> arraySelectedPres = null;
    ArrayList<JSONObject> arraySelectedADvice = null;
    ArrayList<JSONObject> arraySelectedTreatMent = null;
    JSONArray jsonArraySymptons = null,jsonArrayDisease = null,jsonArrayPres = null,jsonArrayTreat = null,jsonArrayAdvie = null;
    /**
     * Reused for each placeholder. Each branch assigns a new instance before adding it, so the
     * lists hold distinct objects.
     */
    JSONObject jsonObject = null;
    LoginDetailsBean loginDetailsBean;
    String DiseaseID,doctorID;
    DatabaseHandler databaseHandler;
    Symptom symptom = new Symptom();
    Disease disease = new Disease();
    Prescription prescription = new Prescription();
    Advice advice = new Advice();
    Treatment treatment = new Treatment();

    /**
     * Builds the treatment request from the form and selections and posts it. On status 1, or on
     * any request error, it rewrites the ticket's local rows, marked "Online" or "Offline", and
     * finishes the activity. On status 0 it only shows the server's error message.
     */
    public void SendingTreatmentDetails() {

        Date dt1 = new Date();
        // "hh" with "a" is a 12-hour clock, so 14:05:09 is written as 02:05:09 PM. Every local row
        // written by one submit shares this value.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        currentDateandTime = df1.format(dt1);
        System.out.println(currentDateandTime);
        Log.d("currentDateandTime","" + currentDateandTime);

        showProgressDialog();

        // Empty selections are sent as a single entry with null values
        if(arraySelectedSym.size() == 0)
        {
            // The placeholder goes into both the list and the JSON array, so the local-save loops
            // below see it as well. Once it is added the list is no longer empty, so calling this
            // method again adds no second placeholder.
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
            // The server gets the ticket ID from the text field, while the local rows use the
            // ticketid field. The two must hold the same value for the server and local records to
            // match.
            json.put("TicketID",etTicketID.getText().toString());
            json.put("Level",level);
            json.put("UserName",doctorID);
            json.put("StatusID",statusId);
            json.put("SubStatus",subStatus);
            json.put("SymptomsID",jsonArraySymptons);
            if(DiseaseID == null)
            {
                // With no disease selected this reads the placeholder. On Android, getString on
                // JSONObject.NULL returns the text "null", so DiseaseID becomes "null" and the
                // disease loops below match only the placeholder.
                DiseaseID = arraySelectedDisease.get(0).getString("DiseaseID");
            }
            json.put("DiseaseID",DiseaseID);
            json.put("Advice",jsonArrayAdvie);
            json.put("Treatment",jsonArrayTreat);
            json.put("Prescription",jsonArrayPres);
            // Always sent empty; the jmfID field only appears in the log below.
            json.put("JMFID","");
            json.put("CattleWeight",etWeight.getText().toString());
            json.put("StartMeter",etStart.getText().toString());
            json.put("EndMeter",etEnd.getText().toString());
            // The server gets this timestamp, while the local rows use currentDateandTime taken at
            // the start of this method.
            json.put("DeviceCreatedDateTime", AppUtils.getDeviceCreatedDateTime(this));
            json.put("ActualCattleNo",etTotalCattles.getText().toString());
            json.put("SQNO",sequenceid);
            // latitude and longitude are Double objects, so a missing value is sent as the text
            // "null".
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
            // A failed put leaves only the fields added so far, and the request still goes out
            // with them.
            e.printStackTrace();
        }
        // Built once and captured by getBody, so a retry sends identical bytes.
        final String requestBody = json.toString();
        Log.d("requestBody","" + requestBody);
        String url = databaseHandler.getApiDetails("Treatment").getApiUrl();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                // Pairs with showProgressDialog at the start of the method; the error listener
                // hides it too.
                hideProgressDialog();
                try {

                    // This local variable shadows the jsonObject field used for the placeholders.
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsonObject",""+jsonObject);
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1",""+jsonArray);

                    for(int i=0;i<jsonArray.length();i++)
                    {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject tempJsonObject = jsonArray.getJSONObject(i);
                        loginDetailsBean.setStatusCode(tempJsonObject.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(tempJsonObject.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(tempJsonObject.getString("ErrorMessage"));
                    }


                    // Each pass of the loop above replaces loginDetailsBean, so only the last
                    // entry of "Message" decides the outcome. A status code other than 1 or 0
                    // hides the dialog and does nothing else.
                    if (loginDetailsBean.getStatusCode() == 1) {

                        // DoctorID and DoctorName sit at the top level of the response, beside
                        // "Message". If either is missing, the JSONException skips all local
                        // saving.
                        String doctorid = jsonObject.getString("DoctorID");
                        String doctorname = jsonObject.getString("DoctorName");

                        SharedPreference.saveString(getApplicationContext(), "doctorid", doctorid);
                        SharedPreference.saveString(getApplicationContext(), "doctorname", doctorname);

                        // Same ticket data as the error path, but marked "Online"; the error
                        // listener writes "Offline".
                        databaseHandler.addTicketTracker(new Ticket(ticketid, farmerid, farmername, villageid, villagename, level, statusId,
                                statusname, subStatus, complaintdate, mobilenum, String.valueOf(latitude), String.valueOf(longitude),
                                appointedate, etWeight.getText().toString(), currentDateandTime, etStart.getText().toString(), etEnd.getText().toString(),
                                totalCattle, etTotalCattles.getText().toString(), sequenceid, "", "1", "Online"));
                        databaseHandler.updateTicket(new Ticket(ticketid, level, statusId, statusname, appointedate,
                                "", etTotalCattles.getText().toString(), sequenceid, "1", "Online"));

                        // Clear this ticket's symptom, disease, prescription, treatment and advice
                        // rows before the loops re-add them from the current selection. The
                        // tracker rows added alongside them are not cleared here.
                        databaseHandler.deleteTicketSymptom(ticketid);
                        databaseHandler.deleteTicketDisease(ticketid);
                        databaseHandler.deleteTicketPres(ticketid);
                        databaseHandler.deleteTicketTreatment(ticketid);
                        databaseHandler.deleteTicketAdvice(ticketid);

                        Log.d("before",""+currentDateandTime);

                        // Placeholder rows are not filtered here. An empty symptom selection
                        // therefore stores one row whose ID and name are the text "null".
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
                            // Only the disease whose ID equals DiseaseID is stored. This matches
                            // the single DiseaseID in the request, which carries no disease array;
                            // other selected diseases are skipped.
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
                            // On Android, getString reads a placeholder row back as the text
                            // "null", so this skips the row added for an empty treatment
                            // selection. A real ID whose text is "null" would be skipped too.
                            if(!(arraySelectedTreatMent.get(k).getString("TreatmentID").equals("null"))) {
                                treatbean.setTreatmentID(arraySelectedTreatMent.get(k).getString("TreatmentID"));
                                treatbean.setTreatmentName(arraySelectedTreatMent.get(k).getString("TreatmentName"));
                                treatbean.setQuantity(arraySelectedTreatMent.get(k).getString("Quantity"));
                                // Selected rows must carry "Unit" and "MedicineID", plus
                                // "TotalQuantity" when closing. A missing key throws
                                // JSONException, which abandons the rest of the handler, including
                                // the success toast and finish.
                                treatbean.setMeasurement(arraySelectedTreatMent.get(k).getString("Unit"));
                                treatbean.setMedicineID(arraySelectedTreatMent.get(k).getString("MedicineID"));
                                // Stock is deducted only when the status name equals "Closed"
                                // exactly, case included. Any other status stores the rows without
                                // touching inventory or setting TotalQuantity.
                                if (statusname.equals("Closed")) {
                                    treatbean.setTotalQuantity(arraySelectedTreatMent.get(k).getString("TotalQuantity"));

                                    Log.d("mediidid",""+databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getQuantity());
                                    totalMedicineQty = databaseHandler.getMedicine(arraySelectedTreatMent.get(k).getString("MedicineID")).getQuantity();
                                    consumedQty = arraySelectedTreatMent.get(k).getString("TotalQuantity");
                                    try {
                                        // Both branches subtract and save; the else branch only
                                        // adds a toast. Stock "10" with consumed "12" is stored as
                                        // "-2.0". String.valueOf on a double always adds a
                                        // decimal, so 10 minus 4 is saved as "6.0".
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
                                        // A non-numeric stock or quantity ends up here with the
                                        // inventory untouched, but the treatment rows below are
                                        // still added.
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

                                if (statusname.equals("Closed")) {

                                    presbean.setTotalQuantity(arraySelectedPres.get(j).getString("TotalQuantity"));

                                    Log.d("Quantity",""+arraySelectedPres.get(j).getString("Quantity"));
                                    Log.d("Measurement",""+arraySelectedPres.get(j).getString("Unit"));
                                    Log.d("medicine",""+databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getQuantity());
                                    totalMedicineQty = databaseHandler.getMedicine(arraySelectedPres.get(j).getString("MedicineID")).getQuantity();
                                    consumedQty = arraySelectedPres.get(j).getString("TotalQuantity");
                                    try {
                                        // Same stock rule as for treatments: the else branch still
                                        // subtracts, so stock can go below zero.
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
                        // As with symptoms, an empty advice selection stores one row whose ID and
                        // name are the text "null".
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
                        setResultAndFinish();
                    }
                    else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Rows written before the exception stay in place. The activity does not
                    // finish and no message is shown.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());

                // This runs for every VolleyError, server and parse errors included, not only for
                // lost connectivity. It runs before the local save.
                String msgContent = "Status "+statusname+" has been changed for this ticket id : "+ticketid;
                sendSmsMsgFnc("5550100123",msgContent);
                // Request failed: keep everything locally, marked as offline
                try {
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
                    // Same rules as the success path, with every row marked "Offline".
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

                    // Shown for any error type, matching the offline save above.
                    Toast.makeText(getApplicationContext(), "No Internet Connection!.Saving details in Offline.", Toast.LENGTH_SHORT).show();
                    setResultAndFinish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only logging follows. The offline save and finish above have already run
                // whatever the error type. networkResponse is null when no response arrived, as
                // with a timeout.
                NetworkResponse response = error.networkResponse;
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // before the NetworkError branch to be logged here rather than as a network error.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout","Error: " + error.getMessage());
                }
                else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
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

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes() uses the platform default charset, which on Android is UTF-8.
                return  requestBody.getBytes();
            }
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        int socketTimeout = 50000;
        // Volley's DefaultRetryPolicy grows the timeout by timeout × multiplier on each retry. The
        // first attempt waits 50 s and the single retry waits 100 s, so the error listener may run
        // about 150 s after submit. The retry resends the same body.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
