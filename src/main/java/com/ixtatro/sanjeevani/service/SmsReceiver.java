/*
 * Listens for incoming SMS broadcasts, rebuilds multipart bodies, and parses messages from two
 * fixed sender strings into ticket rows in the local database through DatabaseHandler. Each
 * message is a comma-separated record of TAG-value fields. The first field's prefix selects the
 * branch: TKT, AITKT or ADTKT. Each branch reads fixed field positions and checks each field's tag
 * before taking its value. Parsed values go into instance fields that all three branches share,
 * and a count query on the ticket id then decides between insert and update. Any exception during
 * parsing or writing ends handling of that message, and rows already written stay.
 */
package com.ixtatro.sanjeevani.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.ixtatro.sanjeevani.ai.AITickets;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Species;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.io.Village;
import com.ixtatro.sanjeevani.treatment.TreatmentDetailActivity;

/**
 * Parsing state lives in instance fields rather than locals. A failed tag check therefore leaves a
 * field with its earlier value (null or zero on a fresh instance), and that value still goes into
 * the ticket written at the end of the branch.
 */
public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so the listener set through bindListener is shared by every instance of this
     * receiver.
     */
    private static SmsListener mListener;
    /**
     * otp, otpAI and otpAD hold the four-character suffix cut from the VG field for the TKT, AITKT
     * and ADTKT branches respectively.
     */
    String ticketID,farmerName,villageName,villageID,levelName,advisoryType,cDate,mobileNumber,adQuery,dtat,otp,otpAI,otpAD,diseaseID,diseaseName,speciesID,speciesName,breedID,breedName,totalCattles,advisoryId,atat;
    /**
     * Sequence numbers from the S field, parsed with Integer.parseInt; a non-numeric value throws
     * NumberFormatException, which the catch in onReceive absorbs.
     */
    int sequenceid,sequenceidAD,sequenceidAI;
    final SmsManager sms = SmsManager.getDefault();
    /**
     * Recreated on every onReceive call from the broadcast's context.
     */
    DatabaseHandler databaseHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry extras holding a "pdus" array, as an SMS-received broadcast does;
        // these lines run before the try block below.
        Bundle data  = intent.getExtras();
        databaseHandler = new DatabaseHandler(context);
        Object[] pdus = (Object[]) data.get("pdus");
        StringBuilder fullBody = new StringBuilder();
        // Each PDU is one segment of a possibly multipart SMS, and appending their bodies in array
        // order rebuilds the full text before any parsing.
        for(int j=0;j<pdus.length;j++){
            fullBody.append(SmsMessage.createFromPdu((byte[])pdus[j]).getMessageBody());
        }
        // With an empty PDU array the loop above appends nothing and this block is skipped, so
        // nothing else happens.
        if(pdus.length > 0){
            // The sender is read from the first part; the body is the parts joined above.
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[])pdus[0]);
            String sender = smsMessage.getDisplayOriginatingAddress();
            String messageBody = fullBody.toString();
            Log.d("message",""+sender);
            Log.d("message",""+messageBody);
            // Only senders whose address contains one of these two strings are parsed; every other
            // SMS is just logged.
            if(sender.contains("DAHDMP") || sender.contains("AHDDMP")){
                TreatmentDetailActivity treatmentDetailActivity= new TreatmentDetailActivity();
                // The whole body is passed to receivedMessage on a freshly constructed
                // TreatmentDetailActivity before any parsing here.
                treatmentDetailActivity.receivedMessage(messageBody);
                Log.d("message",""+messageBody);
                // Fields are comma-separated and each has the form TAG-value. For example
                // "TKT-15,VG-...,FRN-..." gives arrOfStr[0] = "TKT-15". A value containing a comma
                // shifts every later index.
                String[] arrOfStr = messageBody.split(",");
                Log.d("arrOfStr",""+arrOfStr.length);
                // The rest of the message is parsed inside this one try. An index, parse or
                // database exception stops the remaining fields, while rows written earlier are
                // kept.
                try {
                    // "TKT-15" splits into arr1[0] = "TKT" and arr1[1] = "15", the ticket id; a
                    // first field without a hyphen throws when arr1[1] is read.
                    String[] arr1 = arrOfStr[0].split("-");
                    System.out.println(arr1[0]);
                    System.out.println(arr1[1]);
                    // More than ten fields guarantees indexes 1 to 10 exist; index 11, read later
                    // for symptoms, is outside this check.
                    if(arr1[0].equals("TKT") && arrOfStr.length > 10){
                        ticketID = arr1[1];
                        // Every field is matched by position and its tag is tested with contains;
                        // only the text between the first and second hyphen becomes the value.
                        if (arrOfStr[1].contains("VG")) {
                            Log.d("arr", "" + arrOfStr[1]);
                            Log.d("arr", "" + arrOfStr[1].split("-").toString());
                            String test1[] = arrOfStr[1].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            // The last four characters of the village field carry the OTP
                            villageID = test1[1];
                            // The VG value needs at least twelve characters. For
                            // "1234567890125678" the OTP becomes "5678" and the village id
                            // "123456789012"; a shorter value throws
                            // StringIndexOutOfBoundsException.
                            otp = villageID.substring(villageID.length() - 4);
                            villageID = villageID.substring(0, 12);

                            Log.d("villageid", villageID + "\n"+otp);
                            // The village name is looked up in the local database by the
                            // twelve-character id.
                            Village village = databaseHandler.getVillage(villageID);
                            Log.d("village", village.getAllVillagesID() + village.getAllVillagesName());
                            villageName = village.getAllVillagesName();
                        }
                        if (arrOfStr[2].contains("FRN")) {
                            Log.d("arr", "" + arrOfStr[2]);
                            Log.d("arr", "" + arrOfStr[2].split("-").toString());
                            String test1[] = arrOfStr[2].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            farmerName = test1[1];
                        }
                        if (arrOfStr[3].contains("PHNO")) {
                            Log.d("arr", "" + arrOfStr[3]);
                            Log.d("arr", "" + arrOfStr[3].split("-").toString());
                            String test1[] = arrOfStr[3].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            mobileNumber = test1[1];
                        }

                        // SPN holds a numeric species id, and it is resolved to a name only when
                        // greater than zero.
                        if (arrOfStr[4].contains("SPN")) {
                            Log.d("arr", "" + arrOfStr[4]);
                            Log.d("arr", "" + arrOfStr[4].split("-").toString());
                            String test1[] = arrOfStr[4].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            speciesID = test1[1];

                            // An id of zero or less skips the lookup, so speciesName keeps
                            // whatever value it already held; a non-numeric id throws and ends the
                            // message.
                            if (Integer.parseInt(speciesID) > 0) {

                                Species species = databaseHandler.getSpeciesName(speciesID);
                                Log.d("species", species.getSpeciesID() + species.getSpeciesName());
                                speciesName = species.getSpeciesName();
                            } else {
                                speciesID = test1[1];
                            }
                        }
                        if (arrOfStr[5].contains("DIS")) {
                            Log.d("arr", "" + arrOfStr[5]);
                            Log.d("arr", "" + arrOfStr[5].split("-").toString());
                            String test1[] = arrOfStr[5].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            diseaseID = test1[1];
                            // The disease lookup runs for every TKT message, but the rows below
                            // are written only for a ticket id not yet stored.
                            Disease disease = databaseHandler.getDiseaseName(diseaseID);
                            Log.d("disease", disease.getDiseaseID() + disease.getDiseaseName());
                            diseaseName = disease.getDiseaseName();


                            // This runs before addTicket further down, so for a new ticket the
                            // count is still zero. Moving it after the insert would stop the
                            // disease, its treatments and its advice from being copied.
                            if (databaseHandler.getTicketCount(ticketID) == 0) {
                                databaseHandler.addTicketDisease(new Disease(disease.getDiseaseID(), disease.getDiseaseName(), ticketID));

                                // Each pass calls getDiseaseTreatment again, for the bound and for
                                // each getter. It copies one of the disease's treatment rows onto
                                // this ticket, marked "Online".
                                for (int i1 = 0; i1 < databaseHandler.getDiseaseTreatment(diseaseID).size(); i1++) {
                                    databaseHandler.addTicketTreatment(new Treatment(databaseHandler.getDiseaseTreatment(diseaseID).get(i1).getTreatmentID(), databaseHandler.getDiseaseTreatment(diseaseID).get(i1).getTreatmentName(), ticketID, databaseHandler.getDiseaseTreatment(diseaseID).get(i1).getQuantity(), databaseHandler.getDiseaseTreatment(diseaseID).get(i1).getMeasurement(), databaseHandler.getDiseaseTreatment(diseaseID).get(i1).getMedicineID(), databaseHandler.getDiseaseTreatment(diseaseID).get(i1).getCattleWeight(), "Online"));
                                }

                                // Copies each advice entry linked to the disease onto the ticket
                                // in the same way.
                                for (int i1 = 0; i1 < databaseHandler.getDiseaseAdvise(diseaseID).size(); i1++) {
                                    databaseHandler.addTicketAdvice(new Advice(databaseHandler.getDiseaseAdvise(diseaseID).get(i1).getAdviceID(), databaseHandler.getDiseaseAdvise(diseaseID).get(i1).getAdviceName(), ticketID));
                                }

                            }
                        }
                        if (arrOfStr[6].contains("LVL")) {
                            Log.d("arr", "" + arrOfStr[6]);
                            Log.d("arr", "" + arrOfStr[6].split("-").toString());
                            String test1[] = arrOfStr[6].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            levelName = test1[1];
                        }
                        // Only the part of the CDATE value up to any second hyphen is kept,
                        // because of the split on "-".
                        if (arrOfStr[7].contains("CDATE")) {
                            Log.d("arr", "" + arrOfStr[7]);
                            Log.d("arr", "" + arrOfStr[7].split("-").toString());
                            String test1[] = arrOfStr[7].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            cDate = test1[1];
                        }
                        // NC carries the cattle count, which is stored as text.
                        if (arrOfStr[8].contains("NC")) {
                            Log.d("arr", "" + arrOfStr[8]);
                            Log.d("arr", "" + arrOfStr[8].split("-").toString());
                            String test1[] = arrOfStr[8].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            totalCattles = test1[1];
                        }
                        if (arrOfStr[9].contains("DTAT")) {
                            Log.d("arr", "" + arrOfStr[9]);
                            Log.d("arr", "" + arrOfStr[9].split("-").toString());
                            String test1[] = arrOfStr[9].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            dtat = test1[1];
                        }
                        // Index 10 is taken as the sequence field whenever it contains the letter
                        // S anywhere.
                        if (arrOfStr[10].contains("S")) {
                            Log.d("arr", "" + arrOfStr[10]);
                            Log.d("arr", "" + arrOfStr[10].split("-").toString());
                            String test1[] = arrOfStr[10].split("-");
                            System.out.println(test1[0]);
                            System.out.println(test1[1]);
                            sequenceid = Integer.parseInt(test1[1]);
                        }
                        // A ticket id seen for the first time is inserted and gets its symptoms. A
                        // repeat message updates the stored row from the newly parsed fields and
                        // adds no symptom or disease rows.
                        if (databaseHandler.getTicketCount(ticketID) == 0) {
                            databaseHandler.addTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, levelName, "", "Open", speciesName, cDate, mobileNumber, "", "", "", "", dtat, totalCattles, "", sequenceid, otp, "1", "Online"));


                            // Reached only for a new ticket. With exactly eleven fields this index
                            // is missing, and the exception is raised after addTicket has already
                            // stored the ticket.
                            if (arrOfStr[11].contains("SYM")) {
                                Log.d("arr", "" + arrOfStr[11]);
                                Log.d("arr", "" + arrOfStr[11].split("-").toString());
                                String test1[] = arrOfStr[11].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                Symptom symptom = databaseHandler.getSymptomName(test1[1]);
                                Log.d("symptom", symptom.getALLSymptomsID() + symptom.getALLSymptomsName());
                                databaseHandler.addSymptomsForTicket(new Symptom(symptom.getALLSymptomsID(), symptom.getALLSymptomsName(), ticketID));

                                // Fields after the first symptom are plain symptom ids
                                for (int i2 = 0; i2 < arrOfStr.length; i2++) {
                                    // Indexes up to 11 are skipped. For a body ending
                                    // ",SYM-3,8,12", ids "8" and "12" are each looked up and
                                    // linked to the ticket after "3".
                                    if (i2 > 11) {
                                        Log.d("remaining", "" + arrOfStr[i2]);
                                        Symptom symptom1 = databaseHandler.getSymptomName(arrOfStr[i2]);
                                        Log.d("symptom", symptom1.getALLSymptomsID() + symptom1.getALLSymptomsName());
                                        databaseHandler.addSymptomsForTicket(new Symptom(symptom1.getALLSymptomsID(), symptom1.getALLSymptomsName(), ticketID));
                                    }
                                }
                            }
                        } else {
                            // The update passes the same argument list as the insert above, so
                            // every parsed field overwrites the stored ticket.
                            databaseHandler.updateTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, levelName, "", "Open", speciesName, cDate, mobileNumber, "", "", "", "", dtat, totalCattles, "", sequenceid, otp, "1", "Online"));
                        }
                    }
                    else if(arr1[0].equals("AITKT")){
                        ticketID = arr1[1];
                        {

                            if (arrOfStr[1].contains("VG")) {
                                Log.d("arr", "" + arrOfStr[1]);
                                Log.d("arr", "" + arrOfStr[1].split("-").toString());
                                String test1[] = arrOfStr[1].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                villageID = test1[1];
                                // Same suffix and prefix cut as in the TKT branch, but the OTP is
                                // kept in otpAI.
                                otpAI = villageID.substring(villageID.length() - 4);
                                villageID = villageID.substring(0, 12);

                                Log.d("villageid", villageID + "\n" + otpAI);
                                Village village = databaseHandler.getVillage(villageID);
                                Log.d("village", village.getAllVillagesID() + village.getAllVillagesName());
                                villageName = village.getAllVillagesName();

                            }
                            if (arrOfStr[2].contains("FRN")) {
                                Log.d("arr", "" + arrOfStr[2]);
                                Log.d("arr", "" + arrOfStr[2].split("-").toString());
                                String test1[] = arrOfStr[2].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                farmerName = test1[1];

                            }
                            if (arrOfStr[3].contains("PHNO")) {
                                Log.d("arr", "" + arrOfStr[3]);
                                Log.d("arr", "" + arrOfStr[3].split("-").toString());
                                String test1[] = arrOfStr[3].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                mobileNumber = test1[1];

                            }
                            if (arrOfStr[4].contains("BRD")) {
                                Log.d("arr", "" + arrOfStr[4]);
                                Log.d("arr", "" + arrOfStr[4].split("-").toString());
                                String test1[] = arrOfStr[4].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                breedID = test1[1];
                                // The breed name comes from the local database by the BRD id.
                                Breed breed = databaseHandler.getBreedName(breedID);
                                breedName = breed.getBreedName();
                                Log.d("breed", "" + breed.getBreedName());

                            }
                            if (arrOfStr[5].contains("CDATE")) {
                                Log.d("arr", "" + arrOfStr[5]);
                                Log.d("arr", "" + arrOfStr[5].split("-").toString());
                                String test1[] = arrOfStr[5].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                cDate = test1[1];

                            }
                            if (arrOfStr[6].contains("ATAT")) {
                                Log.d("arr", "" + arrOfStr[6]);
                                Log.d("arr", "" + arrOfStr[6].split("-").toString());
                                String test1[] = arrOfStr[6].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                atat = test1[1];

                            }
                            if (arrOfStr[7].contains("DTAT")) {
                                Log.d("arr", "" + arrOfStr[7]);
                                Log.d("arr", "" + arrOfStr[7].split("-").toString());
                                String test1[] = arrOfStr[7].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                dtat = test1[1];
                            }
                            // As in TKT, index 8 counts as the sequence when it contains an S
                            // anywhere.
                            if (arrOfStr[8].contains("S")) {
                                Log.d("arr", "" + arrOfStr[8]);
                                Log.d("arr", "" + arrOfStr[8].split("-").toString());
                                String test1[] = arrOfStr[8].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                sequenceidAI = Integer.parseInt(test1[1]);
                            }
                            // Insert or update is decided by the AI ticket count for this id, kept
                            // apart from the TKT count.
                            if (databaseHandler.getAITicketCount(ticketID) == 0) {
                                databaseHandler.addAITicket(new AITickets(ticketID, "", farmerName, villageID, villageName, "", "Open", breedID, breedName, cDate, mobileNumber, "", "", "", atat, dtat, "", sequenceidAI, otpAI, "", "", "1", "Online"));
                            } else {
                                databaseHandler.updateAITicket(new AITickets(ticketID, "", farmerName, villageID, villageName, "", "Open", breedID, breedName, cDate, mobileNumber, "", "", "", atat, dtat, "", sequenceidAI, otpAI, "", "", "1", "Online"));
                            }

                        }
                    }
                    else if(arr1[0].equals("ADTKT")){
                        ticketID = arr1[1];
                        {
                            if (arrOfStr[1].contains("VG")) {
                                Log.d("arr", "" + arrOfStr[1]);
                                Log.d("arr", "" + arrOfStr[1].split("-").toString());
                                String test1[] = arrOfStr[1].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                villageID = test1[1];
                                // The advisory ticket's OTP is kept in otpAD.
                                otpAD = villageID.substring(villageID.length() - 4);
                                villageID = villageID.substring(0, 12);

                                Log.d("villageid", villageID + "\n" + otpAD);
                                Village village = databaseHandler.getVillage(villageID);
                                Log.d("village", village.getAllVillagesID() + village.getAllVillagesName());
                                villageName = village.getAllVillagesName();

                            }
                            if (arrOfStr[2].contains("FRN")) {
                                Log.d("arr", "" + arrOfStr[2]);
                                Log.d("arr", "" + arrOfStr[2].split("-").toString());
                                String test1[] = arrOfStr[2].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                farmerName = test1[1];
                            }
                            if (arrOfStr[3].contains("CDATE")) {
                                Log.d("arr", "" + arrOfStr[3]);
                                Log.d("arr", "" + arrOfStr[3].split("-").toString());
                                String test1[] = arrOfStr[3].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                cDate = test1[1];

                            }
                            if (arrOfStr[4].contains("DTAT")) {
                                Log.d("arr", "" + arrOfStr[4]);
                                Log.d("arr", "" + arrOfStr[4].split("-").toString());
                                String test1[] = arrOfStr[4].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                dtat = test1[1];
                            }
                            if (arrOfStr[5].contains("S")) {
                                Log.d("arr", "" + arrOfStr[5]);
                                Log.d("arr", "" + arrOfStr[5].split("-").toString());
                                String test1[] = arrOfStr[5].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                sequenceidAD = Integer.parseInt(test1[1]);
                            }
                            // Index 6 qualifies when it contains "AT". Its value is stored as
                            // advisoryId and also resolved to a type name through
                            // getAdvisoryTypeById.
                            if (arrOfStr[6].contains("AT")) {
                                Log.d("arr", "" + arrOfStr[6]);
                                Log.d("arr", "" + arrOfStr[6].split("-").toString());
                                String test1[] = arrOfStr[6].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                advisoryType = databaseHandler.getAdvisoryTypeById(test1[1]);
                                advisoryId = test1[1];
                            }
                            if (arrOfStr[7].contains("PHNO")) {
                                Log.d("arr", "" + arrOfStr[7]);
                                Log.d("arr", "" + arrOfStr[7].split("-").toString());
                                String test1[] = arrOfStr[7].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                mobileNumber = test1[1];
                            }
                            if (arrOfStr[8].contains("LVL")) {
                                Log.d("arr", "" + arrOfStr[8]);
                                Log.d("arr", "" + arrOfStr[8].split("-").toString());
                                String test1[] = arrOfStr[8].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                levelName = test1[1];
                            }
                            // Like every value, the AQ query is cut at its second hyphen, so query
                            // text is kept only up to any hyphen inside it.
                            if (arrOfStr[9].contains("AQ")) {
                                Log.d("arr", "" + arrOfStr[9]);
                                Log.d("arr", "" + arrOfStr[9].split("-").toString());
                                String test1[] = arrOfStr[9].split("-");
                                System.out.println(test1[0]);
                                System.out.println(test1[1]);
                                adQuery = test1[1];
                            }
                            // New advisory ticket ids are inserted and repeats updated, decided by
                            // the advisory ticket count.
                            if (databaseHandler.getAdTicketCount(ticketID) == 0) {
                                databaseHandler.addAdTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, "", "Open", levelName, cDate, mobileNumber, "", "", "", dtat, sequenceidAD, "1", advisoryType, adQuery, otpAD, "Online"));
                            } else {
                                databaseHandler.updateAdTicket(new Ticket(ticketID, "", farmerName, villageID, villageName, "", "Open", levelName, cDate, mobileNumber, "", "", "", dtat, sequenceidAD, "1", advisoryType, adQuery, otpAD, "Online"));
                            }
                        }

                    }
                } catch (Exception e) {
                    // The exception is only printed. onReceive then returns normally, and rows
                    // written before the failure are not undone.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Stores the listener in the static field; each call replaces the earlier listener for all
     * instances.
     */
    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }

}
