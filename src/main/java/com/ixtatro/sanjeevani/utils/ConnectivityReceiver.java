/*
 * Uploads the records that the local database holds under the flag "Offline" once the device
 * reports a usable network, and reports every connectivity change to a statically held listener.
 * onReceive reads each pending group through DatabaseHandler and passes each record to a post
 * method. Every post method builds a JSON body, looks up its endpoint URL by name with
 * db.getApiDetails, and queues a Volley StringRequest with a 50-second timeout and one retry.
 * Response handlers parse the "Message" array and, when the status code is 1, rewrite the matching
 * local rows with the flag "Online"; several error handlers write the rows back as "Offline". The
 * static firstconnect flag lets only the first broadcast after the active network was absent start
 * an upload, and the fields db and doctorid, assigned in onReceive, are read by the post methods
 * and their listeners, so onReceive must run on the same instance first.
 */
package com.ixtatro.sanjeevani.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.ixtatro.sanjeevani.ai.AITickets;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.CattleDetails;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.LoginTracker;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.NewMedicine;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.ROInventory;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.service.LoginTrackerIntenService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Volley listeners created in the post methods keep a reference to this instance. They read
 * its fields db, doctorid and loginDetailsBean when responses arrive, which is after onReceive has
 * returned, so those fields must keep their values past the end of onReceive.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * One listener is held statically for the whole process. Every receiver instance notifies the
     * same object, assigning a new one replaces the previous, and while it is null the
     * notification step is skipped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;
    private String TAG = ConnectivityReceiver.class.getSimpleName();
    /**
     * Disease ID of the ticket currently being collected in onReceive. It is set to the last
     * accepted disease row and read by savedbData while that method builds the request body, which
     * is why savedbData is called inside the same loop iteration.
     */
    String DiseaseID;
    /**
     * Scratch object reused while building child rows and placeholder entries. A new JSONObject is
     * assigned before each use, so objects already added to the selection lists are never changed
     * by later rows.
     */
    JSONObject jsonObject;
    /**
     * Database handle created anew on each broadcast. Every post method reads its endpoint URL
     * from it, and the response and error listeners write local rows through it.
     */
    private DatabaseHandler db;
    /**
     * Holds the last parsed element of a server "Message" array. Every response handler assigns a
     * fresh bean before parsing, so the check in one handler never sees the status left by
     * another.
     */
    LoginDetailsBean loginDetailsBean;
    /**
     * Logged-in user's ID, read from shared preferences under the key "doctorid". It goes out as
     * UserName or DoctorID and is distinct from the selected doctor stored on a ticket.
     */
    String doctorid;
    /**
     * Tag given with every queued request, so all uploads from this class share the one tag in the
     * request queue.
     */
    private String tag_string_req = "str_req";
    /**
     * Static so it survives across receiver instances. Example: losing the network (null active
     * network) sets it true; the next broadcast with a Wi-Fi network sets it false and uploads;
     * further broadcasts while that network stays up upload nothing until the network is lost
     * again.
     */
    private static boolean firstconnect = true;
    /**
     * Last status code parsed from an "Appointment" response in postAppointment. Being static, it
     * is shared by all instances and starts at 0.
     */
    public static int outPut;
    /**
     * Called for every connectivity broadcast. It starts the login tracker, reads the active
     * network and notifies the listener. Then, only for the first broadcast after the network was
     * absent and only for Wi-Fi or mobile data, it queues uploads in a fixed order: treatment
     * tickets, received stock, wastage, new medicines, AI tickets, pre-treatment data, advisory
     * tickets, and last the login tracker service. Requests are only queued here; their results
     * arrive later in the listeners.
     */
    @Override
    public void onReceive(Context context, Intent arg1) {

        // Wrapped so that a failure in starting the login tracker is logged while the rest of the
        // broadcast handling still runs.
        try {
            AppUtils.startLoginTracker(context);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A network counts as connected while it is still connecting. For example, a mobile link
        // in the connecting state already reports true to the listener before data can flow.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
       final boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        Log.e("offline","offline");
        // Assigned to the field, not a local, because the post methods called below and their
        // listeners read db later.
        db = new DatabaseHandler(context);
        // Read on every broadcast, so each upload carries the user ID stored at that moment.
        doctorid = SharedPreference.getString(context,"doctorid") ;
        // The listener hears every broadcast, including repeated ones while connected, before the
        // firstconnect check decides whether to upload.
        if (connectivityReceiverListener != null) {
                connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
        // A missing active network re-arms the upload, so the next broadcast that has a network
        // starts one.
        if(activeNetwork == null)
        {
            firstconnect = true;
        }
        else if(firstconnect) {
            // The flag is cleared before the type check. A first network of another type therefore
            // uses up the chance, and no upload happens until the network has been absent again.
            firstconnect = false;
            // Only Wi-Fi or mobile data starts the upload of offline records.
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
            {

                // Push records stored while offline once the device reconnects
                List<Ticket> ticketList = db.getTicketTrack("Offline");
                // Logs the ID and status of each pending ticket; nothing is changed.
                for(int i=0;i<ticketList.size();i++){
                    Log.d("ticket infoffline",ticketList.get(i).getTicketID()+ticketList.get(i).getStatusName());
                }

                // Child rows are loaded once for all tickets. Each ticket picks its rows below by
                // equal created-date strings, so rows of two tickets created with the same date
                // text would be sent with both.
                List<Symptom> symptomList = db.getTicketTrackerSymptoms("Offline");
                List<Disease> diseaseList = db.getTicketTrackerDisease("Offline");
                List<Treatment> treatmentList = db.getTicketTrackerTreatment("Offline");
                List<Prescription> prescriptionList = db.getTicketTRackerPrescription("Offline");
                List<Advice> adviceList = db.getTicketTrackerAdvice("Offline");
                Log.e("offlinedata",""+ticketList+symptomList+diseaseList+treatmentList+prescriptionList+adviceList);

            // One iteration per pending ticket. The try inside means an exception in one ticket is
            // logged, and the loop goes on with the next one.
            for(int i=0;i< ticketList.size();i++){
                // a ticket without a disease sends none, not the one of the ticket before it
                DiseaseID = null;
                final String ticketid = ticketList.get(i).getTicketID();
                final String farmerID = ticketList.get(i).getFarmerID();
                final String farmerName = ticketList.get(i).getFarmerName();
                final String villageID = ticketList.get(i).getVillageID();
                final String villageName = ticketList.get(i).getVillageName();
                final String levelName = ticketList.get(i).getLevelName();
                final String statusID = ticketList.get(i).getStatusID();
                final String statusName = ticketList.get(i).getStatusName();
                final String subStatus = ticketList.get(i).getSubStatus();
                final String complaintDate = ticketList.get(i).getComplaintDate();
                final String mobileNumber = ticketList.get(i).getMobileNumber();
                final String latitude = ticketList.get(i).getLatitude();
                final String longitude = ticketList.get(i).getLongitude();
                final String appointedate = ticketList.get(i).getAppointedate();
                final String cattleWeight = ticketList.get(i).getCattleWeight();
                final String createddate = ticketList.get(i).getCreateddate();
                Log.d("ticket",""+ticketList.get(i).getCreateddate());
                String jmfid = ticketList.get(i).getJMFID();
                final String startMeter = ticketList.get(i).getStartMeter();
                final String endMeter = ticketList.get(i).getEndMeter();
                final String actualCattles = ticketList.get(i).getActualCattles();
                final int  sequenceID = ticketList.get(i).getSequenceID();
                String flag = ticketList.get(i).getFlag();
                // The ticket's selected doctor and paravet. A null selected doctor sends the
                // ticket as a treatment; any other value sends it as a reassignment.
                String doctorID = ticketList.get(i).getSelectedDoctor();
                String paravetID = ticketList.get(i).getSelectedParavet();
                Log.d("sequenceid offline",""+sequenceID);
                Log.d("offline",doctorID+paravetID);

                // Each accepted row goes both into an ArrayList and into a JSONArray. The lists
                // are searched for duplicates here and walked again in savedbData to write rows
                // back, while the JSONArrays become the request body.
                ArrayList<JSONObject> arraySelectedSym = new ArrayList<JSONObject>();
                ArrayList<JSONObject> arraySelectedDisease = new ArrayList<JSONObject>();
                ArrayList<JSONObject> arraySelectedPres = new ArrayList<JSONObject>();
                ArrayList<JSONObject> arraySelectedADvice = new ArrayList<JSONObject>();
                ArrayList<JSONObject> arraySelectedTreatMent = new ArrayList<JSONObject>();


                JSONArray jsonArraySymptons = new JSONArray();
                JSONArray jsonArrayDisease = new JSONArray();
                JSONArray jsonArrayPres = new JSONArray();
                JSONArray jsonArrayTreat = new JSONArray();
                JSONArray jsonArrayAdvie = new JSONArray();

                // The collections gathered below are attached to this ticket object, so savedbData
                // receives everything through one argument.
                Ticket data =  ticketList.get(i);

                // An exception anywhere in this ticket is caught below, and only this ticket is
                // skipped. Examples are a null status name, a null created date, or a null child
                // ID that reaches equals.
                try {
                    // Tickets in "Appointed" status send only the appointment, and no symptoms,
                    // treatments or other rows are collected for them. The returned code is kept
                    // in a local only.
                    if(statusName.equals("Appointed")){
                        int values = postAppointment(ticketid,appointedate,createddate,sequenceID,latitude,longitude,data);
                    }else{
                        if(doctorID==null){
                            // Symptoms are matched to the ticket by created date; rows whose ID is
                            // the text "null" and repeated rows are skipped.
                            for (int x = 0; x < symptomList.size(); x++){

                                Log.d("sym", symptomList.get(x).getCreateddate() + "");
                                if (ticketList.get(i).getCreateddate().equals(symptomList.get(x).getCreateddate())) {
                                    Log.d("sym", symptomList.get(x).getCreateddate() + "");
                                    jsonObject = new JSONObject();
                                    Log.d("sym", symptomList.get(x).getALLSymptomsName() + "");

                                    try {

                                        // org.json removes a key that is put with a null value. A
                                        // null ID then fails on equals with a
                                        // NullPointerException, which the JSONException catch does
                                        // not take, so it reaches the per-ticket catch.
                                        jsonObject.put("SymptomID", symptomList.get(x).getALLSymptomsID());
                                        jsonObject.put("SymptomName", symptomList.get(x).getALLSymptomsName());
                                        // A row is kept only when its ID is not the text "null"
                                        // and AppUtils.containsJson does not report an equal
                                        // object already in the list. If containsJson compares
                                        // content, two matching rows that both hold SymptomID "5"
                                        // and the same name are sent once.
                                        if(!symptomList.get(x).getALLSymptomsID().equals("null") && !AppUtils.containsJson(arraySelectedSym, jsonObject)){
                                            arraySelectedSym.add(jsonObject);
                                            jsonArraySymptons.put(jsonObject);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                            }
                            // Diseases use the same matching, and each accepted disease is also
                            // recorded as the ticket's single disease ID.
                            for ( int y = 0; y < diseaseList.size(); y++){
                                Log.d("disease", diseaseList.get(y).getCreateddate() + "");
                                if (ticketList.get(i).getCreateddate().equals(diseaseList.get(y).getCreateddate())) {
                                    Log.d("disease", diseaseList.get(y).getDiseaseName() + "");
                                    jsonObject = new JSONObject();

                                    try {
                                        jsonObject.put("DiseaseName", diseaseList.get(y).getDiseaseName());
                                        jsonObject.put("DiseaseID", diseaseList.get(y).getDiseaseID());
                                        if(!diseaseList.get(y).getDiseaseID().equals("null") && !AppUtils.containsJson(arraySelectedDisease, jsonObject)){
                                            arraySelectedDisease.add(jsonObject);
                                            jsonArrayDisease.put(jsonObject);
                                            // With several accepted diseases the last one wins.
                                            // Rows D1 then D2 both go into the disease array, but
                                            // DiseaseID and the ticket's disease ID end as D2.
                                            DiseaseID = diseaseList.get(y).getDiseaseID();

                                            data.setDiseaseID(DiseaseID);

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Treatment rows carry quantity, unit, medicine ID and total quantity.
                            // The nested checks keep the symptom rule: IDs that are the text
                            // "null" are left out, and duplicates are added once.
                            for ( int a = 0; a < treatmentList.size(); a++){

                                Log.d("treatment", treatmentList.get(a).getTreatmentName() + "");
                                if (ticketList.get(i).getCreateddate().equals(treatmentList.get(a).getCreateddate())) {
                                    Log.d("treatment", treatmentList.get(a).getTreatmentName() + "");
                                    jsonObject = new JSONObject();

                                    try {

                                        jsonObject.put("TreatmentID", treatmentList.get(a).getTreatmentID());
                                        jsonObject.put("TreatmentName", treatmentList.get(a).getTreatmentName());
                                        jsonObject.put("Quantity", treatmentList.get(a).getQuantity());
                                        jsonObject.put("Unit", treatmentList.get(a).getMeasurement());
                                        jsonObject.put("MedicineID", treatmentList.get(a).getMedicineID());
                                        jsonObject.put("TotalQuantity", treatmentList.get(a).getTotalQuantity());
                                        if(!(treatmentList.get(a).getTreatmentID().equals("null"))){
                                            if(!AppUtils.containsJson(arraySelectedTreatMent, jsonObject)){
                                                arraySelectedTreatMent.add(jsonObject);
                                                jsonArrayTreat.put(jsonObject);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }


                            // Prescriptions follow the treatment rule with the same six fields,
                            // and the array is logged after each addition.
                            for ( int p = 0; p < prescriptionList.size(); p++){
                                Log.d("pres", prescriptionList.get(p).getPrescriptionName() + "");
                                if (ticketList.get(i).getCreateddate().equals(prescriptionList.get(p).getCreateddate())) {
                                    Log.d("pres", prescriptionList.get(p).getPrescriptionName() + "");
                                    jsonObject = new JSONObject();

                                    try {

                                        jsonObject.put("PrescriptionID", prescriptionList.get(p).getPrescriptionID());
                                        jsonObject.put("PrescriptionName", prescriptionList.get(p).getPrescriptionName());
                                        jsonObject.put("Quantity", prescriptionList.get(p).getQuantity());
                                        jsonObject.put("Unit", prescriptionList.get(p).getMeasurement());
                                        jsonObject.put("MedicineID", prescriptionList.get(p).getMedicineID());
                                        jsonObject.put("TotalQuantity", prescriptionList.get(p).getTotalQuantity());
                                        if(!(prescriptionList.get(p).getPrescriptionID().equals("null"))){
                                            if(!AppUtils.containsJson(arraySelectedPres, jsonObject)){
                                                arraySelectedPres.add(jsonObject);
                                                jsonArrayPres.put(jsonObject);
                                                Log.d("arraySelectedPres",""+arraySelectedPres);
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }


                            // The loop variable is named e, so the catch below uses a instead.
                            for ( int e = 0; e < adviceList.size(); e++){

                                Log.d("advice", adviceList.get(e).getCreateddate() + "");
                                if (ticketList.get(i).getCreateddate().equals(adviceList.get(e).getCreateddate())) {
                                    jsonObject = new JSONObject();

                                    try {

                                        jsonObject.put("AdviceID", adviceList.get(e).getAdviceID());
                                        jsonObject.put("AdviceName", adviceList.get(e).getAdviceName());
                                        if(!adviceList.get(e).getAdviceID().equals("null") && !AppUtils.containsJson(arraySelectedADvice, jsonObject)){
                                            arraySelectedADvice.add(jsonObject);
                                            jsonArrayAdvie.put(jsonObject);
                                        }

                                    } catch (JSONException a) {
                                        a.printStackTrace();
                                    }
                                }
                            }


                            // Any exception while attaching is logged, and savedbData is still
                            // called with whatever was set.
                            try {
                                data.setArraySelectedSym(arraySelectedSym);
                                data.setArraySelectedDisease(arraySelectedDisease);
                                data.setArraySelectedPres(arraySelectedPres);
                                data.setArraySelectedADvice(arraySelectedADvice);
                                data.setArraySelectedTreatMent(arraySelectedTreatMent);

                                data.setJsonArraySymptons(jsonArraySymptons);
                                data.setJsonArrayDisease(jsonArrayDisease);
                                data.setJsonArrayPres(jsonArrayPres);
                                data.setJsonArrayTreat(jsonArrayTreat);
                                data.setJsonArrayAdvie(jsonArrayAdvie);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // This call must stay in this iteration. savedbData reads DiseaseID
                            // when it builds the body, and the next iteration resets the field to
                            // null.
                            savedbData(data);




                        }else{
                            // The logged-in user goes as userName and the ticket's selected doctor
                            // and paravet as the new assignees. No child rows are sent on this
                            // path.
                            postReassignTickets(doctorid,ticketid,doctorID,paravetID,data);

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }




                }

                // Stock received while offline. The whole group shares one try, so an exception on
                // one entry skips the remaining entries but not the groups below.
                try{
                    List<ROInventory> roInventoryList = db.getROffline("Offline");
                    Log.d("roInventoryList",""+roInventoryList);
                    for (int i = 0; i < roInventoryList.size(); i++) {
                        ROInventory data = roInventoryList.get(i);

                        String id = roInventoryList.get(i).getRoID();
                        String name = roInventoryList.get(i).getRoName();
                        String quantity = roInventoryList.get(i).getRoTotalQuantity();
                        String received = roInventoryList.get(i).getRoReceivedQuantity();
                        String measurement = roInventoryList.get(i).getRoMeasure();

                        // The received quantity is passed separately from the entry, which
                        // supplies the ID, name, total and unit for the write-back.
                        postReceivedQty(id, received, data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    // Wastage and missing-medicine entries, each posted with its own request.
                    List<Wastage> wastageList = db.getWastageOffline("Offline");
                    Log.d("wastageList",""+wastageList);
                    for (int i = 0; i < wastageList.size(); i++) {
                        Wastage data = wastageList.get(i);

                        String id = wastageList.get(i).getMedicineID();
                        String name = wastageList.get(i).getMedicineName();
                        String quantity = wastageList.get(i).getQuantity();
                        String measurement = wastageList.get(i).getMeasurement();
                        String status = wastageList.get(i).getMissing();

                        postWastageQuantity(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    // Medicines added while offline, each posted by getData.
                    List<NewMedicine> newMedicineList = db.getNewMedicineOffline("Offline");
                    Log.d("newMedicineList",""+newMedicineList);
                    for (int i = 0; i < newMedicineList.size(); i++) {

                        String name = newMedicineList.get(i).getMedicineNmae();
                        String company = newMedicineList.get(i).getCompany();
                        String type = newMedicineList.get(i).getType();
                        String general = newMedicineList.get(i).getGenericName();
                        String pack = newMedicineList.get(i).getPack();
                        String quatity = newMedicineList.get(i).getQuantity();
                        String unit = newMedicineList.get(i).getUnit();

                        getData(newMedicineList.get(i));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    // AI tickets, each routed to one of three endpoints by its status and feedback
                    // flag.
                    List<AITickets> ticketAI = db.getAITicketOffline("Offline");
                    Log.d("aiticketsoffline",""+ticketAI);
                    for (int i = 0; i < ticketAI.size(); i++) {
                        final String ticketID = ticketAI.get(i).getTicketID();
                        final String appointedate = ticketAI.get(i).getAppointedate();
                        final String statusID = ticketAI.get(i).getStatusID();
                        final String statusName = ticketAI.get(i).getStatusName();
                        final String semenDate = ticketAI.get(i).getSemenDate();
                        final String breedID = ticketAI.get(i).getBreedID();
                        final String breedName = ticketAI.get(i).getBreedName();
                        final String createddate = ticketAI.get(i).getCreatedDate();
                        final int sequenceID = ticketAI.get(i).getSequenceid();
                        String latitude = ticketAI.get(i).getLatitude();
                        String longitude = ticketAI.get(i).getLongitude();
                        int feedbackStatus = ticketAI.get(i).getDays();
                        String aiRemarks = ticketAI.get(i).getRemarks();
                        String flag = ticketAI.get(i).getFeedback();
                        Log.d("sequenceidAI",latitude+longitude+feedbackStatus+aiRemarks+flag);

                        // The branches are checked in order. "Closed" with feedback flag "1" or
                        // "0" posts feedback, and "Appointed" posts the appointment. Any other
                        // case, including a null status or "Closed" with flag "2" or a null flag,
                        // posts the full AI ticket through sendAITicketsData.
                        if(statusName!=null && flag!=null && statusName.equals("Closed") && (flag.equals("1")|| flag.equals("0"))){
                            // Feedback sent from this path always carries an empty calf status.
                            String calfstatus = "";
                            postAIFeedback(doctorid,ticketID,calfstatus,flag,sequenceID,aiRemarks,feedbackStatus);
                        }else if(statusName!=null && statusName.equals("Appointed")){
                            postAIAppointment(ticketID,appointedate,createddate,sequenceID,latitude,longitude);

                        }else{
                            sendAITicketsData(ticketID,doctorid,statusID,breedID,breedName,semenDate,sequenceID,createddate,latitude,longitude,statusName);

                        }


                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    // Pre-treatment observations per ticket, each posted to the "Pre Treatment"
                    // endpoint.
                    List<CattleDetails> collectedData = db.getPreCollectedData("Offline");
                    Log.d("aiticketsoffline",""+collectedData);
                    for (int i = 0; i < collectedData.size(); i++) {
                        String id = collectedData.get(i).getTicketID();
                        String eyeColor = collectedData.get(i).getEyesColor();
                        String feasesColor = collectedData.get(i).getFeasesColor();
                        String feasesRoutine = collectedData.get(i).getFeasesRoutine();
                        String b = collectedData.get(i).getBreathingPattern();
                        String food = collectedData.get(i).getFoodIntake();
                        String temp = collectedData.get(i).getTemperature();

                        postCollectedData(collectedData.get(i));


                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try{
                    // Advisory tickets marked offline: "Appointed" ones post the appointment, all
                    // others post the closure.
                    final List<Ticket> prodetail = db.getAdTicketsOfflineOrOnlineFromTracker("Offline");
                    Log.d("adticketsoffline",""+prodetail);
                    for (Ticket pro :prodetail) {

                        Log.d("SequenceId",""+pro.getSequenceID());
                        // A null status name throws here. The catch below then ends the loop, so
                        // the remaining advisory tickets wait for the next upload.
                        if(pro.getStatusName().equals("Appointed"))
                        {
                            postAdAppointment(pro.getTicketID(),pro.getAppointedate(),pro.getCreateddate(),pro.getSequenceID());
                        }
                        else
                        {
                            // The status name is passed in the subStatus slot, so the server
                            // receives it as SubStatus.
                            sendAdTicketCloserData(pro.getTicketID(),pro.getStatusName(),doctorid,pro.getStatusID(),pro.getSequenceID(),pro.getCreateddate());
                        }


                    }
                }catch (Exception e){
                    e.printStackTrace();


                }

                // The service is started only for a record whose user ID has text after trimming.
                // A record with user ID "   " or null is not sent.
                LoginTracker record = db.getLoginTrackerRecrdOffline();
                if (record != null && record.getUserId() != null
                        && record.getUserId().trim().length() > 0) {
                    Intent loginTrackerIntent = new Intent(context, LoginTrackerIntenService.class);
                    loginTrackerIntent.putExtra("LoginTracker", record);
                    context.startService(loginTrackerIntent);
                }

            }

        }
    }
    /**
     * Builds and posts the "Treatment" body for one ticket from the collections that onReceive
     * attached to it, adding a placeholder entry to any empty symptom, prescription, treatment or
     * advice collection. When the final status code is 1, it rewrites the ticket, its tracker row
     * and every child row with the flag "Online". A failure only logs, leaving the rows as they
     * were. It reads the fields DiseaseID and doctorid while building the body, so it must run
     * before either changes.
     */
    public void savedbData(Ticket ticks) {
        final String ticketid = ticks.getTicketID();
        final String farmerID = ticks.getFarmerID();
        final String farmerName = ticks.getFarmerName();
        final String villageID = ticks.getVillageID();
        final String villageName = ticks.getVillageName();
        final String levelName = ticks.getLevelName();
        final String statusID = ticks.getStatusID();
        final String statusName = ticks.getStatusName();
        final String subStatus = ticks.getSubStatus();
        final String complaintDate = ticks.getComplaintDate();
        final String mobileNumber = ticks.getMobileNumber();
        final String latitude = ticks.getLatitude();
        final String longitude = ticks.getLongitude();
        final String appointedate = ticks.getAppointedate();
        final String cattleWeight = ticks.getCattleWeight();
        final String createddate = ticks.getCreateddate();
        Log.d("ticket",""+ticks.getCreateddate());
        final String jmfid = ticks.getJMFID();
        final String startMeter = ticks.getStartMeter();
        final String endMeter = ticks.getEndMeter();
        final String actualCattles = ticks.getActualCattles();
        final int  sequenceID = ticks.getSequenceID();
        // Reads back the collections attached in onReceive; the placeholders added below go into
        // these same objects.
        JSONArray jsonArraySymptons = ticks.getJsonArraySymptons();
        JSONArray jsonArrayDisease = ticks.getJsonArrayDisease();
        JSONArray jsonArrayPres = ticks.getJsonArrayPres();
        JSONArray jsonArrayTreat = ticks.getJsonArrayTreat();
        JSONArray jsonArrayAdvie = ticks.getJsonArrayAdvie();

        ArrayList<JSONObject> arraySelectedSym = ticks.getArraySelectedSym();
        ArrayList<JSONObject> arraySelectedDisease = ticks.getArraySelectedDisease();
        ArrayList<JSONObject> arraySelectedPres = ticks.getArraySelectedPres();
        ArrayList<JSONObject> arraySelectedADvice = ticks.getArraySelectedADvice();
        ArrayList<JSONObject> arraySelectedTreatMent = ticks.getArraySelectedTreatMent();

        Log.d("arraySelectedTreatMent",""+arraySelectedTreatMent);

        // An empty collection gets one object whose keys all hold JSONObject.NULL. Example: a
        // ticket with no symptoms sends "SymptomsID":[{"SymptomID":null,"SymptomName":null}]
        // instead of an empty array. The placeholder also goes into the list, so the response
        // handler writes a symptom row back for it.
        if(arraySelectedSym.size()==0){
            jsonObject = new JSONObject();
            try {
                jsonObject.put("SymptomID",JSONObject.NULL);
                jsonObject.put("SymptomName",JSONObject.NULL );
                arraySelectedSym.add(jsonObject);
                jsonArraySymptons.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Prescriptions get a six-key placeholder, so each field still appears with a JSON null.
        if(arraySelectedPres.size()==0){
            jsonObject = new JSONObject();
            try {
                jsonObject.put("PrescriptionID",JSONObject.NULL );
                jsonObject.put("PrescriptionName",JSONObject.NULL );
                jsonObject.put("Quantity",JSONObject.NULL);
                jsonObject.put("Unit",JSONObject.NULL);
                jsonObject.put("MedicineID",JSONObject.NULL);
                jsonObject.put("TotalQuantity",JSONObject.NULL);

                arraySelectedPres.add(jsonObject);
                jsonArrayPres.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The treatment placeholder mirrors the prescription one. Diseases get no placeholder and
        // are sent through DiseaseID alone.
        if(arraySelectedTreatMent.size()==0){
            jsonObject = new JSONObject();
            try {
                jsonObject.put("TreatmentID",JSONObject.NULL );
                jsonObject.put("TreatmentName",JSONObject.NULL);
                jsonObject.put("Quantity",JSONObject.NULL );
                jsonObject.put("Unit", JSONObject.NULL);
                jsonObject.put("MedicineID", JSONObject.NULL);
                jsonObject.put("TotalQuantity", JSONObject.NULL);
                arraySelectedTreatMent.add(jsonObject);
                jsonArrayTreat.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The advice placeholder has the two keys of an advice row.
        if(arraySelectedADvice.size()==0){
            jsonObject = new JSONObject();
            try {
                jsonObject.put("AdviceID",JSONObject.NULL);
                jsonObject.put("AdviceName",JSONObject.NULL );
                arraySelectedADvice.add(jsonObject);
                jsonArrayAdvie.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This local shadows the field, so the body is built in a new object while the field keeps
        // the last placeholder.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("TicketID",ticketid);
            jsonObject.put("Level",levelName);
            jsonObject.put("UserName",doctorid );
            jsonObject.put("StatusID", statusID);
            jsonObject.put("SubStatus",subStatus  );
            jsonObject.put("SymptomsID",jsonArraySymptons);
            // When no disease was accepted, DiseaseID is null, and org.json drops a key put with
            // null, so the body then has no DiseaseID key at all.
            jsonObject.put("DiseaseID",DiseaseID );
            jsonObject.put("Advice",jsonArrayAdvie  );
            jsonObject.put("Treatment",jsonArrayTreat );
            jsonObject.put("Prescription",jsonArrayPres);
            jsonObject.put("CattleWeight", cattleWeight);
            jsonObject.put("StartMeter", startMeter);
            jsonObject.put("EndMeter",endMeter);
            // The device created date is also the key that tied the child rows to this ticket in
            // onReceive.
            jsonObject.put("DeviceCreatedDateTime",createddate);
            jsonObject.put("ActualCattleNo",actualCattles);
            jsonObject.put("SQNO",sequenceID);
            jsonObject.put("Latitude", latitude);
            jsonObject.put("Longitude", longitude);
            Log.d("save treatment",""+ticketid + "\n"
                    +levelName + "\n"
                    +DiseaseID + "\n"
                    +jmfid + "\n"
                    +startMeter + "\n"
                    +endMeter +statusID + "\n"
                    +subStatus + "\n"
                    +jsonArraySymptons + "\n"
                    +jsonArrayDisease + "\n"
                    +jsonArrayTreat + "\n"
                    +jsonArrayPres + "\n"
                    +jsonArrayAdvie + "\n"
                    +jsonObject
            );


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body text is fixed here; getBody returns the same bytes on the first attempt and on
        // the retry.
        final String requestBody = jsonObject.toString();
        Log.d("requestBody",""+requestBody);



        // The endpoint URL comes from the stored API list under the name "Treatment".
        String URL = db.getApiDetails("Treatment").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Only the last element of "Message" decides the outcome, because the
                            // bean is replaced on every pass.
                            // [{StatusCode:1,...},{StatusCode:0,...}] ends with 0, and nothing is
                            // written. A missing key throws JSONException, which also leaves
                            // everything unchanged.
                            jsonArray = jsonObject.getJSONArray("Message");
                            loginDetailsBean = new LoginDetailsBean();
                            for (int b = 0; b < jsonArray.length(); b++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(b);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));


                            }
                            if(loginDetailsBean.getStatusCode() == 1)
                            {

                                // The tracker row is rebuilt from the values captured at the start
                                // of the method, with "1" and flag "Online" in the last two slots.
                                db.updateTicketTracker(new Ticket(ticketid,farmerID,farmerName,villageID,villageName,
                                        levelName,statusID,statusName,subStatus,complaintDate,mobileNumber,
                                        latitude,longitude, appointedate, cattleWeight, createddate, startMeter,endMeter,
                                        sequenceID, "",
                                        "1", "Online"));

                                db.updateTicket(new Ticket(ticketid,levelName,statusID,statusName,appointedate,"","",sequenceID,"1", "Online"));

                                // Each collected row, placeholders included, is written back under
                                // this ticket and created date. On Android's org.json, getString
                                // on a JSONObject.NULL value returns the text "null", so
                                // placeholder rows are stored with "null" IDs, which the offline
                                // loops in onReceive skip.
                                for(int r=0;r<arraySelectedSym.size();r++){
                                     Log.d("arraySelectedSym",""+arraySelectedSym.size());
                                        Symptom symp = new Symptom();
                                        symp.setALLSymptomsID(arraySelectedSym.get(r).getString("SymptomID"));
                                        symp.setALLSymptomsName(arraySelectedSym.get(r).getString("SymptomName"));

                                    db.updateTicketTrackerSymptoms(new Symptom(symp.getALLSymptomsID(),symp.getALLSymptomsName(),ticketid,createddate, "Online"));

                                }
                                for(int r=0;r<arraySelectedDisease.size();r++){

                                    Disease dise = new Disease();
                                    dise.setDiseaseID(arraySelectedDisease.get(r).getString("DiseaseID"));
                                    dise.setDiseaseName(arraySelectedDisease.get(r).getString("DiseaseName"));
                                    db.updateTicketTrackDisease(new Disease(dise.getDiseaseID(),dise.getDiseaseName(),ticketid,createddate, "Online"));

                                }

                                for(int r=0;r<arraySelectedPres.size();r++){
                                    Log.d("arraySelectedPres",""+arraySelectedPres);
                                    Prescription pres = new Prescription();
                                    pres.setPrescriptionID(arraySelectedPres.get(r).getString("PrescriptionID"));
                                    pres.setPrescriptionName(arraySelectedPres.get(r).getString("PrescriptionName"));
                                    pres.setQuantity(arraySelectedPres.get(r).getString("Quantity"));
                                    pres.setMeasurement(arraySelectedPres.get(r).getString("Unit"));
                                    pres.setMedicineID(arraySelectedPres.get(r).getString("MedicineID"));
                                    String totalQTY = arraySelectedPres.get(r).getString("TotalQuantity");
                                    // A placeholder, or a row without a total quantity, reads as
                                    // the text "null". In that case setTotalQuantity is not
                                    // called, and the Prescription keeps whatever its no-argument
                                    // constructor left.
                                    if(!totalQTY.equals("null"))
                                        pres.setTotalQuantity(arraySelectedPres.get(r).getString("TotalQuantity"));
                                    db.updateTicketTrackPres(new Prescription(pres.getPrescriptionID(),pres.getPrescriptionName(),ticketid,createddate,
                                            pres.getQuantity(),pres.getMeasurement(),pres.getMedicineID(),pres.getTotalQuantity(), "Online"));

                                }

                                for(int r=0;r<arraySelectedTreatMent.size();r++){
                                    Log.d("arraySelectedTreatMent",""+arraySelectedTreatMent);
                                    Treatment mentss = new Treatment();
                                    mentss.setTreatmentID(arraySelectedTreatMent.get(r).getString("TreatmentID"));
                                    mentss.setTreatmentName(arraySelectedTreatMent.get(r).getString("TreatmentName"));
                                    mentss.setQuantity(arraySelectedTreatMent.get(r).getString("Quantity"));
                                    mentss.setMeasurement(arraySelectedTreatMent.get(r).getString("Unit"));
                                    mentss.setMedicineID(arraySelectedTreatMent.get(r).getString("MedicineID"));
                                    String totalQTY = arraySelectedTreatMent.get(r).getString("TotalQuantity");
                                    // Treatments use the same guard on the total quantity.
                                    if(!totalQTY.equals("null"))
                                        mentss.setTotalQuantity(arraySelectedTreatMent.get(r).getString("TotalQuantity"));
                                    db.updateTicketTrackTreatMent(new Treatment(mentss.getTreatmentID(),mentss.getTreatmentName(),ticketid,createddate,
                                            mentss.getQuantity(),mentss.getMeasurement(),mentss.getMedicineID(),mentss.getTotalQuantity(), "Online"));

                                }
                                for(int r=0;r<arraySelectedADvice.size();r++){
                                    Log.d("arraySelectedADvice",""+arraySelectedADvice);
                                    Advice advi = new Advice();
                                    advi.setAdviceID(arraySelectedADvice.get(r).getString("AdviceID"));
                                    advi.setAdviceName(arraySelectedADvice.get(r).getString("AdviceName"));

                                    db.updateTicketTrackAdvice(new Advice(advi.getAdviceID(),advi.getAdviceName(),ticketid,createddate, "Online"));

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged here, and the ticket keeps whatever flag it
                        // had, so the offline loop can pick it up again.
                        error.printStackTrace();
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;
                        // The checks run in order. TimeoutError and NoConnectionError are tested
                        // before NetworkError because Volley's NoConnectionError extends
                        // NetworkError, and in the other order it would be logged under
                        // networkerror. The ServerError branch decodes the error body with the
                        // charset from the response headers, falling back to UTF-8.
                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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
        // The timeout is 50000 ms, with one retry and a backoff multiplier of 1.0. The retry
        // therefore waits up to 50000 + 50000 × 1.0 = 100000 ms, so a request can take about 150
        // seconds before the error listener runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);

    }

    /**
     * Posts one received-stock entry to "Stock Received by Doctor" with the user's ID, the
     * medicine ID and the received quantity. On a final status code of 1, it marks the entry
     * "Online", saves the medicine's stored quantity back with flag "Online", and deletes the
     * entry. On any failure it rewrites the entry as "Offline", so the next upload sends it again.
     */
    public void postReceivedQty(final String id, String received, final ROInventory data){
        final String roID = data.getRoID();
        final String roName = data.getRoName();
        final String roTotalQuantity = data.getRoTotalQuantity();
        final String roMeasure = data.getRoMeasure();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("DoctorID", doctorid);
            jsonObject.put("MedicineID",id);
            jsonObject.put("ReceivedQuantity", received);
            Log.i("dataaaa", id + "\n" + doctorid + "\n" + received);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("Stock Received by Doctor").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            jsonArray = jsonObject.getJSONArray("Message");
                            loginDetailsBean = new LoginDetailsBean();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));


                            }
                            // As in the treatment upload, the last "Message" element alone decides
                            // whether anything is written.
                            if(loginDetailsBean.getStatusCode() == 1)
                            {
                                // The order matters. The entry is updated first, then the
                                // medicine's current quantity is read and saved with the "Online"
                                // flag, and the entry is deleted last, so it no longer appears
                                // among offline entries.
                                db.updateROInventory(new ROInventory(roID,roName,roTotalQuantity,received,roMeasure, "Online"));
                                // the received quantity joined the stock when it was stored offline
                                String up = db.getMedicine(roID).getQuantity();
                                Log.d("medicine",""+up);

                                db.updateMedicineInventory(new Medicine(roID,roName,up,roMeasure, "Online"));
                                db.deleteROInventory(roID);

                                }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // The entry is saved back as "Offline" with the same received quantity
                        // before the error is logged, so the next upload repeats it.
                        db.updateROInventory(new ROInventory(roID,roName,roTotalQuantity,received,roMeasure, "Offline"));
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Static check that works without a broadcast. It applies the same connected-or-connecting
     * test through the application context from AppController and does not touch firstconnect.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Posts one wastage or missing entry to "Wastage & Missing Medicine", with the entry's
     * getMissing value sent as MissingOrWastage. A final status code of 1 rewrites the entry
     * "Online"; any failure rewrites it "Offline".
     */
    public void postWastageQuantity(final Wastage data){
        final String wMedicineid = data.getMedicineID();
        final String wMedicinename = data.getMedicineName();
        final String wMedQty = data.getQuantity();
        final String wMedmeasure = data.getMeasurement();
        final String wMedStatus = data.getMissing();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName",doctorid);
            jsonObject.put("MedicineID", wMedicineid);
            jsonObject.put("MedicineName",wMedicinename);
            jsonObject.put("MissingQuantity",wMedQty);
            jsonObject.put("Unit",wMedmeasure);
            jsonObject.put("MissingOrWastage", wMedStatus);

            Log.i("dataaaa", wMedicineid + "\n" + doctorid + "\n" + wMedStatus);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("Wastage & Missing Medicine").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            jsonArray = jsonObject.getJSONArray("Message");
                            loginDetailsBean = new LoginDetailsBean();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));
                                Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());

                            }
                            // Decided by the last "Message" element, as in the other single-check
                            // handlers.
                            if(loginDetailsBean.getStatusCode() == 1)
                            {
                                db.updateMedicineWastage(new Wastage(wMedicineid,wMedicinename,wMedQty,wMedmeasure,wMedStatus, "Online"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                        // A failure marks the entry "Offline" again before logging, so the next
                        // upload retries it.
                        db.updateMedicineWastage(new Wastage(wMedicineid,wMedicinename,wMedQty,wMedmeasure,wMedStatus, "Offline"));
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts a medicine added while offline to "New Medicine". A JSONException while filling the
     * body is ignored, and the fields put so far are still sent. A final status code of 1 rewrites
     * the medicine with flag "Online"; a failure rewrites it "Offline".
     */
    public void getData(final NewMedicine data) {
       final String newMedicineName = data.getMedicineNmae();
       final String newCompany = data.getCompany();
       final String newType = data.getType();
       final String newGeneric = data.getGenericName();
       final String newPack = data.getPack();
       final String newQty = data.getQuantity();
       final String newUnit = data.getUnit();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName",doctorid);
            jsonObject.put("MedicineName",newMedicineName);
            jsonObject.put("NameOfCompany",newCompany);
            jsonObject.put("Type",newType);
            jsonObject.put("GenericName",newGeneric);
            jsonObject.put("Packing",newPack);
            jsonObject.put("Quantity", newQty);
            jsonObject.put("Unit", newUnit);

            Log.i("dataaaa", newMedicineName + "\n" + doctorid + "\n" + newUnit);


        } catch (JSONException e) {
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("New Medicine").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            jsonArray = jsonObject.getJSONArray("Message");


                            loginDetailsBean = new LoginDetailsBean();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                loginDetailsBean = new LoginDetailsBean();
                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));

                            }

                            // The bean is replaced on each pass, so only the last element's code
                            // is tested here.
                            if(loginDetailsBean.getStatusCode() == 1)
                            {
                                db.updateNewMedicine(new NewMedicine(newMedicineName,newCompany,newType,newGeneric,newPack,newQty,newUnit, "Online"));

                            }




                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // The same seven values are written back with flag "Offline", so the
                        // medicine is sent again on the next upload.
                        db.updateNewMedicine(new NewMedicine(newMedicineName,newCompany,newType,newGeneric,newPack,newQty,newUnit, "Offline"));
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }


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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts an AI ticket to "AI Treatment" with an empty SubStatus, and with datetime, which
     * onReceive fills with the semen date, as InseminateDate. On a final status code of 1 both the
     * AI ticket row and its tracker row are rewritten with "1" and "Online". A failure is only
     * logged, so the rows keep their flag. The statusname and breedname arguments are used only
     * for that write-back.
     */
    public void sendAITicketsData(final String ticketid, final String userName, final String statusId, final String breedId, final String breedname, final String datetime, final int sequenceidAI, final String createddate, final String latitude, final String longitude, final String statusname) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TicketID", ticketid);
            jsonObject.put("UserName", userName);
            jsonObject.put("StatusID", statusId);
            jsonObject.put("SubStatus", "");
            jsonObject.put("InseminateDate", datetime);
            jsonObject.put("BreedID", breedId);
            jsonObject.put("DeviceCreatedDateTime", createddate);
            jsonObject.put("SQNO", sequenceidAI);
            jsonObject.put("Latitude", latitude);
            jsonObject.put("Longitude", longitude);


            Log.d("save treatment",""+latitude + "\n"
                    +longitude + "\n"
                    +ticketid + "\n"
                    +statusId + "\n" +datetime+"\n"
                    +statusId +"\n"

                    + "\n" + jsonObject

            );


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized body is rewritten: every backslash is removed, and a quote before [ or
        // after ] is dropped, so an array held as string text goes out as a JSON array. Example:
        // "X":"[1,2]" becomes "X":[1,2].
        final String requestBody = jsonObject.toString()
                .replaceAll("\\\\","")
                .replace("\"[","[")
                .replace("]\"","]");

        Log.d("requestBody",""+requestBody);

        String URL = db.getApiDetails("AI Treatment").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            jsonArray = jsonObject.getJSONArray("Message");


                            loginDetailsBean = new LoginDetailsBean();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));





                            }

                            // Both rows get the same values, so the AI ticket and its tracker stay
                            // in step after a successful upload.
                            if(loginDetailsBean.getStatusCode() == 1) {
                                db.updateAITicket(new AITickets(ticketid, statusId,statusname, breedId,breedname,datetime,sequenceidAI, "1", "Online"));
                                db.updateAITicketTracker(new AITickets(ticketid, statusId,statusname, breedId,breedname,datetime,sequenceidAI, "1", "Online"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged; the AI ticket keeps its offline flag and is
                        // posted again by a later upload.
                        error.printStackTrace();
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts an AI appointment to "Appointment". The appointmentdate argument receives the ticket's
     * created date from onReceive and is sent as DeviceCreatedDateTime. The status is checked
     * inside the loop, so each "Message" element with code 1 updates the tracker. A failure writes
     * the tracker back with "Offline".
     */
    public void postAIAppointment(final String ticketid, final String appointedate, final String appointmentdate, final int sequenceid, final String latitude, final String longitude){

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName",doctorid);
            jsonObject.put("TicketID", ticketid);
            jsonObject.put("AppointmentDate", appointedate);
            jsonObject.put("DeviceCreatedDateTime", appointmentdate);
            jsonObject.put("SQNO",sequenceid);
            jsonObject.put("Latitude", latitude);
            jsonObject.put("Longitude", longitude);

            Log.i("dataaaa", appointedate + "\n" + doctorid + "\n" + ticketid);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("Appointment").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("jsonObject", "" + jsonObject);
                            jsonArray = jsonObject.getJSONArray("Message");
                            loginDetailsBean = new LoginDetailsBean();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));
                                // Example: a Message of [{StatusCode:1},{StatusCode:1}] updates
                                // the tracker twice with the same values, while
                                // [{StatusCode:0},{StatusCode:1}] still updates it once.
                                if(loginDetailsBean.getStatusCode() == 1){
                                    db.updateAITicketTracker(new AITickets(ticketid, appointedate, "1", "Online"));
                                }



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // The failure write-back uses the same values with "Offline", so the
                        // appointment is sent again on the next upload.
                        db.updateAITicketTracker(new AITickets(ticketid, appointedate, "1", "Offline"));
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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

        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts a treatment ticket's appointment to "Appointment" and writes the tracker row with the
     * fixed status pair "07"/"Appointed", flag "Online" on status code 1 and "Offline" on failure.
     * It passes empty text in the positions where savedbData passes coordinates, cattle weight and
     * meter readings. The return value is the static outPut, read right after queuing. Volley
     * delivers responses later on the main thread, so it holds the code stored by an earlier
     * Appointment response, or 0 before any.
     */
    public int postAppointment(final String ticketid, final String appointedate, final String appointmentdate, final int sequenceid, final String latitude, final String longitude,Ticket tik){
        final String farmerID = tik.getFarmerID();
        final String farmerName = tik.getFarmerName();
        final String villageID = tik.getVillageID();
        final String villageName = tik.getVillageName();
        final String levelName = tik.getLevelName();
        final String complaintDate = tik.getComplaintDate();
        final String mobileNumber = tik.getMobileNumber();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName",doctorid);
            jsonObject.put("TicketID", ticketid);
            jsonObject.put("AppointmentDate", appointedate);
            jsonObject.put("DeviceCreatedDateTime", appointmentdate);
            jsonObject.put("SQNO",sequenceid);
            jsonObject.put("Latitude", latitude);
            jsonObject.put("Longitude", longitude);

            Log.i("dataaaa", appointedate + "\n" + doctorid + "\n" + ticketid);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("Appointment").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("jsonObject", "" + jsonObject);
                            jsonArray = jsonObject.getJSONArray("Message");
                            loginDetailsBean = new LoginDetailsBean();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));
                                // outPut is set on every element, so after the loop it holds the
                                // last element's code.
                                outPut = loginDetailsBean.getStatusCode();


                                // Checked per element, so each element with code 1 rewrites the
                                // tracker row.
                                if(loginDetailsBean.getStatusCode() == 1) {
                                    db.updateTicketTracker(new Ticket(ticketid,farmerID,farmerName,villageID,villageName,levelName,"07",
                                            "Appointed","",complaintDate,mobileNumber, "", "",
                                            appointedate, "", appointmentdate, "","", sequenceid, "",
                                            "1", "Online"));
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();


                        // The failure path writes the same row with "Offline", so the appointment
                        // stays pending.
                        db.updateTicketTracker(new Ticket(ticketid,farmerID,farmerName,villageID,villageName,levelName,"07",
                                "Appointed","",complaintDate,mobileNumber, "", "",
                                appointedate, "", appointmentdate, "","", sequenceid, "",
                                "1", "Offline"));
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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

        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);

        return outPut;
    }

    /**
     * Posts one set of pre-treatment observations for a ticket to "Pre Treatment": temperature,
     * eye, faeces, breathing, urine and food intake. Each "Message" element with code 1 rewrites
     * the local row "Online". A failure only logs, leaving the row unchanged.
     */
    public void postCollectedData(final CattleDetails data) {

        final String id = data.getTicketID();
        final String eyesColor = data.getEyesColor();
        final String feasesColor = data.getFeasesColor();
        final String feasesRoutine = data.getFeasesRoutine();
        final String pattern = data.getBreathingPattern();
        final String food = data.getFoodIntake();
        final String temp = data.getTemperature();
        final String urineColor = data.getUrineColor();


        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName",doctorid);
            jsonObject.put("TicketID", id);
            jsonObject.put("Temperature", temp);
            jsonObject.put("ColorAndCongestionInEye",eyesColor );
            jsonObject.put("ColorOfFeaces", feasesColor);
            jsonObject.put("RoutineFeaces",feasesRoutine);
            jsonObject.put("BreathingPattern",pattern);
            jsonObject.put("ColorOfUrine", urineColor);
            jsonObject.put("FoodIntake",food);

            Log.i("dataaaa",doctorid+id+temp+eyesColor+feasesColor);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("Pre Treatment").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("jsonObject", "" + jsonObject);
                            jsonArray = jsonObject.getJSONArray("Message");
                            Log.i("jsonObject1", "" + jsonArray);
                            loginDetailsBean = new LoginDetailsBean();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));
                                Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                                if(loginDetailsBean.getStatusCode() == 1){

                                    // The constructor receives the temperature second, before the
                                    // eye colour, which differs from the order of the body keys.
                                    db.updateCollectedata(new CattleDetails(id,temp,eyesColor,feasesColor, feasesRoutine,pattern,urineColor, food, "Online"));

                                }



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures only log; the row keeps its flag, so a later upload can send it
                        // again.
                        error.printStackTrace();


                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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

        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts AI feedback to "AIFeedBack". The flag goes out as FeedBackStatus and the int from
     * getDays as NoOfDays. On a final status code of 1, the AI tracker row is rewritten "Online"
     * with empty text in the slot that postAIAppointment fills with the appointment date. A
     * failure only logs.
     */
    public void postAIFeedback(final String userName, final String ticketid, final String calfstatus, final String flag, final int sequenceid, final String aiRemarks, final int feedbackStatus){


        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName",userName);
            jsonObject.put("TicketID", ticketid);
            jsonObject.put("CalfStatus", calfstatus);
            jsonObject.put("FeedBackStatus", flag);
            jsonObject.put("SQNO",sequenceid);
            jsonObject.put("AIRemarks", aiRemarks);
            jsonObject.put("NoOfDays", feedbackStatus);

            Log.i("dataaaa", flag + ticketid + "\n" + userName + "\n" + feedbackStatus);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("AIFeedBack").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("jsonObject", "" + jsonObject);
                            jsonArray = jsonObject.getJSONArray("Message");
                            Log.i("jsonObject1", "" + jsonArray);
                            loginDetailsBean = new LoginDetailsBean();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));
                                Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());

                            }
                            // Checked after the loop, so only the last element's code counts.
                            if(loginDetailsBean.getStatusCode() == 1){

                                db.updateAITicketTracker(new AITickets(ticketid, "","1", "Online"));

                            }

                        } catch (JSONException n) {
                            n.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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

        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts an advisory ticket's appointment to "Appointment", without coordinates. Each "Message"
     * element with code 1 marks the advisory tracker record "Online" through a Ticket that carries
     * only the ticket ID and the flag. Failures only log.
     */
    public void postAdAppointment(final String ticketid, final String appointedate, final String appointmentdate, final int sequenceid) {

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName",doctorid);
            jsonObject.put("TicketID", ticketid);
            jsonObject.put("AppointmentDate", appointedate);
            jsonObject.put("DeviceCreatedDateTime", appointmentdate);
            jsonObject.put("SQNO",sequenceid);

            Log.i("dataaaa", appointedate + "\n" + doctorid + "\n" + ticketid);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("Appointment").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("jsonObject", "" + jsonObject);
                            jsonArray = jsonObject.getJSONArray("Message");
                            loginDetailsBean = new LoginDetailsBean();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));
                                if(loginDetailsBean.getStatusCode() == 1) {
                                    Ticket ticket = new Ticket();
                                    ticket.setTicketID(ticketid);
                                    ticket.setFlag("Online");
                                    db.updateAdTicketTrackerRecord(ticket);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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

        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts an advisory ticket closure to "Advisory"; subStatus receives the ticket's status name
     * from onReceive. The body gets the same backslash and bracket rewriting as the AI ticket
     * body. On a final status code of 1, the advisory tracker record is marked "Online"; failures
     * only log.
     */
    public void sendAdTicketCloserData(final String ticketid, final String subStatus, final String userName, final String statusId, final int sequenceid, final String createddate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TicketID", ticketid);
            jsonObject.put("UserName", userName);
            jsonObject.put("StatusID", statusId);
            jsonObject.put("SubStatus", subStatus);
            jsonObject.put("DeviceCreatedDateTime", createddate);
            jsonObject.put("SQNO", sequenceid);

            Log.d("advisory ticket closure",""+ticketid + "\n"
                    +statusId + "\n" +createddate + "\n"
                    +statusId +"\n"

                    + "\n" + jsonObject

            );


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same rewriting as for AI tickets: backslashes removed and quoted bracket text turned
        // into raw arrays.
        final String requestBody = jsonObject.toString()
                .replaceAll("\\\\","")
                .replace("\"[","[")
                .replace("]\"","]");

        Log.d("requestBody",""+requestBody);

        String URL = db.getApiDetails("Advisory").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            jsonArray = jsonObject.getJSONArray("Message");

                            loginDetailsBean = new LoginDetailsBean();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));


                            }

                            // Only the last element's code is tested; the record is found by
                            // ticket ID alone.
                            if(loginDetailsBean.getStatusCode() == 1) {
                                Ticket ticket = new Ticket();
                                ticket.setTicketID(ticketid);
                                ticket.setFlag("Online");
                                db.updateAdTicketTrackerRecord(ticket);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));
        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);
    }

    /**
     * Posts a reassignment to "ReAssignTicket" with the user name and the chosen doctor and
     * paravet. On a final status code of 1, it writes the ticket and its tracker row with the
     * fixed status pair "08"/"Not Treated" and flag "Online", storing the new assignees in the
     * tracker row. Failures only log.
     */
    public void postReassignTickets(final String userName, final String ticketid, final String selectedDoctorID, final String selectedParavetID, Ticket data){

        final String farmerID = data.getFarmerID();
        final String farmerName = data.getFarmerName();
        final String levelName = data.getLevelName();
        final String latitude = data.getLatitude();
        final String longitude = data.getLongitude();
        String jmfid = data.getJMFID();
        final int  sequenceID = data.getSequenceID();

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("UserName", userName);
            jsonObject.put("TicketID", ticketid);
            jsonObject.put("ReAssignDoctorID",selectedDoctorID );
            jsonObject.put("ReAssignParavetID", selectedParavetID);

            Log.i("dataaaa",selectedDoctorID+selectedParavetID+ticketid + "\n" + userName + "\n");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String requestBody = jsonObject.toString();

        String URL = db.getApiDetails("ReAssignTicket").getApiUrl();

        AppUtils.trustEveryone();
        final StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, response.toString());
                        JSONArray jsonArray;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.i("jsonObject", "" + jsonObject);
                            jsonArray = jsonObject.getJSONArray("Message");
                            Log.i("jsonObject1", "" + jsonArray);
                            loginDetailsBean = new LoginDetailsBean();


                            for (int i = 0; i < jsonArray.length(); i++) {
                                loginDetailsBean = new LoginDetailsBean();
                                jsonObject = jsonArray.getJSONObject(i);

                                loginDetailsBean.setStatusCode(jsonObject.getInt("StatusCode"));
                                loginDetailsBean.setSuccessMessage(jsonObject.getString("SuccessMessage"));
                                loginDetailsBean.setErrorMessage(jsonObject.getString("ErrorMessage"));
                                Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                            }
                            if(loginDetailsBean.getStatusCode() == 1)
                            {

                                // The ticket row keeps the level and JMF ID read from the offline
                                // ticket, with the new status pair and sequence number.
                                db.updateTicket(new Ticket(ticketid,levelName,"08","Not Treated","",jmfid, "", sequenceID, "1", "Online"));

                                // String.valueOf on a null coordinate stores the text "null"
                                // rather than null.
                                db.updateTicketTracker(new Ticket(ticketid,farmerID,farmerName,"","",
                                        levelName,"08","Not Treated","","","",
                                        String.valueOf(latitude),String.valueOf(longitude), "", "", "", "","",
                                        sequenceID, "", selectedDoctorID, selectedParavetID, "1", "Online"));

                            }else{
                                loginDetailsBean.getStatusCode();
                            }


                        }  catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                ,
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Failures are only logged; the ticket's local flag is left as it was, so
                        // a later upload can send it again.
                        error.printStackTrace();
                        Log.i(TAG, "Error: "+error.getLocalizedMessage());

                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                            Log.i("servererror","Error: " + error.getMessage());
                        }else if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout","Error: " + error.getMessage());

                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror","Error: " + error.getMessage());
                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror","Error: " + error.getMessage());
                        } else if (error instanceof ParseError) {
                            Log.i("parseerror","Error: " + error.getMessage());
                        }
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

        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1,
                1.0f));

        // Adding request to volley request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_string_req);

    }
    /**
     * Callback that onReceive invokes on every broadcast with the connected-or-connecting result,
     * whether or not an upload starts.
     */
    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

}
