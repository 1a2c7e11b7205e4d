/*
 * Downloads a doctor's master data from a server and copies it into the local database through
 * DatabaseHandler. When the service is started, it builds a GET URL from a stored API address plus
 * the saved doctor id and queues a Volley string request. The success listener hands the raw JSON
 * to a new background thread. That thread walks the arrays in a fixed order: treatment tickets
 * with their symptoms, diseases, treatments, advices and species, then AI tickets, medicines,
 * breed stock and AD tickets, inserting rows as it goes, and finally starts the app's other
 * services. The shared preference flag masterDataLoaded is set true on a response, on a parse
 * failure and on a network error, so it marks that the request ended, not that the data was
 * stored.
 */
package com.ixtatro.sanjeevani.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitialDataLoaderIntService extends IntentService {


    /**
     * Serves as the log tag and, through the no-argument constructor, as the name IntentService
     * gives its worker thread. It is taken from LocationService, so log lines from here appear
     * under that class's simple name.
     */
    private static final String TAG = LocationService.class.getSimpleName();
    /**
     * Created in onCreate, so it is ready before onHandleIntent runs. The parsing thread keeps
     * using it after onHandleIntent has already returned.
     */
    private DatabaseHandler databaseHandler;

    /**
     * Android creates a service through its public no-argument constructor, which is why this one
     * exists; the String overload only lets a caller choose a different worker name.
     */
    public InitialDataLoaderIntService() {
        super(TAG);
    }



    public InitialDataLoaderIntService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is set here rather than in the constructor because a service has no attached
        // context until onCreate. getData relies on it both for the URL lookup and for every
        // insert.
        databaseHandler = new DatabaseHandler(getApplicationContext());
    }

    /**
     * The intent's contents are ignored, so every start triggers the same full download.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Runs on the IntentService worker thread, but getData only queues the request and
        // returns. This call therefore finishes before any data arrives, and the real work happens
        // later in the Volley listeners.
        getData();
    }

    /**
     * Builds and queues the request, then returns at once. Results come back only through the two
     * listeners below, which share databaseHandler with the rest of the class.
     */
    public void getData() {
        // The doctor id is appended directly to the stored address with no separator added here.
        // For example, a stored base of .../Master/ and doctor id 42 gives .../Master/42, so the
        // stored URL must already end the way the server expects.
        String str_api_url = databaseHandler.getApiDetails("MasterDataDetails").getApiUrl()+ SharedPreference.getString(this,"doctorid");


        Log.i("testinurl",str_api_url);



        // A plain GET whose response is read as a string. The listener gets the raw text, and
        // parsing is done by hand with org.json.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                str_api_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {


                        Log.i("testinresponseeee",response);
                        // Sets masterDataLoaded before any parsing starts, so the flag is already
                        // true while the tables are still being filled. Code reading it cannot
                        // assume the rows are present yet.
                        sendBroadCast();
                        // Parse and store the master data off the main thread
                        Thread db_thread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // Every getString below throws JSONException when its key is
                                    // absent. Inside a ticket entry that skips only the entry;
                                    // elsewhere it jumps to the catch and abandons all remaining
                                    // sections, while rows already inserted stay in the database.
                                    // A JSON null comes back from getString as the text "null",
                                    // which is why the checks compare against that string.
                                    JSONObject obj = new JSONObject(response);
                                    // A response without a Message array throws here, before any
                                    // ticket is touched, so nothing at all is stored for that
                                    // response.
                                    JSONArray temp_result = obj.getJSONArray("Message");

                                    for(int jj=0;jj<temp_result.length();jj++)
                                    {
                                    }
// We have ticket list
                                    JSONArray ad_ticket = obj.getJSONArray("TicketDetailsTreat");


                                    // Each treatment ticket is parsed inside its own try. One bad
                                    // entry is printed and skipped, while later entries and later
                                    // sections still load.
                                    for(int kk=0;kk<ad_ticket.length();kk++)
                                    {
                                        try {

                                        // This Ticket is a scratch holder. The symptom, disease,
                                        // treatment, advice and species setters below overwrite
                                        // the same fields for every item, and only their last
                                        // values reach addTicket.
                                        Ticket ticket=new Ticket();
                                        JSONObject jsonObject=ad_ticket.getJSONObject(kk);
                                        ticket.setTicketID(jsonObject.getString("TicketID"));
                                        ticket.setFarmerID(jsonObject.getString("FarmerID"));
                                        ticket.setFarmerName(jsonObject.getString("FarmerName"));



                                        /*************JMF ID *********/
                                        ticket.setJMFID(jsonObject.getString("JMFID"));
                                        ticket.setMobileNumber(jsonObject.getString("MobileNumber"));
                                        ticket.setLevelName(jsonObject.getString("LevelType"));
                                        ticket.setComplaintDate(jsonObject.getString("ComplaintDate"));
                                        ticket.setAppointedate(jsonObject.getString("AppointmentDate"));
                                        ticket.setStatusID(jsonObject.getString("Status"));
                                        ticket.setStatusName(jsonObject.getString("StatusName"));
                                        ticket.setVillageID(jsonObject.getString("VillageID"));
                                        ticket.setVillageName(jsonObject.getString("VillageName"));
                                        ticket.setDTAT(jsonObject.getString("DTAT"));
                                        ticket.setTotalCattles(jsonObject.getString("TotalVaccineCattle"));
                                        // optInt returns 0 when SQNO is missing or not numeric.
                                        // Unlike the getString fields around it, a bad sequence
                                        // never causes the entry to be skipped.
                                        ticket.setSequenceID(jsonObject.optInt("SQNO"));
                                        ticket.setOtp(jsonObject.getString("OTP"));
                                        Log.i("seq",ticket.getSequenceID()+"");

                                        // Coordinates are kept only when both strings are
                                        // non-empty. A one-sided pair such as "12.97" and "" is
                                        // stored as two empty strings. A JSON null arrives as
                                        // "null", which is non-empty, so it passes through
                                        // unchanged.
                                        if(!jsonObject.getString("Latitude").isEmpty() && !jsonObject.getString("Longitude").isEmpty()) {
                                            ticket.setLatitude(jsonObject.getString("Latitude"));
                                            ticket.setLongitude(jsonObject.getString("Longitude"));
                                        }else{
                                            ticket.setLatitude("");
                                            ticket.setLongitude("");
                                        }
                                        Log.i("jmfidddddddddddddd",ticket.getExpiryDate()+"");
                                        Log.i("ticket",ticket.getTicketID()+" "+ticket.getFarmerName()+" "+ticket.getFarmerID()+" "+ticket.getVillageID());
                                        // A ticket whose id is the JSON null text gets no rows at
                                        // all: neither child rows nor the ticket row itself.
                                        if(ticket.getTicketID().equals("null"))
                                            Log.i("Insert: ","not Inserting Tickets ..");
                                        else {


                            /*Symptoms*/
                                            JSONArray jsonObject1 = jsonObject.getJSONArray("Symptoms");
                                            Log.i("jsonObject1", jsonObject1.length()+"");

                                            // Each symptom becomes its own row keyed by this
                                            // ticket's id. An entry with either field equal to
                                            // "null" is skipped without stopping the loop.
                                            for(int mm=0;mm<jsonObject1.length();mm++)
                                            {
                                                JSONObject j=jsonObject1.getJSONObject(mm);
                                                ticket.setSymptomID(j.getString("SymptomID"));
                                                ticket.setSymptomName(j.getString("SymptomName"));



                                                Log.i("ticket",ticket.getSymptomID()+" "+ticket.getSymptomName());

                                                if(ticket.getSymptomID().equals("null") || ticket.getSymptomName().equals("null"))
                                                    Log.i("Insert: ","not Inserting Symptoms ..");
                                                else
                                                    databaseHandler.addSymptomsForTicket(new Symptom(ticket.getSymptomID(), ticket.getSymptomName(),ticket.getTicketID()));
                                            }


                            /*Disease*/
                                            JSONArray jsonObject2 = jsonObject.getJSONArray("Diseases");
                                            Log.i("jsonObject1", jsonObject2.length()+"");
                                            // Same pattern as the symptoms: one disease row per
                                            // valid entry, linked to this ticket's id.
                                            for(int ii=0;ii<jsonObject2.length();ii++)
                                            {
                                                JSONObject j=jsonObject2.getJSONObject(ii);
                                                ticket.setDiseaseID(j.getString("DiseaseID"));
                                                ticket.setDiseaseName(j.getString("DiseaseName"));
                                                Log.i("diss",ticket.getDiseaseID()+" "+ticket.getDiseaseName());

                                                if(ticket.getDiseaseID().equals("null") || ticket.getDiseaseName().equals("null"))
                                                    Log.i("Insert: ","not Inserting Disease ..");
                                                else
                                                    databaseHandler.addTicketDisease(new Disease(ticket.getDiseaseID(), ticket.getDiseaseName(),ticket.getTicketID()));
                                            }

                            /*Treatments*/
                                            JSONArray jsonObject3 = jsonObject.getJSONArray("Treatments");
                                            Log.i("jsonObject1", jsonObject3.length()+"");
                                            // Only TreatmentID and TreatmentName are checked.
                                            // Weight, quantity, unit and medicine id are stored
                                            // exactly as read, including the literal "null" text.
                                            for(int jj=0;jj<jsonObject3.length();jj++)
                                            {
                                                JSONObject j=jsonObject3.getJSONObject(jj);
                                                ticket.setTreatmentID(j.getString("TreatmentID"));
                                                ticket.setTreatmentName(j.getString("TreatmentName"));
                                                ticket.setCattleWeight(j.getString("CattaleWeightInKG"));
                                                ticket.setQuantity(j.getString("Quantity"));
                                                ticket.setMeasurement(j.getString("Unit"));
                                                ticket.setMedicineID(j.getString("MedicineID"));
                                                Log.i("pre",ticket.getTreatmentName()+" "+ticket.getTreatmentName());
                                                if(ticket.getTreatmentID().equals("null") || ticket.getTreatmentName().equals("null"))
                                                    Log.i("Insert: ","not Inserting treatment ..");
                                                else
                                                {
                                                    // Every treatment loaded from the server carries the
                                                    // value "Online", the same constant passed to the
                                                    // other rows this service inserts.
                                                    Treatment treatment = new Treatment(ticket.getTreatmentID(), ticket.getTreatmentName(),ticket.getTicketID(),ticket.getQuantity(),ticket.getMeasurement(),ticket.getMedicineID(),ticket.getCattleWeight(),"Online");
                                                    databaseHandler.addTicketTreatment(treatment);
                                                    // Reads back all treatments for the ticket after
                                                    // each insert just to log them, so a ticket with n
                                                    // treatments costs n extra reads through the
                                                    // handler.
                                                    Log.i("databaseHandler",""+databaseHandler.getTicketTreatment(ticket.getTicketID()));

                                                }
                                            }

                            /*Advice*/
                                            JSONArray jsonObject4 = jsonObject.getJSONArray("Advices");
                                            Log.i("jsonObject1", jsonObject4.length()+"");
                                            // The Description key supplies the text that is stored
                                            // as the advice name.
                                            for(int nn=0;nn<jsonObject4.length();nn++)
                                            {
                                                JSONObject j=jsonObject4.getJSONObject(nn);
                                                ticket.setAdviceID(j.getString("AdviceID"));
                                                ticket.setADviceName(j.getString("Description"));
                                                Log.i("Advice",ticket.getADviceName()+"");

                                                if(ticket.getAdviceID().equals("null") || ticket.getADviceName().equals("null"))
                                                    Log.i("Insert: ","not Inserting advices ..");
                                                else
                                                {
                                                    databaseHandler.addTicketAdvice(new Advice(ticket.getAdviceID(), ticket.getADviceName(),ticket.getTicketID()));
                                                    Log.i("databaseHandler",""+databaseHandler.getTicketAdvice(ticket.getTicketID()));

                                                }
                                            }
                            /*Species Details*/
                                            JSONArray jsonObject5 = jsonObject.getJSONArray("SpeciesDetails");

                                            // The species loop stores no rows of its own; it only
                                            // leaves the last entry in the scratch ticket. With
                                            // SpeciesDetails of Cow then Buffalo, the ticket row
                                            // records Buffalo.
                                            for(int pp=0;pp<jsonObject5.length();pp++)
                                            {
                                                JSONObject j=jsonObject5.getJSONObject(pp);
                                                ticket.setSpeciesID(j.getString("SpeciesID"));
                                                ticket.setSpeciesName(j.getString("SpeciesName"));
                                                Log.i("Species",ticket.getSpeciesName()+"");

                                                if(ticket.getSpeciesID().equals("null") || ticket.getSpeciesName().equals("null"))
                                                    Log.i("Insert: ","not Inserting advices ..");
                                            }
                                            // The ticket row is written last, after all its child
                                            // rows. If a child section throws first, the child
                                            // rows already added remain but the ticket row is
                                            // never inserted. The empty string, "1" and "Online"
                                            // are fixed for every ticket loaded here.
                                            databaseHandler.addTicket(new Ticket(ticket.getTicketID(),ticket.getFarmerID(),ticket.getFarmerName(),ticket.getVillageID(),ticket.getVillageName( ),
                                                    ticket.getLevelName( ),ticket.getStatusID( ),ticket.getStatusName(),ticket.getSpeciesName(),ticket.getComplaintDate(),
                                                    ticket.getMobileNumber(),ticket.getLatitude(),ticket.getLongitude(),ticket.getAppointedate(),ticket.getJMFID(),ticket.getDTAT(),
                                                    ticket.getTotalCattles(),"",ticket.getSequenceID(),ticket.getOtp(),"1","Online"));
                                        }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // AI ..........



                                    JSONArray ar_ticket_AI = obj.getJSONArray("TicketDetailsAI");
                                    Log.i("AI",""+ar_ticket_AI.length());
                                    // AI tickets use the same per-entry try, but they have no
                                    // child arrays. Their coordinates are stored exactly as
                                    // received, with no empty-string check.
                                    for(int ll=0;ll<ar_ticket_AI.length();ll++) {
                                        try {

                                        JSONObject jsonObject1 = ar_ticket_AI.getJSONObject(ll);
                                        AITickets aiTickets = new AITickets();
                                        Log.i("Insert: ", "not Inserting AI tickets ..");
                                        aiTickets.setTicketID(jsonObject1.getString("TicketID"));
                                        Log.i("Insert: ", "" + aiTickets.getTicketID());
                                        aiTickets.setFarmerID(jsonObject1.getString("FarmerID"));
                                        aiTickets.setFarmerName(jsonObject1.getString("FarmerName"));
                                        aiTickets.setVillageID(jsonObject1.getString("VillageID"));
                                        aiTickets.setVillageName(jsonObject1.getString("VillageName"));
                                        aiTickets.setStatusID(jsonObject1.getString("Status"));
                                        aiTickets.setStatusName(jsonObject1.getString("StatusName"));
                                        aiTickets.setBreedID(jsonObject1.getString("BreedID"));
                                        aiTickets.setBreedName(jsonObject1.getString("BreedName"));
                                        aiTickets.setMobileNumber(jsonObject1.getString("MobileNumber"));
                                        aiTickets.setComplaintDate(jsonObject1.getString("ComplaintDate"));
                                        aiTickets.setLatitude(jsonObject1.getString("Latitude"));
                                        aiTickets.setLongitude(jsonObject1.getString("Longitude"));
                                        aiTickets.setAppointedate(jsonObject1.getString("AppointmentDate"));
                                        aiTickets.setSemenDate(jsonObject1.getString("InseminateDate"));
                                        aiTickets.setATAT(jsonObject1.getString("ATAT"));
                                        aiTickets.setDTAT(jsonObject1.getString("DTAT"));
                                        // As with treatment tickets, a missing or non-numeric SQNO
                                        // becomes 0 rather than failing the entry.
                                        aiTickets.setSequenceid(jsonObject1.optInt("SQNO"));
                                        aiTickets.setOtp(jsonObject1.getString("OTP"));

                                        Log.i("seq",aiTickets.getSequenceid()+"");

                                        // A "null" ticket id is the only value that stops the
                                        // insert; other fields equal to "null" are stored as text.
                                        if(aiTickets.getTicketID().equals("null"))
                                            Log.i("Insert: ","not Inserting AI tickets ..");
                                        else
                                        {
                                            // The trailing "", "", "1" and "Online" are constants
                                            // applied to every AI ticket from this load.
                                            databaseHandler.addAITicket(new AITickets(aiTickets.getTicketID(), aiTickets.getFarmerID(),aiTickets.getFarmerName(),aiTickets.getVillageID(),aiTickets.getVillageName( ),aiTickets.getStatusID( ),aiTickets.getStatusName(),aiTickets.getBreedID(),
                                                    aiTickets.getBreedName(),aiTickets.getComplaintDate(),aiTickets.getMobileNumber(),aiTickets.getLatitude(),aiTickets.getLongitude(),aiTickets.getAppointedate(),aiTickets.getATAT(),aiTickets.getDTAT(),aiTickets.getSemenDate(),aiTickets.getSequenceid(),aiTickets.getOtp(),"","","1","Online"));
                                        }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    //Medicine

                                    JSONArray ar_Medicine = obj.getJSONArray("MedicineMasterDetailsData");
                                    Log.d("jsonObject1", ar_Medicine.length()+"");

                                    // Medicines are not wrapped per entry. A missing key anywhere
                                    // in this section throws JSONException to the outer catch,
                                    // which skips breed stock, AD tickets and the service start.
                                    for(int kk=0;kk<ar_Medicine.length();kk++)
                                    {
                                        JSONObject jsonObject = ar_Medicine.getJSONObject(kk);
                                        // Each outer entry holds its own MedicineMaster array, so
                                        // the medicines from all entries are flattened into one
                                        // table.
                                        JSONArray jsonArray=jsonObject.getJSONArray("MedicineMaster");

                                        for(int jj=0;jj<jsonArray.length();jj++)
                                        {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(jj);

                                            Medicine medicine = new Medicine();

                                            // The empty statement after this if makes a "null"
                                            // MedicineID skip the row; only the else branch does
                                            // any work.
                                            if(jsonObject1.getString("MedicineID").equals("null"));
                                            else {

                                                medicine.setMedicineID(jsonObject1.getString("MedicineID"));
                                                medicine.setMedicineName(jsonObject1.getString("MedicineName"));
                                                medicine.setQuantity(jsonObject1.getString("Quantity"));
                                                medicine.setMeasurement(jsonObject1.getString("Unit"));
                                                Log.i("medicine",medicine.getMedicineName()+medicine.getQuantity());

                                                databaseHandler.addMedicine(new Medicine(medicine.getMedicineID(), medicine.getMedicineName(),medicine.getQuantity(),medicine.getMeasurement(),"Online"));
                                                // Every stored medicine also gets a wastage row with
                                                // the same id, name and unit, with null passed for
                                                // the two remaining values.
                                                databaseHandler.addMedicineWastage(new Wastage(medicine.getMedicineID(),medicine.getMedicineName(),null,medicine.getMeasurement(),null,"Online"));

                                            }



                                        }




                                    }
                                    //Breed Stock


                                    JSONArray ar_Breed = obj.getJSONArray("BreedStockDetails");
                                    Log.d("jsonObject1", ar_Breed.length()+"");

                                    for(int ll=0;ll<ar_Breed.length();ll++)
                                    {
                                        JSONObject jsonObject2 = ar_Breed.getJSONObject(ll);

                                        Breed breedStock = new Breed();

                                        // All five fields are read before the id check. An entry
                                        // with a "null" id therefore still needs every key
                                        // present, or the whole remaining load is abandoned.
                                        breedStock.setBreedID(jsonObject2.getString("BreedID"));
                                        breedStock.setBreedName(jsonObject2.getString("BreedName"));
                                        breedStock.setQuantity(jsonObject2.getString("Quantity"));
                                        breedStock.setYielder(jsonObject2.getString("ParentYeildperLactation"));
                                        breedStock.setStrawBullNo(jsonObject2.getString("SemenStrawBullNo"));
                                        Log.i("breed",breedStock.getBreedID()+breedStock.getBreedName());

                                        if(breedStock.getBreedID().equals("null"));
                                        else {
                                            databaseHandler.addBreedStock(new Breed(breedStock.getBreedID(), breedStock.getBreedName(), breedStock.getQuantity(), breedStock.getYielder(), breedStock.getStrawBullNo()));
                                        }




                                    }







                                    //AD


                                    JSONArray ar_ticket_AD = obj.getJSONArray("TicketDetailsAD");
                                    Log.d("adtickets", ar_ticket_AD.length()+"");
                                    Ticket ticket;
                                    List<Ticket> adTicketsList = new ArrayList<>();
                                    // AD tickets are gathered in memory and written in one call
                                    // afterwards, instead of being inserted one at a time like the
                                    // other ticket types.
                                    for(int ll=0;ll<ar_ticket_AD.length();ll++) {
                                        try {
                                        JSONObject jsonObject1 = ar_ticket_AD.getJSONObject(ll);

                                        // The variable is declared outside the loop but replaced
                                        // here on each pass. An entry that throws part-way never
                                        // reaches the list, and its fields cannot leak into the
                                        // next entry.
                                        ticket = new Ticket();
                                        ticket.setTicketID(jsonObject1.getString("TicketID"));
                                        ticket.setFarmerID(jsonObject1.getString("FarmerID"));
                                        ticket.setFarmerName(jsonObject1.getString("FarmerName"));
                                        ticket.setMobileNumber(jsonObject1.getString("MobileNumber"));
                                        ticket.setComplaintDate(jsonObject1.getString("ComplaintDate"));
                                        ticket.setStatusID(jsonObject1.getString("Status"));
                                        ticket.setStatusName(jsonObject1.getString("StatusName"));
                                        ticket.setVillageID(jsonObject1.getString("VillageID"));
                                        ticket.setVillageName(jsonObject1.getString("VillageName"));
                                        ticket.setLatitude(jsonObject1.getString("Latitude"));
                                        ticket.setLongitude(jsonObject1.getString("Longitude"));
                                        ticket.setAppointedate(jsonObject1.getString("AppointmentDate"));
                                        ticket.setDTAT(jsonObject1.getString("DTAT"));
                                        ticket.setSequenceID(jsonObject1.optInt("SQNO"));
                                        ticket.setAdvisoryQuery(jsonObject1.getString("Query"));
                                        ticket.setFlag("Online");
                                        ticket.setLevelName(jsonObject1.getString("Level"));

                                        ticket.setAdvisoryTypeId(jsonObject1.getString("AdvisoryTypeID"));
                                        // The advisory type text is looked up in the local
                                        // database by AdvisoryTypeID, so it depends on advisory
                                        // types already being stored. The id itself is kept
                                        // alongside it.
                                        ticket.setAdvisoryType(databaseHandler.getAdvisoryTypeById(jsonObject1.getString("AdvisoryTypeID")));
                                        ticket.setOtp(jsonObject1.getString("OTP"));
                                        ticket.setTicketActive("1");



                                        // adTicketsList is local to this parse, so each load
                                        // passes only its own AD tickets to addAdTicketsList.
                                        adTicketsList.add(ticket);
                                        Log.d("ADDD", ticket.getTicketID()+"");




                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // The batch call is skipped when no AD entry was parsed, for
                                    // example when TicketDetailsAD is empty or every one of its
                                    // entries threw.
                                    if(adTicketsList.size()>0)
                                    {
                                        databaseHandler.addAdTicketsList(adTicketsList);
                                    }



                                    databaseHandler.getMedicineCount();

                                    // Now start all Services

                                    AppUtils.startAllservices(InitialDataLoaderIntService.this);


                                    // Reached only when every section parsed without a
                                    // JSONException, with the other services started just before
                                    // this point. It sets a flag that was already set when the
                                    // response arrived.
                                    sendBroadCast();

                                } catch (JSONException e) {
                                    e.printStackTrace();



                                    // On a parse failure, the other services are not started from
                                    // this path and only the flag is set.
                                    sendBroadCast();


                                }

                            }
                        });

                        // Parsing and database writes run on this separate thread so the listener
                        // returns at once. Nothing waits for or joins the thread.
                        db_thread.start();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                // A network failure, or a timeout once the retry policy is exhausted, also sets
                // masterDataLoaded to true. The flag alone therefore does not distinguish success
                // from failure. No data is written and no services are started here.
                sendBroadCast();
            }
        })
        {

            // Declares a JSON content type for this request; the GET itself sends no body.
            @Override
            public String getBodyContentType() {

                return "application/json";

            }
        };

        // Gives the first attempt a 50000 ms timeout. With Volley's default of one retry and a
        // backoff multiplier of 1, a timed-out attempt is retried once with the timeout doubled to
        // 100000 ms before onErrorResponse is called.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,"str_req");


    }


    /**
     * Sends no broadcast: it only logs and stores masterDataLoaded as true in the shared
     * preferences through the application context. Every listener outcome calls it at least once,
     * and a response that fails with a JSONException, or that parses fully, calls it twice.
     */
    private void sendBroadCast()
    {
        Log.d(TAG,"####broad cast sent");
        SharedPreference.saveBoolean(getApplicationContext(),"masterDataLoaded",true);


    }




}
