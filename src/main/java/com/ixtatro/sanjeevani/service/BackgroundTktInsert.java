/*
 * Periodically pulls a doctor's open and follow-up tickets from a server and mirrors them into the
 * local database. onStartCommand reads the doctor ID, opens a DatabaseHandler and starts a Timer
 * whose BgDataUpdate task fires every fifteen minutes. Between 09:00:00 and 21:00:00 local time,
 * and only when ConnectivityReceiver reports a connection, that task calls getMissedData, which
 * queues a Volley GET. A new thread then parses the response: first treatment tickets with their
 * symptoms, diseases, treatments, advices and species, then AI tickets. It inserts tickets it has
 * not seen before and updates stored ones whose sequence number has grown. onDestroy or
 * BgStopTimerinfo cancels the shared static Timer.
 */
package com.ixtatro.sanjeevani.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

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
import com.ixtatro.sanjeevani.ai.AITickets;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.ConnectivityReceiver;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundTktInsert extends Service {
    private static final String TAG = "Sanjeevani";
    /**
     * Shared by every instance and by the static BgStopTimerinfo. It is null after a stop until
     * the next start assigns a fresh Timer, which is needed because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    public static Timer t = new Timer();
    long finalvalue = 2;
    /**
     * Set to the start moment as HH:mm:ss text on each onStartCommand.
     */
    String datetime;
    /**
     * Tag passed with each request when it is added to the AppController queue.
     */
    private String tag_string_req = "str_req";
    final Handler handler = new Handler();
    /**
     * Read once per start and appended as-is to the ticket API URL in getMissedData, so a changed
     * preference only takes effect after the next onStartCommand.
     */
    String doctorid;
    /**
     * Created on each start from the application context, then used from both the timer thread and
     * the response parsing thread.
     */
    DatabaseHandler databaseHandler;
    TimerTask mTimerTask;

    /**
     * Runs on every start command. START_STICKY asks the system to recreate the service after it
     * is killed. Each call restarts the timer rather than adding to it, so repeated starts still
     * leave a single schedule.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "Starting timerkkkklhkkkk...");
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        Date dt = new Date();
        datetime = df.format(dt);
        Log.d("date", "" + datetime);
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");
        databaseHandler = new DatabaseHandler(getApplicationContext());
        StartBgServiceinfo();
        return START_STICKY;
    }

    /**
     * Cancels whatever schedule is running before creating a new one, so several start commands in
     * a row leave one periodic task. The null check is needed because BgStopTimerinfo sets the
     * field to null.
     */
    private void StartBgServiceinfo() {
        // The timer is static so BgStopTimerinfo can cancel it without a service instance. Each
        // start cancels the previous Timer and assigns a new one to it.
        if (t != null) {
            t.cancel();
        }
        t = new Timer();
        // The first run comes after 2000 ms, then one every 900000 ms, which is 15 minutes.
        // Fixed-rate scheduling fires delayed runs back to back to catch up, rather than shifting
        // all later runs.
        t.scheduleAtFixedRate(new BackgroundTktInsert.BgDataUpdate(), 2000,
                900000);

    }


    /**
     * When offline the tick does nothing, and nothing is queued for later, so a missed slot is
     * only made up by the next 15-minute tick. Any exception thrown while building or queuing the
     * request is printed and swallowed here, so it cannot reach the timer thread.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected) {
            try {
                getMissedData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the URL from the stored API entry named "Open and Follow Up Ticket" with the doctor
     * ID appended with no separator, then returns as soon as the request is queued. All database
     * writes happen later on a separate thread.
     */
    public void getMissedData() {

        String url = databaseHandler.getApiDetails("Open and Follow Up Ticket").getApiUrl() + doctorid;
        Log.i("testingopen", url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("testinopen", response);

                try {
                    // Moves parsing and every database write off the response callback. The lock
                    // on the class object makes overlapping responses run one after another, so
                    // their inserts for the same ticket ID do not interleave.
                    Thread verysimplethread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (BackgroundTktInsert.class) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // Getting JSON Array node
                                JSONArray messages = jsonObj.getJSONArray("Message");
                                // Stays 0 when the Message array is empty, so only a first message
                                // with StatusCode 1 lets anything be written. A missing Message
                                // key throws and is caught at the end, which drops the whole
                                // response.
                                int serviceid = 0;
                                if (messages != null && messages.length() > 0) {
                                    JSONObject jsonObject = messages.getJSONObject(0);
                                    // getInt throws if StatusCode is absent or not numeric, and
                                    // that also ends processing of the whole response.
                                    serviceid = jsonObject.getInt("StatusCode");
                                }


                                if (serviceid == 1) {

                                    // Both ticket arrays are read inside the same outer try, so a
                                    // missing TicketDetailsTreat key throws before any AI ticket
                                    // is read.
                                    JSONArray treatTickets = jsonObj.getJSONArray("TicketDetailsTreat");
                                    for (int i = 0; i < treatTickets.length(); i++) {
                                        try {
                                        Ticket ticket = new Ticket();
                                        JSONObject jsonobject = treatTickets.getJSONObject(i);

                                        // getString turns a JSON null into the text "null", so
                                        // this text check is what skips entries without an ID. A
                                        // missing key or a failed database call skips only this
                                        // entry.
                                        if (jsonobject.getString("TicketID") != null && !jsonobject.getString("TicketID").equals("null")) {
                                            ticket.setTicketID(jsonobject.getString("TicketID"));
                                            ticket.setFarmerID(jsonobject.getString("FarmerID"));
                                            ticket.setFarmerName(jsonobject.getString("FarmerName"));
                                            ticket.setJMFID(jsonobject.getString("JMFID"));
                                            ticket.setMobileNumber(jsonobject.getString("MobileNumber"));
                                            ticket.setLevelName(jsonobject.getString("LevelType"));
                                            ticket.setComplaintDate(jsonobject.getString("ComplaintDate"));
                                            ticket.setAppointedate(jsonobject.getString("AppointmentDate"));
                                            ticket.setStatusID(jsonobject.getString("Status"));
                                            ticket.setStatusName(jsonobject.getString("StatusName"));
                                            ticket.setVillageID(jsonobject.getString("VillageID"));
                                            ticket.setVillageName(jsonobject.getString("VillageName"));
                                            ticket.setDTAT(jsonobject.getString("DTAT"));
                                            ticket.setTotalCattles(jsonobject.getString("TotalVaccineCattle"));
                                            // optInt returns 0 instead of throwing when SQNO is
                                            // absent or not a number. This value drives the update
                                            // check in the else branch below.
                                            ticket.setSequenceID(jsonobject.optInt("SQNO"));
                                            ticket.setOtp(jsonobject.getString("OTP"));
                                            if (jsonobject.getString("Latitude") != "" && jsonobject.getString("Longitude") != "") {
                                                ticket.setLatitude(jsonobject.getString("Latitude"));
                                                ticket.setLongitude(jsonobject.getString("Longitude"));

                                            } else {
                                                ticket.setLatitude("");
                                                ticket.setLongitude("");
                                            }

                                            // Count of stored tickets with this ID. 0 leads to the
                                            // insert path below; any other value leads to the
                                            // sequence check in the else branch.
                                            int count = databaseHandler.getTicketCount(ticket.getTicketID());

                                            if (ticket.getTicketID() != null && !ticket.getTicketID().equals("null")) {
                                                // A first-time ticket is inserted only if it has one
                                                // of the five listed status names. Any other status,
                                                // like any ticket that is already stored, goes to
                                                // the sequence check in the else branch.
                                                if (count == 0 && (ticket.getStatusName().equals("Open") || ticket.getStatusName().equals("Appointed") || ticket.getStatusName().equals("Closed") || ticket.getStatusName().equals("Follow Up")|| ticket.getStatusName().equals("Reassign"))) {
                                                    Log.i("ticket", ticket.getTicketID() + " " + ticket.getFarmerName() + " " + ticket.getFarmerID() + " " + ticket.getVillageID());
                                                    if (ticket.getTicketID().equals("null")) {
                                                        Log.i("Insert: ", "not Inserting Tickets ..");
                                                    } else {
                                                        // Child rows are written before the ticket row, and
                                                        // only for a ticket seen for the first time that has
                                                        // species entries.
                                                        if (jsonobject.getJSONArray("SpeciesDetails").length() == 0) {
                                                            // continue moves straight to the next entry. A new
                                                            // ticket without species therefore gets no rows at
                                                            // all and is treated as new again on the next fetch.
                                                            continue;
                                                        }
                                                        // Each child array uses the ticket object's fields
                                                        // as scratch space, so after a loop those fields
                                                        // hold the last element's values. Child rows are
                                                        // keyed by the ticket ID, and an element whose ID or
                                                        // name is the text "null" is logged and not stored.
                                                        JSONArray symptoms = jsonobject.getJSONArray("Symptoms");
                                                        Log.i("jsonObject1", "" + symptoms.length());
                                                        for (int j = 0; j < symptoms.length(); j++) {


                                                            JSONObject jsonobject1 = symptoms.getJSONObject(j);
                                                            ticket.setSymptomID(jsonobject1.getString("SymptomID"));
                                                            ticket.setSymptomName(jsonobject1.getString("SymptomName"));
                                                            Log.i("ticket", ticket.getSymptomID() + " " + ticket.getSymptomName());
                                                            if (ticket.getSymptomID().equals("null") || ticket.getSymptomName().equals("null")) {

                                                                Log.i("Insert: ", "not Inserting Symptoms ..");
                                                            } else {
                                                                databaseHandler.addSymptomsForTicket(new Symptom(ticket.getSymptomID(), ticket.getSymptomName(), ticket.getTicketID()));
                                                            }
                                                        }


                                                        JSONArray diseases = jsonobject.getJSONArray("Diseases");
                                                        Log.i("jsonObject1", "" + diseases.length());
                                                        for (int j = 0; j < diseases.length(); j++) {

                                                            JSONObject jsonobject1 = diseases.getJSONObject(j);
                                                            ticket.setDiseaseID(jsonobject1.getString("DiseaseID"));
                                                            ticket.setDiseaseName(jsonobject1.getString("DiseaseName"));
                                                            Log.i("diss", ticket.getDiseaseID() + " " + ticket.getDiseaseName());
                                                            if (ticket.getDiseaseID().equals("null") || ticket.getDiseaseName().equals("null")) {

                                                                Log.i("Insert: ", "not Inserting Disease ..");
                                                            } else {
                                                                databaseHandler.addTicketDisease(new Disease(ticket.getDiseaseID(), ticket.getDiseaseName(), ticket.getTicketID()));
                                                            }
                                                        }

                                                        JSONArray treatments = jsonobject.getJSONArray("Treatments");
                                                        Log.i("jsonObject1", "" + treatments.length());
                                                        for (int j = 0; j < treatments.length(); j++) {

                                                            JSONObject jsonobject1 = treatments.getJSONObject(j);


                                                            // Weight, quantity, unit and medicine ID are stored
                                                            // together with the treatment, and the literal
                                                            // "Online" is passed as its last argument.
                                                            ticket.setTreatmentID(jsonobject1.getString("TreatmentID"));
                                                            ticket.setTreatmentName(jsonobject1.getString("TreatmentName"));
                                                            ticket.setCattleWeight(jsonobject1.getString("CattaleWeightInKG"));
                                                            ticket.setQuantity(jsonobject1.getString("Quantity"));

                                                            ticket.setMeasurement(jsonobject1.getString("Unit"));

                                                            ticket.setMedicineID(jsonobject1.getString("MedicineID"));

                                                            Log.i("pre", ticket.getTreatmentName() + " " + ticket.getTreatmentName());
                                                            if (ticket.getTreatmentID().equals("null") || ticket.getTreatmentName().equals("null")) {

                                                                Log.i("Insert: ", "not Inserting treatment ..");
                                                            } else {
                                                                databaseHandler.addTicketTreatment(new Treatment(ticket.getTreatmentID(), ticket.getTreatmentName(), ticket.getTicketID(), ticket.getQuantity(), ticket.getMeasurement(), ticket.getMedicineID(), ticket.getCattleWeight(), "Online"));
                                                                Log.i("databaseHandler", "" + databaseHandler.getTicketTreatment(ticket.getTicketID()));
                                                            }


                                                        }

                                                        JSONArray advices = jsonobject.getJSONArray("Advices");
                                                        Log.i("jsonObject1", "" + advices.length());
                                                        for (int j = 0; j < advices.length(); j++) {

                                                            JSONObject jsonobject1 = advices.getJSONObject(j);

                                                            ticket.setAdviceID(jsonobject1.getString("AdviceID"));
                                                            ticket.setADviceName(jsonobject1.getString("Description"));
                                                            Log.i("Advice", "" + ticket.getADviceName());

                                                            if (ticket.getAdviceID().equals("null") || ticket.getADviceName().equals("null")) {

                                                                Log.i("Insert: ", "not Inserting advices ..");
                                                            } else {

                                                                databaseHandler.addTicketAdvice(new Advice(ticket.getAdviceID(), ticket.getADviceName(), ticket.getTicketID()));

                                                                Log.i("databaseHandler", "" + databaseHandler.getTicketAdvice(ticket.getTicketID()));
                                                            }

                                                        }


                                                        // addTicket runs once per species entry. Each call
                                                        // carries that entry's species name along with the
                                                        // shared header fields, so two species give two
                                                        // addTicket calls with the same ticket ID.
                                                        JSONArray speciesDetails = jsonobject.getJSONArray("SpeciesDetails");
                                                        for (int j = 0; j < speciesDetails.length(); j++) {

                                                            JSONObject jsonobject1 = speciesDetails.getJSONObject(j);

                                                            ticket.setSpeciesID(jsonobject1.getString("SpeciesID"));
                                                            ticket.setSpeciesName(jsonobject1.getString("SpeciesName"));

                                                            Log.i("Species", "" + ticket.getSpeciesName());

                                                            if (ticket.getSpeciesID().equals("null") || ticket.getSpeciesName().equals("null")) {

                                                                Log.i("Insert: ", "not Inserting advices ..");
                                                            }

                                                            databaseHandler.addTicket(new Ticket(ticket.getTicketID(), ticket.getFarmerID(), ticket.getFarmerName(), ticket.getVillageID(), ticket.getVillageName(), ticket.getLevelName(), ticket.getStatusID(), ticket.getStatusName(), ticket.getSpeciesName(), ticket.getComplaintDate(), ticket.getMobileNumber(), ticket.getLatitude(), ticket.getLongitude(), ticket.getAppointedate(), ticket.getJMFID(), ticket.getDTAT(), ticket.getTotalCattles(), "", ticket.getSequenceID(), ticket.getOtp(), "", "","1","Online"));
                                                        }
                                                    }
                                                } else {
                                                    Log.d("Ticket exists", "Exists");
                                                    Log.d("ticket", ticket.getTicketID() + ticket.getComplaintDate());
                                                    // The stored ticket is rewritten only when the
                                                    // server's SQNO is strictly greater than the stored
                                                    // one. For example, stored 3 and incoming 4 rewrites
                                                    // it, while incoming 3 or lower leaves it as is.
                                                    // Child rows are not touched on this path.
                                                    int sequenceId1 = ticket.getSequenceID();
                                                    int sequenceid = databaseHandler.getSequenceid(ticket.getTicketID()).getSequenceID();

                                                    if (sequenceId1 > sequenceid) {
                                                        databaseHandler.updateTicket(new Ticket(ticket.getTicketID(), ticket.getFarmerID(), ticket.getFarmerName(), ticket.getVillageID(), ticket.getVillageName(), ticket.getLevelName(), ticket.getStatusID(), ticket.getStatusName(), ticket.getSpeciesName(), ticket.getComplaintDate(), ticket.getMobileNumber(), ticket.getLatitude(), ticket.getLongitude(), ticket.getAppointedate(), ticket.getJMFID(), ticket.getDTAT(), ticket.getTotalCattles(), "", ticket.getSequenceID(), ticket.getOtp(), "1","Online"));

                                                    }
                                                }
                                            }
                                        }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // AI tickets follow the same rules but have no child arrays.
                                    // They are inserted when unseen and in one of the five
                                    // statuses; otherwise they are updated only when SQNO is
                                    // larger.
                                    JSONArray aiTickets = jsonObj.getJSONArray("TicketDetailsAI");
                                    Log.i("AI", "" + aiTickets.length());
                                    for (int i = 0; i < aiTickets.length(); i++) {
                                        // Each AI entry has its own try, so a malformed entry or a
                                        // failed database call skips only that entry.
                                        try {
                                        JSONObject jsonobjectai = aiTickets.getJSONObject(i);
                                        AITickets aiTicket = new AITickets();

                                        if (jsonobjectai.getString("TicketID") != null && !jsonobjectai.getString("TicketID").equals("null")) {
                                            aiTicket.setTicketID(jsonobjectai.getString("TicketID"));
                                            aiTicket.setFarmerID(jsonobjectai.getString("FarmerID"));
                                            aiTicket.setFarmerName(jsonobjectai.getString("FarmerName"));
                                            aiTicket.setVillageID(jsonobjectai.getString("VillageID"));
                                            aiTicket.setVillageName(jsonobjectai.getString("VillageName"));
                                            aiTicket.setStatusID(jsonobjectai.getString("Status"));
                                            aiTicket.setStatusName(jsonobjectai.getString("StatusName"));
                                            aiTicket.setBreedID(jsonobjectai.getString("BreedID"));
                                            aiTicket.setBreedName(jsonobjectai.getString("BreedName"));
                                            aiTicket.setMobileNumber(jsonobjectai.getString("MobileNumber"));
                                            aiTicket.setComplaintDate(jsonobjectai.getString("ComplaintDate"));
                                            // Unlike treatment tickets, latitude and longitude are
                                            // copied as received, with no empty-string branch.
                                            aiTicket.setLatitude(jsonobjectai.getString("Latitude"));
                                            aiTicket.setLongitude(jsonobjectai.getString("Longitude"));
                                            aiTicket.setAppointedate(jsonobjectai.getString("AppointmentDate"));
                                            aiTicket.setATAT(jsonobjectai.getString("ATAT"));
                                            aiTicket.setDTAT(jsonobjectai.getString("DTAT"));
                                            aiTicket.setSequenceid(jsonobjectai.optInt("SQNO"));
                                            aiTicket.setOtp(jsonobjectai.getString("OTP"));


                                            if (!aiTicket.getTicketID().equals("null")) {
                                                if (databaseHandler.getAITicketCount(aiTicket.getTicketID()) == 0 && (aiTicket.getStatusName().equals("Open") || aiTicket.getStatusName().equals("Appointed") || aiTicket.getStatusName().equals("Closed") || aiTicket.getStatusName().equals("Follow Up")|| aiTicket.getStatusName().equals("Reassign"))) {

                                                    databaseHandler.addAITicket(new AITickets(aiTicket.getTicketID(), aiTicket.getFarmerID(), aiTicket.getFarmerName(), aiTicket.getVillageID(), aiTicket.getVillageName(), aiTicket.getStatusID(), aiTicket.getStatusName(), aiTicket.getBreedID(), aiTicket.getBreedName(), aiTicket.getComplaintDate(), aiTicket.getMobileNumber(), aiTicket.getLatitude(), aiTicket.getLongitude(), aiTicket.getAppointedate(), aiTicket.getATAT(), aiTicket.getDTAT(), "", aiTicket.getSequenceid(), aiTicket.getOtp(), "", "", "1","Online"));
                                                } else {
                                                    Log.d("Ticket exists", "Exists");
                                                    int sequenceId1 = aiTicket.getSequenceid();
                                                    Log.d("seq", aiTicket.getSequenceid() + "\n" + aiTicket.getStatusName());
                                                    int sequenceid = databaseHandler.getAITicket(aiTicket.getTicketID()).getSequenceid();

                                                    // Same strict comparison as for treatment tickets:
                                                    // an equal SQNO leaves the stored AI ticket
                                                    // unchanged.
                                                    if (sequenceId1 > sequenceid) {
                                                        databaseHandler.updateAITicket(new AITickets(aiTicket.getTicketID(), aiTicket.getFarmerID(), aiTicket.getFarmerName(), aiTicket.getVillageID(), aiTicket.getVillageName(), aiTicket.getStatusID(), aiTicket.getStatusName(), aiTicket.getBreedID(), aiTicket.getBreedName(), aiTicket.getComplaintDate(), aiTicket.getMobileNumber(), aiTicket.getLatitude(), aiTicket.getLongitude(), aiTicket.getAppointedate(), aiTicket.getATAT(), aiTicket.getDTAT(), "", aiTicket.getSequenceid(), aiTicket.getOtp(), "", "", "1","Online"));
                                                    }
                                                }
                                            }
                                        }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            }
                        }
                    });


                    verysimplethread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            // Failures are only logged here; no retry is scheduled beyond the request's retry
            // policy, so the next attempt is the next timer tick. In Volley, NoConnectionError
            // extends NetworkError, so testing TimeoutError and NoConnectionError before
            // NetworkError keeps them in their own branch.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                // The response can be null for errors that had no HTTP reply. It is only read in
                // the ServerError branch, which Volley raises after a reply has arrived.
                NetworkResponse response = error.networkResponse;
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());


                } else if (error instanceof AuthFailureError) {

                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    try {
                        // Decodes the body with the charset named in the response headers, falling
                        // back to UTF-8. A body that is not JSON only prints a stack trace before
                        // the log line below.
                        String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONObject data = new JSONObject(responseBody);
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {

                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError) {

                    Log.i("parseerror", "Error: " + error.getMessage());
                }

            }


        }) {

            // Overrides the Content-Type that Volley reports for this request.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // Each attempt gets 50000 ms, with one retry. DefaultRetryPolicy adds timeout times
        // multiplier on each retry, so a multiplier of 1.0 makes the retry's timeout 100000 ms. Up
        // to about 150 seconds can pass before the error listener runs.
        int socketTimeout = 50000;

        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * The start is inclusive and the end exclusive. With 09:00:00 to 21:00:00, a current time of
     * 09:00:00 returns true and 21:00:00 returns false. Input that is not strict two-digit
     * HH:MM:SS with hours 00 to 23 throws IllegalArgumentException, so "9:00:00" is rejected. All
     * three strings parse to times on the same base date, so the Calendars compare by time of day
     * alone.
     */
    public static boolean isTimeBetweenTwoTime(String startTime, String endTime, String currentTime) throws ParseException {

        String timePattern = "^([0-1][0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
        if (!startTime.matches(timePattern) || !endTime.matches(timePattern) || !currentTime.matches(timePattern)) {
            throw new IllegalArgumentException("Not a valid time, expecting HH:MM:SS format");
        }

        boolean valid = false;
        //Start Time
        String inTime = startTime;
        Date inTimeDate = new SimpleDateFormat("HH:mm:ss").parse(inTime);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(inTimeDate);

        //Current Time
        Date checkTimeDate = new SimpleDateFormat("HH:mm:ss").parse(currentTime);
        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTime(checkTimeDate);

        //End Time
        Date finalTimeDate = new SimpleDateFormat("HH:mm:ss").parse(endTime);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(finalTimeDate);


        // Plain string comparison orders the times correctly here because the pattern forces
        // fixed-width, zero-padded fields. Example: with start 22:00:00 and end 02:00:00, the end
        // moves to 02:00 the next day. A current time of 01:00:00 also moves to the next day, so
        // it falls after the start and before the end, and the method returns true.
        if (endTime.compareTo(startTime) < 0) {
            // range crosses midnight, move end and current time to the next day
            calendar2.add(Calendar.DATE, 1);
            calendar3.add(Calendar.DATE, 1);
        }


        java.util.Date actualTime = calendar3.getTime();
        if ((actualTime.after(calendar1.getTime()) ||
                actualTime.compareTo(calendar1.getTime()) == 0)
                && actualTime.before(calendar2.getTime())) {
            valid = true;
        }
        return valid;
    }

    /**
     * Cancels the timer when the service stops. A request already queued, or a parsing thread
     * already running, still runs to the end.
     */
    @Override
    public void onDestroy() {
        BgStopTimerinfo();
        super.onDestroy();
    }

    /**
     * Static so that the schedule can be stopped without a service instance. A second call after a
     * stop does nothing, because t is then null.
     */
    public static void BgStopTimerinfo() {
        if (t != null){
            Log.i("InfotimerBg", "timerstoped");
            t.cancel();
            t= null;
        }


    }

    /**
     * Returning null means clients cannot bind, so the service runs only through start commands.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Runs on the Timer's own background thread. Catching every exception in run matters because
     * an exception that escapes TimerTask.run ends the Timer thread and stops all later ticks.
     */
    private class BgDataUpdate extends TimerTask {

        public BgDataUpdate() {

        }


        @Override
        public void run() {
            Log.i("InfotimerBg", "timer running..");
            try {
                DateFormat df = new SimpleDateFormat("HH:mm:ss");
                Date dt = new Date();
                String datetime22 = df.format(dt);
                // The fetch window is fixed at 09:00:00 up to but not including 21:00:00, in
                // device local time. Outside it, the tick only logs and returns.
                String startdatetime = "09:00:00";
                String enddatetime = "21:00:00";
                boolean valid = isTimeBetweenTwoTime(startdatetime, enddatetime, datetime22);
                if (valid == true) {
                    Log.d(TAG, "Infotimer----> timerrunning..");
                    checkConnection();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
