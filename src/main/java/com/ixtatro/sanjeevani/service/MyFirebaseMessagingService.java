/*
 * Receives push messages and keeps the local database in step with the server. A data payload is
 * rebuilt into JSON in onMessageReceived and handed to handleDataMessage. That method picks a
 * branch from the notification body: tickets, AI tickets, medicines, breed stock or AD tickets,
 * each written or updated through DatabaseHandler. It then either broadcasts "pushNotification"
 * in-process with a sound when the app is in the foreground, or posts a system notification
 * through showNotificationMessage. The fields databaseHandler, sequenceid, speciesName,
 * ticketExist and aiTicket are reassigned while a message is processed rather than being passed
 * between methods.
 */
package com.ixtatro.sanjeevani.service;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtatro.sanjeevani.ai.AIAppointmentActivity;
import com.ixtatro.sanjeevani.ai.AITickets;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.treatment.AppointmentActivity;
import com.ixtatro.sanjeevani.utils.NotificationUtils;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as the app's messaging service: token refreshes go to preferences, and each incoming
 * message is parsed and persisted before the user is alerted.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned by the two showNotification helpers on every call; handleNotification and
     * handleDataMessage each create a local NotificationUtils of the same name instead of using
     * this field.
     */
    private NotificationUtils notificationUtils;
    /**
     * Replaced with a new DatabaseHandler at the start of every handleDataMessage call, so it
     * always refers to the handler for the message being processed.
     */
    DatabaseHandler databaseHandler;
    MediaPlayer mediaPlayer;
    Random random;
    /**
     * Holds the SQNO of the "New Ticket" entry being processed; it is compared with the stored
     * ticket's sequence ID to decide whether the pushed copy is newer.
     */
    int sequenceid;
    /**
     * Takes the SpeciesName of the last SpeciesDetails item read. Nothing resets it between
     * entries or messages, so an entry with an empty SpeciesDetails array is saved with whatever
     * value it already held.
     */
    String speciesName;

    String RandomAudioFileName = "ABCDEFGHIJKLMNOP";
    /**
     * Receives the stored copy of an existing ticket in the "New Ticket" update path; its status
     * decides whether the "Open" overwrite branch runs.
     */
    Ticket ticketExist = new Ticket();
    /**
     * Receives the stored AI ticket when a pushed AI ticket ID already exists locally.
     */
    AITickets aiTicket = new AITickets();


    /**
     * A new push token: kept under "regId" in the "ah_firebase" preferences, where LoginActivity
     * reads it, and announced with the local "registrationComplete" broadcast.
     */
    @Override
    public void onNewToken(String token) {
        // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk in the background, but the new
        // value is already visible to in-memory reads of the same preferences when the broadcast
        // below is delivered.
        getApplicationContext().getSharedPreferences("ah_firebase", 0).edit().putString("regId", token).apply();
        // LocalBroadcastManager delivers only to receivers registered through it inside this app
        // process; no other app can see this intent.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    /**
     * Checks the notification payload and the data payload separately, so a message that carries
     * both is handled twice: once as a plain alert and once as a database sync.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            // Only the body text is forwarded; the title of the notification payload is not used
            // on this path.
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            // turn the map's toString form into parseable JSON
            String json = new String(remoteMessage.getData().toString()).replace("message=", "\"message\":");
            // Example: a data map holding only the key "message" with the value
            // {"notification":{...},"data":[...]} prints as {message={...}} and becomes
            // {"message":{...}} after the replace. Any other key in the map stays unquoted and
            // fails to parse.
            Log.d("outttttt", "" + json);
            try {
                // Android's JSONObject(String) reads the first complete value from the text, so
                // characters after the outer object's closing brace are not parsed.
                JSONObject jsonObject = new JSONObject(json + "}");
                handleDataMessage(jsonObject);
            } catch (Exception e) {
                // Any parse or handling failure is only logged; the message is dropped and nothing
                // propagates back to the messaging service.
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Does something only while the app is in the foreground, where it relays the body to open
     * screens and plays a sound. In the background this method does nothing.
     */
    private void handleNotification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            // Screens that want live alerts must register a local receiver for the
            // "pushNotification" action and read the "message" extra.
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    /**
     * Expects {"message":{"notification":{"title","body","Time"},"data":[...]}}. The body,
     * compared ignoring case, selects the branch, and each branch walks the data array. Any
     * missing required key throws JSONException, which is caught at the bottom: later entries and
     * the notification step are skipped, but rows already written for earlier entries stay in the
     * database.
     */
    private void handleDataMessage(JSONObject jsonObject) {

        Log.e(TAG, "push json: " + jsonObject.toString());

        // A fresh handler is built for every message and kept in the field for the rest of this
        // call.
        databaseHandler = new DatabaseHandler(getApplicationContext());

        try {

            JSONObject object = jsonObject.getJSONObject("message");


            JSONObject jsonObject1 = object.getJSONObject("notification");
            String title = jsonObject1.getString("title");
            String message = jsonObject1.getString("body");
            Log.d("body", "" + message);
            // The key is "Time" with a capital T; its value is used only as the timestamp for the
            // system notification.
            String timestamp = jsonObject1.getString("Time");

            // Read before any branch is chosen, so a "data" array must be present even for bodies
            // whose branch does nothing, such as the alert bodies; otherwise no notification is
            // shown.
            JSONArray jsonArray = object.getJSONArray("data");

            if (message.equalsIgnoreCase("New Ticket")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // One Ticket serves as a scratch holder for every sub-array of this entry;
                    // each setter overwrites the previous item's values before the row is built.
                    Ticket ticket = new Ticket();
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String ticketID = jsonObject2.getString("TicketID");
                    String farmerID = jsonObject2.getString("FarmerID");
                    String farmerName = jsonObject2.getString("FarmerName");
                    String levelType = jsonObject2.getString("LevelType");
                    String complaintDate = jsonObject2.getString("ComplaintDate");
                    String status = jsonObject2.getString("Status");
                    String statusName = jsonObject2.getString("StatusName");
                    String villageID = jsonObject2.getString("VillageID");
                    String villageName = jsonObject2.getString("VillageName");
                    String mobileNo = jsonObject2.getString("PhoneNum");
                    String latitude = jsonObject2.getString("Latitude");
                    String longitude = jsonObject2.getString("Longitude");
                    String DTAT=jsonObject2.getString("DTAT");
                    // optString returns "" when the key is missing, while every getString here
                    // throws. This makes TotalVaccineCattle the only optional field of a ticket
                    // entry.
                    String TotalVaccineCattle=jsonObject2.optString("TotalVaccineCattle");
                    // org.json's getInt also accepts a numeric string such as "7", but throws for
                    // non-numeric text or a missing key.
                    sequenceid = jsonObject2.getInt("SQNO");
                    String otp = jsonObject2.getString("OTP");

                    // A count of zero for this ticket ID selects the insert path; any other count
                    // selects the update rules in the else branch.
                    if (databaseHandler.getTicketCount(ticketID) == 0) {

                        // Child rows for symptoms, diseases, treatments and advice are written
                        // before the ticket row at the end. If one of the later arrays is missing,
                        // those child rows remain stored without a ticket row, and the next push
                        // for this ID again takes this insert path.
                        JSONArray tickets = jsonObject2.getJSONArray("Symptoms");
                        Log.i("jsonObject1", "" + tickets.length());
                        for (int j = 0; j < tickets.length(); j++) {
                            JSONObject o = tickets.getJSONObject(j);
                            ticket.setSymptomID(o.getString("SymptomID"));
                            ticket.setSymptomName(o.getString("SymptomName"));
                            Log.i("ticket", ticket.getSymptomID() + " " + ticket.getSymptomName());
                            databaseHandler.addSymptomsForTicket(new Symptom(ticket.getSymptomID(), ticket.getSymptomName(), ticketID));
                        }

                        JSONArray diseases = jsonObject2.getJSONArray("Disease");
                        Log.i("jsonObject1", "" + diseases.length());
                        for (int j = 0; j < diseases.length(); j++) {
                            JSONObject o = diseases.getJSONObject(j);
                            ticket.setDiseaseID(o.getString("DiseaseID"));
                            ticket.setDiseaseName(o.getString("DiseaseName"));
                            Log.i("diss", ticket.getDiseaseID() + " " + ticket.getDiseaseName());
                            databaseHandler.addTicketDisease(new Disease(ticket.getDiseaseID(), ticket.getDiseaseName(), ticketID));
                        }

                        JSONArray treatment = jsonObject2.getJSONArray("Treatment");
                        Log.i("jsonObject1", "" + treatment.length());
                        for (int j = 0; j < treatment.length(); j++) {
                            JSONObject o = treatment.getJSONObject(j);
                            ticket.setTreatmentID(o.getString("TreatmentID"));
                            ticket.setTreatmentName(o.getString("TreatmentName"));
                            ticket.setCattleWeight(o.getString("CattaleWeightInKG"));
                            ticket.setQuantity(o.getString("Quantity"));
                            ticket.setMeasurement(o.getString("Unit"));
                            ticket.setMedicineID(o.getString("MedicineID"));
                            Log.i("treat", ticket.getTreatmentID() + " " + ticket.getTreatmentName() + " " + ticketID);
                            // The Treatment constructor order differs from the read order: ID,
                            // name, ticket ID, quantity, unit, medicine ID, cattle weight, then
                            // the fixed "Online" flag.
                            databaseHandler.addTicketTreatment(new Treatment(ticket.getTreatmentID(), ticket.getTreatmentName(), ticketID, ticket.getQuantity(), ticket.getMeasurement(), ticket.getMedicineID(), ticket.getCattleWeight(),"Online"));
                            // Reads every treatment row of the ticket back after each insert, only
                            // to log them.
                            Log.i("databaseHandler", "" + databaseHandler.getTicketTreatment(ticketID));
                        }

                        JSONArray advice = jsonObject2.getJSONArray("Advice");
                        Log.i("jsonObject1", "" + advice.length());
                        for (int j = 0; j < advice.length(); j++) {
                            JSONObject o = advice.getJSONObject(j);
                            ticket.setAdviceID(o.getString("AdviceID"));
                            ticket.setADviceName(o.getString("Description"));
                            Log.i("Advice", "" + ticket.getADviceName());
                            databaseHandler.addTicketAdvice(new Advice(ticket.getAdviceID(), ticket.getADviceName(), ticketID));
                            Log.i("databaseHandler", "" + databaseHandler.getTicketAdvice(ticketID));

                        }

                        // This array only decides speciesName; the last item wins. For example,
                        // items for cow then buffalo leave "buffalo", which is stored with the
                        // ticket.
                        JSONArray species = jsonObject2.getJSONArray("SpeciesDetails");
                        for (int j = 0; j < species.length(); j++) {
                            JSONObject o = species.getJSONObject(j);
                            ticket.setSpeciesID(o.getString("SpeciesID"));
                            ticket.setSpeciesName(o.getString("SpeciesName"));
                            speciesName = ticket.getSpeciesName();
                            Log.i("Species", "" + ticket.getSpeciesName());
                            // getString returns the text "null" for a JSON null, which is why the
                            // comparison is made against that literal. A match is only logged; no
                            // row is skipped.
                            if (ticket.getSpeciesID().equals("null") || ticket.getSpeciesName().equals("null")) {
                                Log.i("Insert: ", "not Inserting advices ..");
                            }
                        }

                        // Written last, after all child rows. The blank strings, "1" and "Online"
                        // are fixed values, and sequenceid carries this entry's SQNO.
                        databaseHandler.addTicket(new Ticket(ticketID, farmerID, farmerName, villageID, villageName, levelType, status, statusName, speciesName, complaintDate, mobileNo,latitude,longitude,"","",DTAT,TotalVaccineCattle,"",sequenceid,otp,"1","Online"));

                    } else {
                        Log.d("Ticket Already Exists", "Ticket Already Exists");
                        // Kept in the field so the "Open" check below can read the stored status
                        // when the sequence test fails.
                        ticketExist = databaseHandler.getTicket(ticketID);
                        // The stored ticket is overwritten only when the pushed SQNO is strictly
                        // higher and the pushed status is exactly "Follow Up" (case-sensitive).
                        // Example: stored 3, pushed 4 with "Follow Up" updates; pushed 3 or 2
                        // falls through to the "Open" check.
                        if (sequenceid > databaseHandler.getTicket(ticketID).getSequenceID() && statusName.equals("Follow Up")) {
                            JSONArray speciesDetails = jsonObject2.getJSONArray("SpeciesDetails");
                            // Unlike the insert path, speciesName is set before the row is
                            // written, so the updated ticket carries this push's last SpeciesName.
                            for (int j = 0; j < speciesDetails.length(); j++) speciesName = speciesDetails.getJSONObject(j).getString("SpeciesName");
                            databaseHandler.updateTicketPush(new Ticket(ticketID, farmerID, farmerName, villageID, villageName, levelType, status, statusName, speciesName, complaintDate, mobileNo,latitude,longitude,"","",DTAT,TotalVaccineCattle,"",sequenceid,otp,"1","Online"));

                            // These calls use the update methods rather than the add methods used
                            // for a new ticket; how they match existing rows is decided inside
                            // DatabaseHandler.
                            JSONArray tickets = jsonObject2.getJSONArray("Symptoms");
                            Log.i("jsonObject1", "" + tickets.length());
                            for (int j = 0; j < tickets.length(); j++) {
                                JSONObject o = tickets.getJSONObject(j);
                                ticket.setSymptomID(o.getString("SymptomID"));
                                ticket.setSymptomName(o.getString("SymptomName"));
                                Log.i("ticket", ticket.getSymptomID() + " " + ticket.getSymptomName());
                                databaseHandler.updateTicketSymptoms(new Symptom(ticket.getSymptomID(), ticket.getSymptomName(), ticketID));
                            }

                            JSONArray diseases = jsonObject2.getJSONArray("Disease");
                            Log.i("jsonObject1", "" + diseases.length());
                            for (int j = 0; j < diseases.length(); j++) {
                                JSONObject o = diseases.getJSONObject(j);
                                ticket.setDiseaseID(o.getString("DiseaseID"));
                                ticket.setDiseaseName(o.getString("DiseaseName"));
                                Log.i("diss", ticket.getDiseaseID() + " " + ticket.getDiseaseName());
                                databaseHandler.updateTicketDisease(new Disease(ticket.getDiseaseID(), ticket.getDiseaseName(), ticketID));
                            }

                            JSONArray treatment = jsonObject2.getJSONArray("Treatment");
                            Log.i("jsonObject1", "" + treatment.length());
                            for (int j = 0; j < treatment.length(); j++) {
                                JSONObject o = treatment.getJSONObject(j);
                                ticket.setTreatmentID(o.getString("TreatmentID"));
                                ticket.setTreatmentName(o.getString("TreatmentName"));
                                ticket.setCattleWeight(o.getString("CattaleWeightInKG"));
                                ticket.setQuantity(o.getString("Quantity"));
                                ticket.setMeasurement(o.getString("Unit"));
                                ticket.setMedicineID(o.getString("MedicineID"));
                                Log.i("treat", ticket.getTreatmentID() + " " + ticket.getTreatmentName() + " " + ticketID);
                                databaseHandler.updateTicketTreatment(new Treatment(ticket.getTreatmentID(), ticket.getTreatmentName(), ticketID, ticket.getQuantity(), ticket.getMeasurement(), ticket.getMedicineID(), ticket.getCattleWeight(),"Online"));
                                Log.i("databaseHandler", "" + databaseHandler.getTicketTreatment(ticketID));

                            }

                            JSONArray advice = jsonObject2.getJSONArray("Advice");
                            Log.i("jsonObject1", "" + advice.length());
                            for (int j = 0; j < advice.length(); j++) {
                                JSONObject o = advice.getJSONObject(j);
                                ticket.setAdviceID(o.getString("AdviceID"));
                                ticket.setADviceName(o.getString("Description"));
                                Log.i("Advice", "" + ticket.getADviceName());
                                databaseHandler.updateTicketAdvice(new Advice(ticket.getAdviceID(), ticket.getADviceName(), ticketID));
                                Log.i("databaseHandler", "" + databaseHandler.getTicketAdvice(ticketID));

                            }

                            // Repeats the species pass after the update; it leaves speciesName
                            // with the same value already computed above.
                            JSONArray species = jsonObject2.getJSONArray("SpeciesDetails");
                            for (int j = 0; j < species.length(); j++) {
                                JSONObject o = species.getJSONObject(j);
                                ticket.setSpeciesID(o.getString("SpeciesID"));
                                ticket.setSpeciesName(o.getString("SpeciesName"));
                                speciesName = ticket.getSpeciesName();
                                Log.i("Species", "" + ticket.getSpeciesName());
                                if (ticket.getSpeciesID().equals("null") || ticket.getSpeciesName().equals("null")) {
                                    Log.i("Insert: ", "not Inserting advices ..");
                                }
                            }

                        } else if (ticketExist.getStatusName().equals("Open")) {
                            JSONArray speciesDetails = jsonObject2.getJSONArray("SpeciesDetails");
                            for (int j = 0; j < speciesDetails.length(); j++) speciesName = speciesDetails.getJSONObject(j).getString("SpeciesName");
                            // Same field order as the insert, with blanks in the
                            // TotalVaccineCattle and OTP positions.
                            databaseHandler.updateTicketPush(new Ticket(ticketID, farmerID, farmerName, villageID, villageName, levelType, status, statusName, speciesName, complaintDate, mobileNo,latitude,longitude,"","",DTAT,"","",sequenceid,"","1","Online"));
                            JSONArray tickets = jsonObject2.getJSONArray("Symptoms");
                            Log.i("jsonObject1", "" + tickets.length());
                            for (int j = 0; j < tickets.length(); j++) {
                                JSONObject o = tickets.getJSONObject(j);
                                ticket.setSymptomID(o.getString("SymptomID"));
                                ticket.setSymptomName(o.getString("SymptomName"));
                                Log.i("ticket", ticket.getSymptomID() + " " + ticket.getSymptomName());
                                databaseHandler.updateTicketSymptoms(new Symptom(ticket.getSymptomID(), ticket.getSymptomName(), ticketID));
                            }

                            JSONArray diseases = jsonObject2.getJSONArray("Disease");
                            Log.i("jsonObject1", "" + diseases.length());
                            for (int j = 0; j < diseases.length(); j++) {
                                JSONObject o = diseases.getJSONObject(j);
                                ticket.setDiseaseID(o.getString("DiseaseID"));
                                ticket.setDiseaseName(o.getString("DiseaseName"));
                                Log.i("diss", ticket.getDiseaseID() + " " + ticket.getDiseaseName());
                                databaseHandler.updateTicketDisease(new Disease(ticket.getDiseaseID(), ticket.getDiseaseName(), ticketID));
                            }

                            JSONArray treatment = jsonObject2.getJSONArray("Treatment");
                            Log.i("jsonObject1", "" + treatment.length());
                            for (int j = 0; j < treatment.length(); j++) {
                                JSONObject o = treatment.getJSONObject(j);
                                ticket.setTreatmentID(o.getString("TreatmentID"));
                                ticket.setTreatmentName(o.getString("TreatmentName"));
                                ticket.setCattleWeight(o.getString("CattaleWeightInKG"));
                                ticket.setQuantity(o.getString("Quantity"));
                                ticket.setMeasurement(o.getString("Unit"));
                                ticket.setMedicineID(o.getString("MedicineID"));
                                Log.i("treat", ticket.getTreatmentID() + " " + ticket.getTreatmentName() + " " + ticketID);
                                databaseHandler.updateTicketTreatment(new Treatment(ticket.getTreatmentID(), ticket.getTreatmentName(), ticketID, ticket.getQuantity(), ticket.getMeasurement(), ticket.getMedicineID(), ticket.getCattleWeight(),"Online"));
                                Log.i("databaseHandler", "" + databaseHandler.getTicketTreatment(ticketID));

                            }

                            JSONArray advice = jsonObject2.getJSONArray("Advice");
                            Log.i("jsonObject1", "" + advice.length());
                            for (int j = 0; j < advice.length(); j++) {
                                JSONObject o = advice.getJSONObject(j);
                                ticket.setAdviceID(o.getString("AdviceID"));
                                ticket.setADviceName(o.getString("Description"));
                                Log.i("Advice", "" + ticket.getADviceName());
                                databaseHandler.updateTicketAdvice(new Advice(ticket.getAdviceID(), ticket.getADviceName(), ticketID));
                                Log.i("databaseHandler", "" + databaseHandler.getTicketAdvice(ticketID));

                            }

                            JSONArray species = jsonObject2.getJSONArray("SpeciesDetails");
                            for (int j = 0; j < species.length(); j++) {
                                JSONObject o = species.getJSONObject(j);
                                ticket.setSpeciesID(o.getString("SpeciesID"));
                                ticket.setSpeciesName(o.getString("SpeciesName"));
                                speciesName = ticket.getSpeciesName();
                                Log.i("Species", "" + ticket.getSpeciesName());
                                if (ticket.getSpeciesID().equals("null") || ticket.getSpeciesName().equals("null")) {
                                    Log.i("Insert: ", "not Inserting advices ..");
                                }
                            }
                        }
                    }

                }
            } else if (message.equalsIgnoreCase("New AI Ticket")) {
                // Each entry gets its own AITickets object filled straight from the JSON, so no
                // values carry over between entries.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    AITickets tickets = new AITickets();
                    Log.i("Insert: ", "not Inserting AI tickets");
                    tickets.setTicketID(jsonObject2.getString("TicketID"));
                    Log.i("Insert: ", "" + tickets.getTicketID());
                    tickets.setFarmerID(jsonObject2.getString("FarmerID"));
                    tickets.setFarmerName(jsonObject2.getString("FarmerName"));
                    tickets.setVillageID(jsonObject2.getString("VillageID"));
                    tickets.setVillageName(jsonObject2.getString("VillageName"));
                    tickets.setStatusID(jsonObject2.getString("Status"));
                    tickets.setStatusName(jsonObject2.getString("StatusName"));
                    tickets.setBreedID(jsonObject2.getString("BreedID"));
                    tickets.setBreedName(jsonObject2.getString("BreedName"));
                    tickets.setMobileNumber(jsonObject2.getString("PhoneNum"));
                    tickets.setComplaintDate(jsonObject2.getString("ComplaintDate"));
                    tickets.setLatitude(jsonObject2.getString("Latitude"));
                    tickets.setLongitude(jsonObject2.getString("Longitude"));
                    tickets.setATAT(jsonObject2.getString("ATAT"));
                    tickets.setDTAT(jsonObject2.getString("DTAT"));
                    // SQNO is read as an int here, as for general tickets, and drives the
                    // newer-copy test below.
                    tickets.setSequenceid(jsonObject2.getInt("SQNO"));
                    tickets.setOtp(jsonObject2.getString("OTP"));

                    // An entry whose TicketID is JSON null reads as "null" and is skipped without
                    // any write.
                    if (tickets.getTicketID().equals("null")) {
                        Log.i("Insert: ", "not Inserting AI tickets ..");
                    } else {
                        if (databaseHandler.getAITicketCount(tickets.getTicketID()) == 0) {
                            // Built from the filled object plus fixed values: blanks in four
                            // positions, then "1" and "Online".
                            databaseHandler.addAITicket(new AITickets(tickets.getTicketID(), tickets.getFarmerID(), tickets.getFarmerName(), tickets.getVillageID(), tickets.getVillageName(), tickets.getStatusID(), tickets.getStatusName(), tickets.getBreedID(), tickets.getBreedName(), tickets.getComplaintDate(), tickets.getMobileNumber(), tickets.getLatitude(), tickets.getLongitude(), "", tickets.getATAT(), tickets.getDTAT(), "", tickets.getSequenceid(), tickets.getOtp(), "", "","1","Online"));
                            // Logs the breed of the first AI ticket in the full list, which is not
                            // necessarily the one just inserted.
                            Log.d("brredddd", "" + databaseHandler.getAllAITickets().get(0).getBreedName());

                        } else {
                            Log.d("Ticket Already Exists", "Ticket Already Exists");
                            // Kept in the field; the comparison on the next line fetches the
                            // stored ticket again.
                            aiTicket = databaseHandler.getAITicket(tickets.getTicketID());
                            // Same rule as general tickets: the pushed SQNO must be strictly
                            // higher and the status exactly "Follow Up". There is no "Open"
                            // overwrite for AI tickets, so every other case writes nothing.
                            if (tickets.getSequenceid() > databaseHandler.getAITicket(tickets.getTicketID()).getSequenceid() && tickets.getStatusName().equals("Follow Up")) {
                                databaseHandler.updateAITicketPush(new AITickets(tickets.getTicketID(), tickets.getFarmerID(), tickets.getFarmerName(), tickets.getVillageID(), tickets.getVillageName(), tickets.getStatusID(), tickets.getStatusName(), tickets.getBreedID(), tickets.getBreedName(), tickets.getComplaintDate(), tickets.getMobileNumber(), tickets.getLatitude(), tickets.getLongitude(), "", tickets.getATAT(), tickets.getDTAT(), "", tickets.getSequenceid(), tickets.getOtp(), "", "","1","Online"));
                            }
                        }
                    }
                }
            } else if (message.equalsIgnoreCase("New Medicine Found")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    // A fresh Medicine per entry; entries whose MedicineID is JSON null are
                    // ignored entirely.
                    Medicine medicine = new Medicine();

                    if (!jsonObject2.getString("MedicineID").equals("null")) {
                        medicine.setMedicineID(jsonObject2.getString("MedicineID"));
                        medicine.setMedicineName(jsonObject2.getString("MedicineName"));
                        medicine.setQuantity(jsonObject2.getString("Quantity"));
                        medicine.setMeasurement(jsonObject2.getString("Unit"));
                        Log.i("medicine", medicine.getMedicineName() + medicine.getQuantity());

                        // A new medicine gets both an inventory row and a wastage row; a known one
                        // has both rows updated, so the two tables are always written together
                        // here.
                        if (databaseHandler.getMedicineCount(medicine.getMedicineID()) == 0) {
                            databaseHandler.addMedicine(new Medicine(medicine.getMedicineID(), medicine.getMedicineName(), medicine.getQuantity(), medicine.getMeasurement(),"Online"));
                            // The wastage row carries only the ID, the name and "Online"; its
                            // three other fields are passed as null.
                            databaseHandler.addMedicineWastage(new Wastage(medicine.getMedicineID(), medicine.getMedicineName(), null, null, null, "Online"));
                        } else {
                            databaseHandler.updateMedicineInventory(new Medicine(medicine.getMedicineID(), medicine.getMedicineName(), medicine.getQuantity(), medicine.getMeasurement(),"Online"));
                            databaseHandler.updateMedicineWastage(new Wastage(medicine.getMedicineID(), medicine.getMedicineName(), null, null, null, "Online"));
                        }
                    }
                }
            } else if (message.equalsIgnoreCase("New Stock")) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    Breed breed = new Breed();

                    // As with medicines, an entry whose BreedID is JSON null is skipped.
                    if (!jsonObject2.getString("BreedID").equals("null")) {
                        breed.setBreedID(jsonObject2.getString("BreedID"));
                        breed.setBreedName(jsonObject2.getString("BreedName"));
                        breed.setQuantity(jsonObject2.getString("Quantity"));
                        breed.setYielder(jsonObject2.getString("ParentYeildperLactation"));
                        breed.setStrawBullNo(jsonObject2.getString("SemenStrawBullNo"));

                        // A looked-up breed whose ID is empty counts as absent and is added; any
                        // other result updates the stock row with the pushed quantity, yield and
                        // bull number.
                        if (databaseHandler.getBreedNameStock(breed.getBreedID()).getBreedID().isEmpty()) {
                            Log.d("add", "" + breed.getBreedName());
                            databaseHandler.addBreedStock(new Breed(breed.getBreedID(), breed.getBreedName(), breed.getQuantity(), breed.getYielder(), breed.getStrawBullNo()));
                        } else {
                            Log.d("update", "" + breed.getBreedName());
                            databaseHandler.updateBreedStock(new Breed(breed.getBreedID(), breed.getBreedName(), breed.getQuantity(), breed.getYielder(), breed.getStrawBullNo()));

                        }
                    }
                }
            } else if (message.equalsIgnoreCase("New AD Ticket")) {

                // Each AD entry is mapped into a Ticket object that is then saved whole, rather
                // than through a field-by-field constructor.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    Ticket tickets = new Ticket();
                    Log.i("Insert: ", "not Inserting AD tickets");
                    tickets.setTicketID(jsonObject2.getString("TicketID"));
                    Log.i("Insert: ", "" + tickets.getTicketID());
                    tickets.setFarmerID(jsonObject2.getString("FarmerID"));
                    tickets.setFarmerName(jsonObject2.getString("FarmerName"));
                    tickets.setVillageID(jsonObject2.getString("VillageID"));
                    tickets.setVillageName(jsonObject2.getString("VillageName"));
                    tickets.setStatusID(jsonObject2.getString("Status"));
                    tickets.setStatusName(jsonObject2.getString("StatusName"));
                    // AD entries use the key "MobileNumber", whereas general and AI tickets read
                    // "PhoneNum".
                    tickets.setMobileNumber(jsonObject2.getString("MobileNumber"));
                    tickets.setComplaintDate(jsonObject2.getString("ComplaintDate"));
                    tickets.setLatitude(jsonObject2.getString("Latitude"));
                    tickets.setLongitude(jsonObject2.getString("Longitude"));
                    tickets.setDTAT(jsonObject2.getString("DTAT"));
                    tickets.setSequenceID(jsonObject2.getInt("SQNO"));
                    tickets.setLevelName(jsonObject2.getString("Level"));
                    tickets.setAdvisoryQuery(jsonObject2.getString("Query"));
                    // The advisory type name is looked up in the local database by AdvisoryTypeID;
                    // the raw ID is also stored on the next line.
                    tickets.setAdvisoryType(databaseHandler.getAdvisoryTypeById(jsonObject2.getString("AdvisoryTypeID")));
                    tickets.setAdvisoryTypeId(jsonObject2.getString("AdvisoryTypeID"));
                    tickets.setAppointedate(jsonObject2.getString("AppointmentDate"));
                    tickets.setOtp(jsonObject2.getString("OTP"));
                    // The active flag and the "Online" flag are set on the object itself because
                    // addAdTicket and updateAdTicketPush receive it unchanged.
                    tickets.setTicketActive("1");
                    tickets.setFlag("Online");

                    if (tickets.getTicketID().equals("null")) {
                        Log.i("Insert: ", "not Inserting Ad tickets ..");
                    } else {
                        // Absence is detected by the returned ticket having an empty ID, not by a
                        // count as in the other branches.
                        if (databaseHandler.getAdTicketByID(tickets.getTicketID()).getTicketID().isEmpty()) {
                            databaseHandler.addAdTicket(tickets);
                            Log.d(TAG, "Ticket added : " + tickets.getTicketID());
                        } else {
                            Log.d("Ticket Already Exists", "Ticket Already Exists");
                            Ticket adTicket = databaseHandler.getAdTicketByID(tickets.getTicketID());
                            Log.d("adTicket", "" + adTicket.getStatusName());
                            // Decided by the stored status alone, with no sequence check. "Follow
                            // Up" keeps the stored ticket. "Open" is overwritten with the pushed
                            // copy. Any other status shows a toast naming the pushed status, not
                            // the stored one.
                            if (adTicket.getStatusName().equals("Follow Up")) {

                            } else if (adTicket.getStatusName().equals("Open")) {
                                databaseHandler.updateAdTicketPush(tickets);
                            } else {
                                Log.d("aiTicket", "" + adTicket.getStatusName());
                                // pushes arrive on a worker thread; a toast needs the main looper
                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), tickets.getTicketID() + " is already set to " + tickets.getStatusName(), Toast.LENGTH_SHORT).show());
                            }
                        }
                    }
                }

            } else if (message.equalsIgnoreCase("Unappointed Alert")) {

            } else if (message.equalsIgnoreCase("UNPreTreatment Alert")) {

            } else if (message.equalsIgnoreCase("UnTreated Alert")) {

            }

            // Runs after every branch, including bodies that match no branch, as long as parsing
            // got this far.
            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {

                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                // The extra carries the body text, such as "New Ticket", not the payload data;
                // receivers must reload from the database to see changes.
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            } else {

                // Every role path sets this before use, so showNotificationMessage never receives
                // null.
                Intent intent = null;

                // The role saved in preferences picks the screen the notification opens. AI Agent
                // goes to the AI appointment list. Paravet/AI Agent and the supervisory roles go
                // to the treatment appointment list, as does every other role.
                if (SharedPreference.getString(getApplicationContext(), "role").equals("AI Agent")) {
                    intent = new Intent(getApplicationContext(), AIAppointmentActivity.class);
                    intent.putExtra("message", message);
                } else if (SharedPreference.getString(getApplicationContext(), "role").equals("Paravet/AI Agent")){
                    intent = new Intent(getApplicationContext(), AppointmentActivity.class);
                    intent.putExtra("message", message);
                } else {
                    intent = new Intent(getApplicationContext(), AppointmentActivity.class);
                    intent.putExtra("message", message);
                }

                // Uses the title and the "Time" value from the payload's notification object; the
                // body doubles as the notification text.
                showNotificationMessage(getApplicationContext(), title, message, timestamp, intent);

            }
        } catch (JSONException e) {
            // Listed before the general catch because JSONException is a subclass of Exception.
            // Both stop the current message: rows already written stay, and no notification is
            // shown.
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
     * FLAG_ACTIVITY_CLEAR_TASK, which only works together with it, clears the app's existing task
     * so the chosen screen opens as its root.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // Replaces the field on each call, so it always refers to the utils for the latest
        // notification.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Same flag handling as showNotificationMessage, plus an image URL passed to the
        // NotificationUtils overload that takes one.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }

}
