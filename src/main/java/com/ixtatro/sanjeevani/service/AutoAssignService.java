/*
 * Periodically recomputes deadline flags for three groups of tickets read through DatabaseHandler:
 * treatment, AI and AD tickets. onStartCommand prepares the database handler and date format, then
 * schedules a repeating TimerTask whose body is posted to the service's Handler, so each pass runs
 * on that handler's thread and passes run one after another. A pass adds a turnaround time to each
 * complaint date with addHours, compares the result with the pass time using CheckDates, and
 * writes a "0" or "1" flag back through DatabaseHandler. onDestroy cancels both the task and the
 * timer.
 */
package com.ixtatro.sanjeevani.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ixtatro.sanjeevani.ai.AITickets;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Ticket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoAssignService extends Service {
    private static final String TAG = "Sanjeevani";
    /**
     * Period of the repeating pass in minutes; with 5 the timer fires every 300000 ms.
     */
    long finalvalue =  5;
    /**
     * Created along with the service, so posted work runs on the thread whose Looper this handler
     * was bound to, not on the Timer thread.
     */
    final Handler handler = new Handler();
    TimerTask mTimerTask;
    Timer t= new Timer();


    DatabaseHandler databaseHandler;
    List<Ticket> list = new ArrayList<>();
    List<AITickets> listAI = new ArrayList<>();
    List<Ticket> listAD = new ArrayList<>();
    SimpleDateFormat dfDate;
    String datetime;
    /**
     * Scratch values shared by all loops and passes rather than kept local to each ticket.
     */
    String newExpiryDate,statusname,cDate,aTAT,dTAT,endDate;


    @Override
    public void onCreate() {

        super.onCreate();

    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {



        Log.i(TAG, "Starting timerkkkklhkkkk...");
        // Must exist before the first pass, which is posted right after scheduling because the
        // initial delay is 0.
        databaseHandler =new DatabaseHandler(getApplicationContext());
        // The 12-hour pattern with an AM/PM marker must match the stored complaint-date strings;
        // if it doesn't, parsing fails and the ticket is treated as not yet due.
        dfDate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        Log.d("date","" + datetime);
        //schedule the timer, to run every finalvalue minutes
        try {
            // A repeated start replaces the earlier run instead of adding a second one.
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // Each run compares the deadlines against the time of that run.
                            datetime = new SimpleDateFormat("MM/dd/yyyy hh:mm aa").format(new Date());
                            // The three lists are re-queried on every pass and replace the
                            // previous pass's lists.
                            list = databaseHandler.getTicket("Open","Not Visited", "Appointed","Follow Up","Treated","1");
                            listAI = databaseHandler.getAITicketStatus("Open","Appointed","Treated","Not Visited","1");
                            listAD = databaseHandler.getAdTickets("Open","Follow Up","","1");
                            Log.d("AutoAssign", "TR :" + list.size() + " AI :" + listAI.size() + " AD :" + listAD.size());


                            /************Expiry of Treatment Tickets*************/
                            for (int i = 0; i < list.size(); i++) {
                                statusname = list.get(i).getStatusName();
                                cDate = list.get(i).getComplaintDate();
                                dTAT = list.get(i).getDTAT();

                                Log.d("Treatment ticketid",""+list.get(i).getDTAT());

                                try {

                                    // Deadline is the complaint date plus DTAT; for example, a
                                    // complaint at 09:30 AM with DTAT "2.30" gives 12:00 PM, and a
                                    // pass at 12:00 PM or later writes "0".
                                    Date date = addHours(dfDate.parse(cDate), dTAT);
                                    Log.d("newDate", "" + dfDate.format(date));
                                    newExpiryDate = dfDate.format(date);

                                    Log.d("ex", "" + newExpiryDate);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    newExpiryDate = null;
                                }
                                // After a failed parse, newExpiryDate is null; null makes
                                // CheckDates false, giving "1".
                                if (CheckDates(datetime, newExpiryDate)) {

                                    // "0" is written once the pass time is at or after the
                                    // deadline, because CheckDates counts equal times as reached.
                                    databaseHandler.updateTicketExpiry(new Ticket(list.get(i).getTicketID(), "0"));
                                } else {

                                    databaseHandler.updateTicketExpiry(new Ticket(list.get(i).getTicketID(), "1"));

                                }
                            }


                        /************Expiry of AI Tickets*************/
                        for (int i = 0; i < listAI.size(); i++) {
                            // AI tickets have two stages: the first deadline is the complaint date
                            // plus ATAT, and the second is that deadline plus DTAT.
                            statusname = listAI.get(i).getStatusName();
                            cDate = listAI.get(i).getComplaintDate();
                            aTAT = listAI.get(i).getATAT();
                            dTAT = listAI.get(i).getDTAT();
                            Log.d("atat",cDate+" "+aTAT+dTAT);

                            try {

                                Date date = addHours(dfDate.parse(cDate), aTAT);
                                Log.d("newDate", "" + dfDate.format(date));
                                newExpiryDate = dfDate.format(date);
                                Log.d("ex", "" + newExpiryDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                newExpiryDate = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                newExpiryDate = null;
                            }


                            try {

                                // Before the first deadline the ticket gets "1"; between the two
                                // deadlines nothing is written, so the stored flag stays as it
                                // was; at or past the second deadline it gets "0".
                                if (CheckDates(datetime, newExpiryDate)) {
                                    // Local format with the same pattern; it shadows the field
                                    // inside this block.
                                    SimpleDateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
                                    try {
                                        // newExpiryDate was produced by formatting with this
                                        // pattern, so parsing it back gives the first deadline to
                                        // the minute; for example, a complaint at 08:00 AM with
                                        // ATAT "4" and DTAT "1.15" gives 12:00 PM and then 01:15
                                        // PM.
                                        Date date = addHours(dfDate.parse(newExpiryDate), dTAT);
                                        Log.d("newDate", "" + dfDate.format(date));
                                        endDate = dfDate.format(date);
                                        Log.d("ex", "" + endDate);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    if (CheckDates(datetime, endDate)) {

                                        databaseHandler.updateAITicketExpiry(new AITickets(listAI.get(i).getTicketID(), "0"));
                                    }
                                } else {

                                    databaseHandler.updateAITicketExpiry(new AITickets(listAI.get(i).getTicketID(), "1"));

                                }
                            } catch (Exception e) {
                                // A failure here skips the update for this ticket only; the loop
                                // goes on with the next one.
                                e.printStackTrace();
                            }
                        }


                        /************Expiry of AD Tickets*************/
                        for (int i = 0; i < listAD.size(); i++) {
                            // AD tickets use a single deadline: the complaint date plus DTAT.
                            statusname = listAD.get(i).getStatusName();
                            cDate = listAD.get(i).getComplaintDate();
                            dTAT = listAD.get(i).getDTAT();

                            Log.d("ADticketid",""+listAD.get(i).getDTAT());


                            try {

                                Date date = addHours(dfDate.parse(cDate), dTAT);
                                Log.d("newDate", "" + dfDate.format(date));
                                newExpiryDate = dfDate.format(date);
                                Log.d("ex", "" + newExpiryDate);

                            } catch (Exception e) {
                                e.printStackTrace();
                                newExpiryDate = null;
                            }
                            // Same rule and same handling of newExpiryDate on a failed parse as
                            // for treatment tickets.
                            if (CheckDates(datetime, newExpiryDate)) {

                                databaseHandler.updateADExpiry(new Ticket(listAD.get(i).getTicketID(), "0"));
                            } else {

                                databaseHandler.updateADExpiry(new Ticket(listAD.get(i).getTicketID(), "1"));

                            }


                        }

                        }
                    });

                }


            };
            // The first run is immediate; Timer.schedule with a period uses fixed-delay timing,
            // and the task itself only posts to the handler, so the Timer thread is free again at
            // once.
            t.schedule(mTimerTask, 0, 60 * 1000 * finalvalue);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // START_STICKY asks the system to restart the service after it has been killed, which
        // calls onStartCommand again and reschedules the pass.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; the service is only started.
        return null;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.d("onDestroy","onDestroy");
        // Timer.cancel also ends the timer's thread, after which this Timer cannot schedule again.
        if (mTimerTask != null) {
            Log.d("TIMER", "timer canceled");
            mTimerTask.cancel();
            t.cancel();
        }
    }

    /**
     * Returns true when startDate is at or after endDate, meaning the deadline passed as endDate
     * has been reached; returns false if either string is null, if startDate is earlier, or if
     * either fails to parse.
     */
    public static boolean CheckDates(String startDate, String endDate) {

        boolean b = false;


        if(startDate==null || endDate==null) {
            return b;
        }

        SimpleDateFormat dfDate;
        if (android.os.Build.VERSION.SDK_INT >= 23){

            dfDate  = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        }
        else{
            dfDate  = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        }

        Log.d("dfDate",startDate + " \n" + endDate +"\n"+dfDate);


        try {
            // The comparison uses parsed Date values, not string order: "09:00 PM" sorts before
            // "10:00 AM" as text, but on the same day it parses as the later time.
            if(dfDate.parse(startDate).before(dfDate.parse(endDate)))
            {
                b = false;//If start date is before end date
                Log.d("b before",""+b);
            }
            else if(dfDate.parse(startDate).equals(dfDate.parse(endDate)))
            {
                b =true;//If two dates are equal
                Log.d("b equal",""+b);
            }
            else
            {
                b = true; //If start date is after end date
                Log.d("b after",""+b);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return b;


    }


    /*******Adds a TAT given as "hours" or "hours.minutes" to the date*******/
    public static Date addHours(Date date, String ATAT) throws Exception {
        // Calendar.getInstance uses the default time zone, so the hours are added by local
        // calendar rules.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hours = 0;
        int minutes = 0;


        if(ATAT !=null && ATAT.trim().length()>0) {
            if (ATAT.contains(".")) {
                hours = Integer.parseInt(ATAT.split("\\.")[0]);
                minutes = Integer.parseInt(ATAT.split("\\.")[1]);
            } else {
                hours = Integer.parseInt(ATAT);
            }

            Log.d(TAG, "----->Total hour : " + ATAT + " :Hours : " + hours + " :Minutes : " + minutes);

            // Zero or negative parts are skipped, so a TAT can only move the date forward or leave
            // it as it is.
            if (hours > 0) {
                cal.add(Calendar.HOUR, hours);
            }
            if (minutes > 0) {
                cal.add(Calendar.MINUTE, minutes);
            }
            return cal.getTime();
        }
        return cal.getTime();
    }



}
