/*
 * Uploads treatment records that were saved offline, sending one JSON POST per ticket.
 * onHandleIntent calls SendtreatmentData, which reads the ticket-tracking rows and five detail
 * lists (symptoms, diseases, treatments, prescriptions and advice) by the marker "Offline". It
 * pairs each detail with a ticket when their created-date texts are equal, then passes the ticket
 * and its collected lists to savedbData. savedbData builds the request body and queues a Volley
 * POST to the URL stored under "Treatment". When the reply reports StatusCode 1, the listener
 * rewrites the ticket and every sent detail row with "Online". The fields jsonObject and DiseaseID
 * are shared scratch state between the two methods.
 */
package com.ixtatro.sanjeevani.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sendingtreatmentbackgroud extends IntentService {
    /**
     * Used as the IntentService worker name by the no-argument constructor and as the log tag for
     * responses and errors.
     */
    private static final String TAG = Sendingtreatmentbackgroud.class.getSimpleName();
    /**
     * Scratch object that the collection loops and the placeholder blocks in savedbData reassign
     * for each entry. Each new object is stored in a list before the next reassignment, so no
     * entry is lost.
     */
    JSONObject jsonObject;
    /**
     * Opened once in onCreate. It serves both the read side (offline rows, API URL) and the write
     * side (marking rows online) from the worker thread and from the Volley listener.
     */
    private DatabaseHandler db;
    /**
     * Read once when the service is created and sent as "UserName" in every request body, so a
     * doctor id changed while the service is alive is not picked up.
     */
    private String doctorid;
    /**
     * Volley tag passed with each queued request in AppController, which lets requests from this
     * service be grouped by tag.
     */
    private String tag_string_req = "str_req";
    LoginDetailsBean loginDetailsBean;
    List<Ticket> adTicketsList = new ArrayList<>();
    /**
     * Holds the last distinct disease id found for the ticket being processed. savedbData reads
     * this field, not the ticket, when it fills "DiseaseID", so it must run before the next ticket
     * resets it.
     */
    String DiseaseID;
    public static int outPut=0;
    /**
     * The worker thread gets the class's simple name.
     */
    public Sendingtreatmentbackgroud() {
        super(TAG);
    }

    public Sendingtreatmentbackgroud(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here rather than in the constructor because the application context is only
        // usable once the service is attached.
        db = new DatabaseHandler(getApplicationContext());
        // Value is stored in shared preferences under "doctorid"; a missing value would be sent as
        // whatever SharedPreference.getString returns for it.
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.i("runningtest", "runningonefirst..");
        // SendtreatmentData starts a separate thread and waits for it, so the upload work of one
        // intent ends before the IntentService worker takes the next intent.
        SendtreatmentData();
    }

    /**
     * Collects each offline ticket's details and calls savedbData once per ticket, in the order
     * getTicketTrack returns them. Exceptions from starting or joining the thread are only
     * printed, so the intent still completes normally.
     */
    private void SendtreatmentData() {
        Log.i("runningtest", "runningone..");
        try {
            // The whole read-and-build pass runs in this runnable. It touches the shared fields
            // DiseaseID and jsonObject, so only one pass should run at a time.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    List<Ticket> adTicketstrackingsList;
                    // Only rows marked "Offline" are read. This first loop just logs their id and
                    // status.
                    adTicketstrackingsList = db.getTicketTrack("Offline");
                    for (int i = 0; i < adTicketstrackingsList.size(); i++) {
                        Log.d("ticket infoffline", adTicketstrackingsList.get(i).getTicketID()+adTicketstrackingsList.get(i).getStatusName());
                    }

                    final List<Symptom> adAllSymptomsList;
                    final List<Disease> adAllDiseaseList;
                    final List<Treatment> adPerformTreatList;
                    final List<Prescription> adTISPrescriptionList;
                    final List<Advice> adSendAdvicesList;

                    // All five detail lists are loaded once for the whole batch and then filtered
                    // per ticket by created date. For N tickets and M detail rows, each list is
                    // scanned N times, giving N×M comparisons.
                    adAllSymptomsList = db.getTicketTrackerSymptoms("Offline");
                    adAllDiseaseList = db.getTicketTrackerDisease("Offline");
                    adPerformTreatList = db.getTicketTrackerTreatment("Offline");
                    adTISPrescriptionList = db.getTicketTRackerPrescription("Offline");
                    adSendAdvicesList = db.getTicketTrackerAdvice("Offline");

                    Log.e("offlinedata","" +adTicketstrackingsList+adAllSymptomsList+adAllDiseaseList+adPerformTreatList+adTISPrescriptionList+adSendAdvicesList);


                    // Most of these locals are filled from the ticket but not used later in the
                    // loop; savedbData reads the same values again from the Ticket object.
                    String ticketid, farmerid, farmername, villageid, villagename, level, statusid, statusname, subStatus, complaintdate, mobileno, latitude, longitude, appointedate, weight, createdate, startmeter, endmeter, jmfid, actualCattles;
                    int sequenceid;

                    for (int i = 0; i < adTicketstrackingsList.size(); i++) {
                        // a ticket without a disease sends none, not the one of the ticket before it
                        DiseaseID = null;
                        // Each ticket's values are read fresh from the list entry. The Ticket
                        // object itself is what travels on to savedbData.
                        ticketid = adTicketstrackingsList.get(i).getTicketID();
                        farmerid = adTicketstrackingsList.get(i).getFarmerID();
                        farmername = adTicketstrackingsList.get(i).getFarmerName();
                        villageid = adTicketstrackingsList.get(i).getVillageID();
                        villagename = adTicketstrackingsList.get(i).getVillageName();
                        level = adTicketstrackingsList.get(i).getLevelName();
                        statusid = adTicketstrackingsList.get(i).getStatusID();
                        statusname = adTicketstrackingsList.get(i).getStatusName();
                        subStatus = adTicketstrackingsList.get(i).getSubStatus();
                        complaintdate = adTicketstrackingsList.get(i).getComplaintDate();
                        mobileno = adTicketstrackingsList.get(i).getMobileNumber();
                        latitude = adTicketstrackingsList.get(i).getLatitude();
                        longitude = adTicketstrackingsList.get(i).getLongitude();
                        appointedate = adTicketstrackingsList.get(i).getAppointedate();
                        weight = adTicketstrackingsList.get(i).getCattleWeight();
                        createdate = adTicketstrackingsList.get(i).getCreateddate();
                        Log.d("ticket", "" + adTicketstrackingsList.get(i).getCreateddate());
                        jmfid = adTicketstrackingsList.get(i).getJMFID();
                        startmeter = adTicketstrackingsList.get(i).getStartMeter();
                        endmeter = adTicketstrackingsList.get(i).getEndMeter();
                        actualCattles = adTicketstrackingsList.get(i).getActualCattles();
                        sequenceid = adTicketstrackingsList.get(i).getSequenceID();
                        String flag = adTicketstrackingsList.get(i).getFlag();
                        String SelectedDoctor = adTicketstrackingsList.get(i).getSelectedDoctor();
                        String selectedParavet = adTicketstrackingsList.get(i).getSelectedParavet();
                        Log.d("sequenceid offline", "" + sequenceid);
                        Log.d("offline", SelectedDoctor + selectedParavet);
                        // The ArrayLists keep JSONObjects for the duplicate check and for the
                        // per-row database updates after a successful reply. The JSONArrays built
                        // next hold the same objects in the form that is sent.
                        final ArrayList<JSONObject> arraySelectedSym = new ArrayList<>();
                        final ArrayList<JSONObject> arraySelectedDisease = new ArrayList<>();
                        final ArrayList<JSONObject> arraySelectedPres = new ArrayList<>();
                        final ArrayList<JSONObject> arraySelectedADvice = new ArrayList<>();
                        final ArrayList<JSONObject> arraySelectedTreatMent = new ArrayList<>();


                        final JSONArray jsonArraySymptons = new JSONArray();
                        final JSONArray jsonArrayDisease = new JSONArray();
                        final JSONArray jsonArrayPres = new JSONArray();
                        final JSONArray jsonArrayTreat = new JSONArray();
                        final JSONArray jsonArrayAdvie = new JSONArray();
                        // This same instance gets the disease id and all collected lists set on it
                        // before it is handed to savedbData.
                        Ticket adTICKETSTRACKING = adTicketstrackingsList.get(i);

                        // any failure while collecting the details skips this ticket
                        try {
                            // A symptom belongs to this ticket only when its created-date string
                            // equals the ticket's exactly. A null created date on the ticket
                            // throws, and the outer catch then skips the whole ticket.
                            for (int j = 0; j < adAllSymptomsList.size(); j++) {

                                Log.d("sym", "" + adAllSymptomsList.get(j).getCreateddate());

                                // Example: a ticket created "2020-01-05 10:00" collects only
                                // symptoms whose created date is that exact string. A difference
                                // in format or seconds leaves them out.
                                if ((adTicketstrackingsList.get(i)).getCreateddate().equals(adAllSymptomsList.get(j).getCreateddate()))

                                {
                                    Log.d("sym", "" + adAllSymptomsList.get(j).getCreateddate());
                                    jsonObject = new JSONObject();
                                    {
                                        Log.d("sym", "" + adAllSymptomsList.get(j).getALLSymptomsName());

                                        try {
                                            jsonObject.put("SymptomID", adAllSymptomsList.get(j).getALLSymptomsID());
                                            jsonObject.put("SymptomName", adAllSymptomsList.get(j).getALLSymptomsName());

                                            // Rows whose id is the text "null" are skipped, so
                                            // only real selections are sent and later marked
                                            // online.
                                            if(!adAllSymptomsList.get(j).getALLSymptomsID().equals("null")){
                                                // The empty branch does nothing for an entry that
                                                // AppUtils.containsJson reports as already
                                                // collected, so a repeated symptom appears once in
                                                // both the list and the array.
                                                if (AppUtils.containsJson(arraySelectedSym, jsonObject)) {

                                                }
                                                else {
                                                    arraySelectedSym.add(jsonObject);  // STORING THE SELECTED SYMPTOMS IN ARRAYLIST TO AVOID DUPLICATES

                                                    jsonArraySymptons.put(jsonObject);
                                                }

                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            }

                            // Diseases are matched by created date in the same way, but each
                            // accepted disease also becomes the ticket's single DiseaseID.
                            for (int k = 0; k < adAllDiseaseList.size(); k++) {

                                Log.d("disease", "" + adAllDiseaseList.get(k).getCreateddate());
                                if ((adTicketstrackingsList.get(i)).getCreateddate().equals(adAllDiseaseList.get(k).getCreateddate())) {
                                    Log.d("disease", "" + adAllDiseaseList.get(k).getDiseaseName());
                                    jsonObject = new JSONObject();
                                    {
                                        try {
                                            jsonObject.put("DiseaseName", adAllDiseaseList.get(k).getDiseaseName());
                                            jsonObject.put("DiseaseID", adAllDiseaseList.get(k).getDiseaseID());

                                            // A disease whose id is the text "null" is kept out of
                                            // both the sent array and DiseaseID.
                                            if(!adAllDiseaseList.get(k).getDiseaseID().equals("null")) {
                                                if (AppUtils.containsJson(arraySelectedDisease, jsonObject)) {

                                                }
                                                else {
                                                    arraySelectedDisease.add(jsonObject); // STORING THE SELECTED DISEASE IN ARRAYLIST TO AVOID DUPLICATES

                                                    jsonArrayDisease.put(jsonObject);

                                                    // Each accepted disease overwrites the previous
                                                    // value, so the last distinct one wins. Example:
                                                    // matches D1 then D2 give DiseaseID D2, while
                                                    // jsonArrayDisease holds both.
                                                    DiseaseID = adAllDiseaseList.get(k).getDiseaseID();
                                                    adTICKETSTRACKING.setDiseaseID(DiseaseID);
                                                }

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                            // Treatments are matched by created date. Quantity, unit, medicine id
                            // and total quantity are copied so the listener can write the same
                            // values back later.
                            for (int m = 0; m < adPerformTreatList.size(); m++) {
                                Log.d("treatment", "" + adPerformTreatList.get(m).getTreatmentName());
                                if ((adTicketstrackingsList.get(i)).getCreateddate().equals(adPerformTreatList.get(m).getCreateddate())) {
                                    Log.d("treatment", "" + adPerformTreatList.get(m).getTreatmentName());
                                    jsonObject = new JSONObject();
                                    {
                                        try {
                                            jsonObject.put("TreatmentID", adPerformTreatList.get(m).getTreatmentID());
                                            jsonObject.put("TreatmentName", adPerformTreatList.get(m).getTreatmentName());
                                            jsonObject.put("Quantity", adPerformTreatList.get(m).getQuantity());
                                            jsonObject.put("Unit", adPerformTreatList.get(m).getMeasurement());
                                            jsonObject.put("MedicineID", adPerformTreatList.get(m).getMedicineID());
                                            jsonObject.put("TotalQuantity", adPerformTreatList.get(m).getTotalQuantity());
                                            // The entry object is fully built before this check,
                                            // but it is only stored when its TreatmentID is not
                                            // the text "null".
                                            if(!adPerformTreatList.get(m).getTreatmentID().equals("null")) {
                                                if (AppUtils.containsJson(arraySelectedTreatMent, jsonObject)) {

                                                }
                                                else {
                                                    arraySelectedTreatMent.add(jsonObject); // STORING THE SELECTED TREATMENT IN ARRAYLIST TO AVOID DUPLICATES

                                                    jsonArrayTreat.put(jsonObject);
                                                }


                                            }

                                         } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                            // Prescriptions follow the same pattern as treatments and carry the
                            // same six keys.
                            for (int k = 0; k < adTISPrescriptionList.size(); k++) {
                                Log.d("pres", "" + adTISPrescriptionList.get(k).getPrescriptionName());
                                if ((adTicketstrackingsList.get(i)).getCreateddate().equals(adTISPrescriptionList.get(k).getCreateddate())) {
                                    Log.d("pres", "" + adTISPrescriptionList.get(k).getPrescriptionName());

                                    jsonObject = new JSONObject();
                                    {
                                        try {
                                            jsonObject.put("PrescriptionID", adTISPrescriptionList.get(k).getPrescriptionID());
                                            jsonObject.put("PrescriptionName", adTISPrescriptionList.get(k).getPrescriptionName());
                                            jsonObject.put("Quantity", adTISPrescriptionList.get(k).getQuantity());
                                            jsonObject.put("Unit", adTISPrescriptionList.get(k).getMeasurement());
                                            jsonObject.put("MedicineID", adTISPrescriptionList.get(k).getMedicineID());
                                            jsonObject.put("TotalQuantity", adTISPrescriptionList.get(k).getTotalQuantity());

                                            // Duplicate prescriptions are compared on all six
                                            // keys. Two rows with the same id but a different
                                            // quantity are both kept, assuming containsJson
                                            // compares the whole object.
                                            if(!adTISPrescriptionList.get(k).getPrescriptionID().equals("null")) {
                                                if (AppUtils.containsJson(arraySelectedPres, jsonObject)) {

                                                }
                                                else {
                                                    arraySelectedPres.add(jsonObject); // STORING THE SELECTED PRESC IN ARRAYLIST TO AVOID DUPLICATES

                                                    jsonArrayPres.put(jsonObject);
                                                    Log.d("arraySelectedPres", "" + arraySelectedPres);
                                                }


                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }

                            // Advice entries carry only id and name and are matched by created
                            // date like the others.
                            for (int n = 0; n < adSendAdvicesList.size(); n++) {
                                Log.d("advice", "" + adSendAdvicesList.get(n).getCreateddate());
                                if ((adTicketstrackingsList.get(i)).getCreateddate().equals(adSendAdvicesList.get(n).getCreateddate())) {
                                    jsonObject = new JSONObject();
                                    {

                                        try {

                                            jsonObject.put("AdviceID", adSendAdvicesList.get(n).getAdviceID());
                                            jsonObject.put("AdviceName", adSendAdvicesList.get(n).getAdviceName());

                                            if(!adSendAdvicesList.get(n).getAdviceID().equals("null")) {
                                                if (AppUtils.containsJson(arraySelectedADvice, jsonObject)) {

                                                }
                                                else{
                                                    arraySelectedADvice.add(jsonObject); // STORING THE SELECTED ADVICE IN ARRAYLIST TO AVOID DUPLICATES

                                                    jsonArrayAdvie.put(jsonObject);
                                                }


                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // Everything collected is attached to the ticket so savedbData
                            // receives one object. The separate catch means a failure here or in
                            // savedbData does not stop the remaining tickets.
                            try {
                                adTICKETSTRACKING.setArraySelectedSym(arraySelectedSym);
                                adTICKETSTRACKING.setArraySelectedDisease(arraySelectedDisease);
                                adTICKETSTRACKING.setArraySelectedPres(arraySelectedPres);
                                adTICKETSTRACKING.setArraySelectedADvice(arraySelectedADvice);
                                adTICKETSTRACKING.setArraySelectedTreatMent(arraySelectedTreatMent);
                                adTICKETSTRACKING.setJsonArraySymptons(jsonArraySymptons);
                                adTICKETSTRACKING.setJsonArrayDisease(jsonArrayDisease);
                                adTICKETSTRACKING.setJsonArrayPres(jsonArrayPres);
                                adTICKETSTRACKING.setJsonArrayTreat(jsonArrayTreat);
                                adTICKETSTRACKING.setJsonArrayAdvie(jsonArrayAdvie);

                                // Called once per ticket and only queues a request, so the loop
                                // moves to the next ticket without waiting for the server reply.
                                savedbData(adTICKETSTRACKING);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    }


            });
            // Start and join run on the IntentService worker. The join waits only for the loop,
            // and the queued requests finish later on Volley's side.
            t.start();
            t.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


        /**
         * Builds the request body from the ticket's collected lists, queues the POST, and on
         * success marks the ticket and its detail rows online. It relies on the DiseaseID field
         * set during collection for the same ticket.
         */
        private void savedbData(final Ticket adTICKETSTRACKING) {
            String ticketid = adTICKETSTRACKING.getTicketID();
            String farmerid = adTICKETSTRACKING.getFarmerID();
            String farmername = adTICKETSTRACKING.getFarmerName();
            String villageid = adTICKETSTRACKING.getVillageID();
            String villagename = adTICKETSTRACKING.getVillageName();
            String level = adTICKETSTRACKING.getLevelName();
            String statusid = adTICKETSTRACKING.getStatusID();
            String statusname = adTICKETSTRACKING.getStatusName();
            String subStatus = adTICKETSTRACKING.getSubStatus();
            String complaintdate = adTICKETSTRACKING.getComplaintDate();
            String mobileno = adTICKETSTRACKING.getMobileNumber();
            String latitude = adTICKETSTRACKING.getLatitude();
            String longitude = adTICKETSTRACKING.getLongitude();
            String appointedate = adTICKETSTRACKING.getAppointedate();
            String weight = adTICKETSTRACKING.getCattleWeight();
            String createdate = adTICKETSTRACKING.getCreateddate();
            Log.d("ticket", "" + adTICKETSTRACKING.getCreateddate());
            String jmfid = adTICKETSTRACKING.getJMFID();
            String startmeter = adTICKETSTRACKING.getStartMeter();
            String endmeter = adTICKETSTRACKING.getEndMeter();
            String actualCattles = adTICKETSTRACKING.getActualCattles();
            int sequenceid = adTICKETSTRACKING.getSequenceID();

            // These getters return the arrays set by SendtreatmentData. The placeholder blocks
            // below add to them in place, so each sent array and its matching list grow together.
            JSONArray jsonArraySymptoms = adTICKETSTRACKING.getJsonArraySymptons();
            JSONArray jsonArrayDisease = adTICKETSTRACKING.getJsonArrayDisease();
            JSONArray jsonArrayPres = adTICKETSTRACKING.getJsonArrayPres();
            JSONArray jsonArrayTreat = adTICKETSTRACKING.getJsonArrayTreat();
            JSONArray jsonArrayAdvie = adTICKETSTRACKING.getJsonArrayAdvie();
            // The same list objects are used later in the response listener. A placeholder added
            // here is therefore also written back to the database as a row.
            ArrayList<JSONObject> arraySelectedSym = adTICKETSTRACKING.getArraySelectedSym();
            ArrayList<JSONObject> arraySelectedDisease = adTICKETSTRACKING.getArraySelectedDisease();
            ArrayList<JSONObject> arraySelectedPres = adTICKETSTRACKING.getArraySelectedPres();
            ArrayList<JSONObject> arraySelectedADvice = adTICKETSTRACKING.getArraySelectedADvice();
            ArrayList<JSONObject> arraySelectedTreatMent = adTICKETSTRACKING.getArraySelectedTreatMent();
            Log.d("arraySelectedTreatMent", "" + arraySelectedTreatMent);

            // empty selections are sent as a single entry with null values
            if (arraySelectedSym.size() == 0) {
                jsonObject = new JSONObject();

                try {
                    jsonObject.put("SymptomID", JSONObject.NULL);
                    jsonObject.put("SymptomName", JSONObject.NULL);
                    arraySelectedSym.add(jsonObject);

                    jsonArraySymptoms.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Prescriptions get a six-key placeholder matching the shape of real entries, so the
            // server always receives at least one object with every key.
            if (arraySelectedPres.size() == 0) {
                jsonObject = new JSONObject();

                try {
                    jsonObject.put("PrescriptionID", JSONObject.NULL);
                    jsonObject.put("PrescriptionName", JSONObject.NULL);
                    jsonObject.put("Quantity", JSONObject.NULL);
                    jsonObject.put("Unit", JSONObject.NULL);
                    jsonObject.put("MedicineID", JSONObject.NULL);
                    jsonObject.put("TotalQuantity", JSONObject.NULL);
                    arraySelectedPres.add(jsonObject);

                    jsonArrayPres.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Same placeholder rule for treatments. No placeholder is built for diseases, which
            // travel only as the single DiseaseID value.
            if (arraySelectedTreatMent.size() == 0) {
                jsonObject = new JSONObject();

                try {
                    jsonObject.put("TreatmentID", JSONObject.NULL);
                    jsonObject.put("TreatmentName", JSONObject.NULL);
                    jsonObject.put("Quantity", JSONObject.NULL);
                    jsonObject.put("Unit", JSONObject.NULL);
                    jsonObject.put("MedicineID", JSONObject.NULL);
                    jsonObject.put("TotalQuantity", JSONObject.NULL);
                    arraySelectedTreatMent.add(jsonObject);

                    jsonArrayTreat.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Advice uses a two-key placeholder like symptoms.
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

            // This local shadows the field, so the placeholder objects created above stay
            // untouched and the body is built in a fresh object.
            JSONObject jsonObject = new JSONObject();


            try {
                // Key names here form the server's request contract. Symptoms are sent under
                // "SymptomsID", and advice, treatment and prescription go as arrays.
                jsonObject.put("TicketID", ticketid);
                jsonObject.put("Level", level);
                // The doctor id from onCreate is sent as the user name.
                jsonObject.put("UserName", doctorid);
                jsonObject.put("StatusID", statusid);
                jsonObject.put("SubStatus", subStatus);
                jsonObject.put("SymptomsID", jsonArraySymptoms);
                // Comes from the field, not the ticket. When the ticket had no disease, it is null
                // here because of the reset at the top of the collection loop.
                jsonObject.put("DiseaseID", DiseaseID);
                jsonObject.put("Advice", jsonArrayAdvie);
                jsonObject.put("Treatment", jsonArrayTreat);
                jsonObject.put("Prescription", jsonArrayPres);
                jsonObject.put("CattleWeight", weight);
                jsonObject.put("StartMeter", startmeter);
                jsonObject.put("EndMeter", endmeter);
                jsonObject.put("DeviceCreatedDateTime", createdate);
                jsonObject.put("ActualCattleNo", actualCattles);
                // Sent as a number, unlike the other ticket values, which are strings.
                jsonObject.put("SQNO", sequenceid);
                jsonObject.put("Latitude", latitude);
                jsonObject.put("Longitude", longitude);

                Log.d("save treatment", "" + ticketid + "\n" + level + "\n" + DiseaseID + "\n" + jmfid + "\n" + startmeter + "\n" + endmeter + statusid + "\n" + subStatus + "\n" + jsonArraySymptoms + "\n" + jsonArrayDisease + "\n" + jsonArrayTreat + "\n" + jsonArrayPres + "\n" + jsonArrayAdvie + "\n" + jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Captured as final so the anonymous request can return it from getBody. If a put
            // above failed, the body holds only the keys written before the exception.
            final String requestBody = jsonObject.toString();

            Log.d("requestBody", "" + requestBody);

           // The endpoint is looked up in the database under "Treatment" on each call, so changing
           // the stored URL takes effect from the next ticket.
           String SEND_TICKETTRACKING = db.getApiDetails("Treatment").getApiUrl();

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    SEND_TICKETTRACKING, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.i(TAG, response.toString());
                    try {
                        // Parsing json object response response will be a json object
                        JSONObject responseStringjson = new JSONObject(response);
                        // The reply must be an object with a "Message" array. A missing key or a
                        // non-JSON reply lands in the JSONException catch, and nothing is marked
                        // online.
                        JSONArray jsonArray = responseStringjson.getJSONArray("Message");
                        loginDetailsBean = new LoginDetailsBean();
                        // A new bean is created per element, so after the loop only the last
                        // element's status code, success message and error message remain. An
                        // empty array leaves the bean made just before the loop.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            loginDetailsBean = new LoginDetailsBean();
                            JSONObject obj = jsonArray.getJSONObject(i);

                            loginDetailsBean.setStatusCode(obj.getInt("StatusCode"));
                            loginDetailsBean.setSuccessMessage(obj.getString("SuccessMessage"));
                            loginDetailsBean.setErrorMessage(obj.getString("ErrorMessage"));
                        }
                        // Only status 1 counts as accepted. Any other code leaves every row
                        // unchanged, so the ticket is picked up again by the next offline run.
                        if(loginDetailsBean.getStatusCode()==1){

                            // The ticket-tracker row is rebuilt from the values read at the start
                            // of savedbData, with "1" and "Online" in place of the "Offline"
                            // marker that SendtreatmentData's queries filter on.
                            Ticket updateTicket = new Ticket(ticketid, farmerid, farmername, villageid, villagename, level, statusid, statusname, subStatus, complaintdate, mobileno, latitude, longitude, appointedate, weight, createdate, startmeter, endmeter,sequenceid,"","1","Online");
                            db.updateTicketTracker(updateTicket);

                            // The ticket row is updated separately with the shorter constructor,
                            // carrying the same level, status, appointment date and sequence id.
                            Ticket updateticket = new Ticket(ticketid,level, statusid, statusname, appointedate, "", "",sequenceid,"1","Online");
                            db.updateTicket(updateticket);

                            // Every symptom entry that was sent is written back with ticket id,
                            // created date and "Online", including the all-null placeholder when
                            // there were none.
                            for (int i = 0; i < arraySelectedSym.size(); i++) {
                                Log.d("arraySelectedSym", "" + arraySelectedSym.size());
                                Symptom symptom = new Symptom();
                                // For a placeholder entry, getString on JSONObject.NULL gives the
                                // text "null", which becomes the stored id and name.
                                symptom.setALLSymptomsID(arraySelectedSym.get(i).getString("SymptomID"));
                                symptom.setALLSymptomsName(arraySelectedSym.get(i).getString("SymptomName"));

                                db.updateTicketTrackerSymptoms(new Symptom(symptom.getALLSymptomsID(), symptom.getALLSymptomsName(), ticketid, createdate,"Online"));
                            }

                            // Disease rows are written from the collected list only. With no real
                            // disease this list is empty, so no disease row is updated.
                            for (int i = 0; i < arraySelectedDisease.size(); i++) {
                                Disease disease = new Disease();
                                disease.setDiseaseID(arraySelectedDisease.get(i).getString("DiseaseID"));
                                disease.setDiseaseName(arraySelectedDisease.get(i).getString("DiseaseName"));

                                db.updateTicketTrackDisease(new Disease(disease.getDiseaseID(), disease.getDiseaseName(), ticketid, createdate,"Online"));
                            }

                            // Each prescription is rebuilt with all six values and stored with
                            // "Online".
                            for (int i = 0; i < arraySelectedPres.size(); i++) {
                                Log.d("arraySelectedPres", "" + arraySelectedPres);
                                Prescription prescription = new Prescription();
                                prescription.setPrescriptionID(arraySelectedPres.get(i).getString("PrescriptionID"));
                                prescription.setPrescriptionName(arraySelectedPres.get(i).getString("PrescriptionName"));
                                prescription.setQuantity(arraySelectedPres.get(i).getString("Quantity"));
                                prescription.setMeasurement(arraySelectedPres.get(i).getString("Unit"));
                                prescription.setMedicineID(arraySelectedPres.get(i).getString("MedicineID"));
                                // A placeholder's TotalQuantity reads as the text "null", so it is
                                // not set. The Prescription then keeps whatever default its
                                // no-argument constructor gives.
                                if (!(arraySelectedPres.get(i).getString("TotalQuantity").equals("null"))) {
                                    prescription.setTotalQuantity(arraySelectedPres.get(i).getString("TotalQuantity"));
                                }
                                db.updateTicketTrackPres(new Prescription(prescription.getPrescriptionID(), prescription.getPrescriptionName(), ticketid, createdate, prescription.getQuantity(), prescription.getMeasurement(), prescription.getMedicineID(), prescription.getTotalQuantity(),"Online"));
                            }

                            // Treatments are written back the same way as prescriptions, one
                            // update per sent entry.
                            for (int i = 0; i < arraySelectedTreatMent.size(); i++) {
                                Log.d("arraySelectedTreatMent", "" + arraySelectedTreatMent);
                                Treatment treatment = new Treatment();
                                treatment.setTreatmentID(arraySelectedTreatMent.get(i).getString("TreatmentID"));
                                treatment.setTreatmentName(arraySelectedTreatMent.get(i).getString("TreatmentName"));
                                treatment.setQuantity(arraySelectedTreatMent.get(i).getString("Quantity"));
                                treatment.setMeasurement(arraySelectedTreatMent.get(i).getString("Unit"));
                                treatment.setMedicineID(arraySelectedTreatMent.get(i).getString("MedicineID"));
                                // The same "null" text check as for prescriptions keeps the
                                // placeholder's total quantity unset.
                                if (!(arraySelectedTreatMent.get(i).getString("TotalQuantity").equals("null"))) {
                                    treatment.setTotalQuantity(arraySelectedTreatMent.get(i).getString("TotalQuantity"));
                                }

                                db.updateTicketTrackTreatMent(new Treatment(treatment.getTreatmentID(), treatment.getTreatmentName(), ticketid, createdate, treatment.getQuantity(), treatment.getMeasurement(), treatment.getMedicineID(), treatment.getTotalQuantity(),"Online"));
                            }

                            // Advice rows, including a placeholder, are stored with "Online".
                            for (int i = 0; i < arraySelectedADvice.size(); i++) {
                                Log.d("arraySelectedADvice", "" + arraySelectedADvice);

                                Advice advice = new Advice();
                                advice.setAdviceID(arraySelectedADvice.get(i).getString("AdviceID"));
                                advice.setAdviceName(arraySelectedADvice.get(i).getString("AdviceName"));
                                db.updateTicketTrackAdvice(new Advice(advice.getAdviceID(), advice.getAdviceName(), ticketid, createdate,"Online"));
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.i(TAG, "Error: " + error.getLocalizedMessage());
                    NetworkResponse networkResponse = error.networkResponse;
                    // Timeouts and lost connections are checked first because Volley reports them
                    // as subclasses of more general errors and the later branches would catch them
                    // as well.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Log.i("timeout", "Error: " + error.getMessage());
                    } else if (error instanceof AuthFailureError) {
                        Log.i("autherror", "Error: " + error.getMessage());
                    } else if (error instanceof ServerError) {
                        String body;
                        try {
                            // The error body is decoded with the charset named in the response
                            // headers, falling back to UTF-8. It is parsed as JSON only to print a
                            // stack trace if parsing fails; the parsed object is not kept.
                            body = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            new JSONObject(body);

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        Log.i("servererror", "Error: " + error.getMessage());
                    } else if (error instanceof NetworkError) {
                        Log.i("networkerror", "Error: " + error.getMessage());
                    } else if (error instanceof ParseError) {
                        Log.i("parseerror", "Error: " + error.getMessage());
                    }

                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Sends the JSON text built above, encoded with the platform's default
                    // charset.
                    return requestBody.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as JSON so the server parses it as such rather than as
                    // form data.
                    return "application/json";
                }

            };

            // Adding request to request queue
            strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
            // The policy set above allows a 50000 ms first attempt and one retry. With backoff 1.0
            // the retry timeout is 50000 + 50000 × 1.0 = 100000 ms, so one ticket can wait about
            // 150 s before the error listener runs.
            AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
        }

}
