/*
 * Static helpers shared across the app: they stamp login, install, visit and version details into
 * SharedPreference, gather those values into a LoginTracker, start and restart background
 * services, copy the SQLite database file to external storage, map a saved theme name to style and
 * colour resources, check free RAM and storage, sort domain lists by name, and set process-wide
 * HTTPS defaults. startAllservices is the main entry point for background work: it runs the login
 * tracker and backup once per calendar day, restarts the ticket-insert service on every call and
 * replaces the scheduled sync job. Timestamps are stored as MM/dd/yyyy HH:mm:ss, except the daily
 * marker, which uses dd-MMM-yyyy hh:mm a so that its date prefix can be matched.
 */
package com.ixtatro.sanjeevani.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.LoginTracker;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;
import com.ixtatro.sanjeevani.service.AutoAssignService;
import com.ixtatro.sanjeevani.service.BackUpDBService;
import com.ixtatro.sanjeevani.service.BackgroundTktInsert;
import com.ixtatro.sanjeevani.service.LoginTrackingBgService;
import com.ixtatro.sanjeevani.service.SyncJobService;

import de.codecrafters.tableview.TableView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AppUtils {



    public static final String TAG = "AppUtils";
    /**
     * Public and mutable; startLoginTracker reads it on each call, so setting it to false stops
     * later tracker starts but does not stop a service that is already running.
     */
    public static boolean ENABLE_LOGIN_TRACKER = true;
    /**
     * Reads the installed package's version name and stores it under appVersion, which
     * setVersionName shows later; a null or empty name leaves the stored value as it was, and
     * lookup failures are only printed.
     */
    public static void updateAppVersioin(Context context){
        try{
            String versionName= "";
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (versionName!= null && versionName.length()>0){
                    SharedPreference.saveString(context, "appVersion", versionName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Throwable e){
            throw e;
        }
    }
    /**
     * Builds a snapshot from values that the update* methods stored earlier, passing each key on
     * as SharedPreference.getString returns it; only the device time is taken fresh on each call.
     */
    public static LoginTracker getLoginTracker(Context context){


        LoginTracker loginTracker= new LoginTracker();
        loginTracker.setUserId(SharedPreference.getString(context, "doctorid"));
        loginTracker.setLoginStatus(SharedPreference.getString(context, "loginStatus"));
        loginTracker.setLoginDate(SharedPreference.getString(context, "loginDate"));
        loginTracker.setInstallStatus(SharedPreference.getString(context, "installStatus"));
        loginTracker.setInstallDate(SharedPreference.getString(context, "installDate"));
        loginTracker.setFirstVisited(SharedPreference.getString(context, "firstVisited"));
        loginTracker.setLastVisited(SharedPreference.getString(context, "lastVisited"));
        loginTracker.setImeiNumber(SharedPreference.getString(context,"imeiNumber"));

        // Uses the default time zone and the same MM/dd/yyyy HH:mm:ss format as the stored login
        // and visit stamps, so all fields of the tracker read alike.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        String formattedDate2 = simpleDateFormat.format(date);
        loginTracker.setDeviceDateTime(formattedDate2);

        return loginTracker;

    }
    /**
     * Scans the services reported by ActivityManager and matches on the fully qualified class
     * name, so a service with the same simple name in another package does not count; the
     * Integer.MAX_VALUE limit asks for every entry.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.d("My service", "Running : " + serviceClass);
                return true;
            }
        }
        Log.d("My service"," Not Running: "+serviceClass);
        return false;
    }
    /**
     * Restarts LoginTrackingBgService only when a non-blank doctor id is stored and
     * ENABLE_LOGIN_TRACKER is true; stopping before starting means a running instance is stopped
     * first rather than only receiving another start command.
     */
    public static void startLoginTracker(Context context){
        try {
            String doctorId    = SharedPreference.getString(context, "doctorid");
            if (doctorId != null && doctorId.trim().length() > 0 && ENABLE_LOGIN_TRACKER) {
                DatabaseHandler dbhandler   = new DatabaseHandler(context);
                dbhandler.getLoginTrackerRecrdCount();
                    context.stopService(new Intent(context, LoginTrackingBgService.class));
                    context.startService(new Intent(context, LoginTrackingBgService.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

   /**
    * Overwrites lastVisited on every call, unlike updateFirstVisited, which keeps the first stamp
    * of each day.
    */
   public static void updateLastVist(Context context){
       SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
       Date date = new Date();
       String lastVisted = simpleDateFormat.format(date);

       SharedPreference.saveString(context, "lastVisited", lastVisted);
   }
    /**
     * Replaces every job this app has scheduled with one persisted SyncJobService job, id 0, that
     * may not run until at least an hour from now. Because cancelAll runs first, repeated calls
     * push the start time forward instead of stacking jobs. The job runs once, so it fires again
     * only if this method is called again; below Lollipop nothing is scheduled.
     */
    public static void scheduleJob(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ) {
            ComponentName serviceName = new ComponentName(context, SyncJobService.class);
            JobInfo.Builder builder   = new JobInfo.Builder(0, serviceName);
            builder.setPersisted(true);
            long timeinMillis           = 60  * 60 * 1000L ;
            // 60 miniuts
            builder.setMinimumLatency(timeinMillis);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.cancelAll();
            jobScheduler.schedule(builder.build());
        }
    }
    /**
     * Marks the user as logged in without touching loginDate; updateLoginDate sets both.
     */
    public static void updateLoginStatus(Context context){

        SharedPreference.saveString(context, "loginStatus", "true");
    }
    public static void updateLoginDate(Context context){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        String loginDate = simpleDateFormat.format(date);
        SharedPreference.saveString(context, "loginStatus", "true");
        SharedPreference.saveString(context, "loginDate", loginDate);
    }
    public static void updateInstallStatus(Context context){

        SharedPreference.saveString(context, "installStatus", "true");
    }
    /**
     * Stores the current timestamp under firstVisited only when none is stored or the stored text
     * does not contain today's MM/dd/yyyy date. The first visit of each day is therefore kept,
     * later visits that day leave it alone, and a stamp from an earlier day fails the contains
     * test and is overwritten.
     */
    public static void updateFirstVisited(Context context){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        String firstVisited = simpleDateFormat.format(date);

        simpleDateFormat    = new SimpleDateFormat("MM/dd/yyyy");
        date                = new Date();
        String onlyDate     = simpleDateFormat.format(date);
        String fiveVisited  = SharedPreference.getString(context, "firstVisited");
        if(fiveVisited!=null){
            if(!fiveVisited.contains(onlyDate)) {
                SharedPreference.saveString(context, "firstVisited", firstVisited);
            }
        }else {

            SharedPreference.saveString(context, "firstVisited", firstVisited);
        }
    }

    /**
     * Records the install time once: a stored non-blank value is never overwritten, so later calls
     * change nothing.
     */
    public static void updateInstallDate(Context context){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        String installDate = simpleDateFormat.format(date);

        String installDateGet  = SharedPreference.getString(context, "installDate");
        if(installDateGet==null || installDateGet.trim().length()<=0) {
            SharedPreference.saveString(context, "installDate", installDate);
        }
    }
    /**
     * Returns the current time as dd-MMM-yyyy hh:mm a, a 12-hour clock with an AM/PM marker;
     * startAllservices looks for today's dd-MMM-yyyy text inside this value, and both use the
     * default locale for the month name.
     */
    public static String getDeviceCreatedDateTime(Context context){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        Date date                         = new Date();
        String formatDateTime             = simpleDateFormat.format(date);
        return formatDateTime;
    }
    /**
     * Copies the raw database file from the app's data directory to the root of external storage.
     * With the enableRestoreDb flag set, the copy goes to a separate restore file and its path is
     * not saved; otherwise it overwrites the regular backup file and records its absolute path
     * under backUpDbFile. Nothing is copied when external storage is not writable or the database
     * file does not exist, and any failure is only printed.
     */
    public static void exportDatabase(Context context, String databaseName) {
        //for checking  the directory for the backup
        File folder = new File(Environment.getExternalStorageDirectory() + databaseName);

        if (!folder.exists()) {
            folder.mkdir();

        }

        try { File sd = Environment.getExternalStorageDirectory();
            // the folder DatabaseHandler keeps the database in
            File data = new File(context.getApplicationInfo().dataDir);

            if (sd.canWrite()) {
                File currentDB = null;
                // Resolved against the app's data directory, which is where Android keeps
                // databases that are opened by name.
                String currentDBPath = "databases/" + databaseName;
                File backupDB      = null;
                if(SharedPreference.getBoolean(context, "enableRestoreDb")){
                    currentDB    = new File(data, currentDBPath);
                    String backupDBPath =  "backupsanjeevaniRestoreDb.db";
                    backupDB      = new File(sd, backupDBPath);
                }else {
                    currentDB    = new File(data, currentDBPath);
                    String backupDBPath =  "backupsanjeevani.db";
                    backupDB      = new File(sd, backupDBPath);
                    SharedPreference.saveString(context, "backUpDbFile", backupDB.getAbsolutePath());
                }
                if (currentDB.exists()) {
                    FileChannel src = null;
                    FileChannel dst = null;
                    try {
                        src = new FileInputStream(currentDB).getChannel();
                        dst = new FileOutputStream(backupDB).getChannel();
                        // Transfers the whole file from position 0 in one call; opening the
                        // FileOutputStream has already truncated the destination, so a database
                        // smaller than the old backup leaves no stale bytes at the end.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        // The nested finally closes the destination even if closing the source
                        // throws, so neither channel is left open.
                        try {
                            if (src != null) src.close();
                        } finally {
                            if (dst != null) dst.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static String getDateTimeLeaveMgt(Context context, Date date){

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy" );
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Shows a long toast placed at the centre of the screen.
     */
    public static void showToastTop(Context context,String message) {
        Toast toast = Toast.makeText(context,message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Returns an empty string for null and for the four-letter text null; any other input, blanks
     * included, comes back unchanged.
     */
    public static String removeNull(String inputStr) {
        String retStr="";
        if(inputStr!=null && !inputStr.equals("null"))
            retStr=inputStr;
        return retStr;
    }

    /**
     * This method is applyTheme based on the theme
     * @param activity
     */
    public static void applyTheme(AppCompatActivity activity){
        // Reads the saved theme name and applies the matching style; it has to run before the
        // activity inflates its views, because setTheme does not restyle views that already exist.
        activity.setTheme(AppUtils.getCurrenttheme(SharedPreference.getCurrentTheme(activity, "currentTheme")));

    }

    /**
     * thi method returns the theme based on the strng
     * @param theme
     * @return
     */
    public static int getCurrenttheme(String theme){
        // Calls equals on theme, so a null name throws NullPointerException; any unknown name,
        // including the "AppTheme" default that getCurrentTheme returns, falls through to
        // R.style.AppTheme.
        if(theme.equals("treatment")){
            return R.style.treatment;
        }else if(theme.equals("ai")) {
            return R.style.ai;
        }else if(theme.equals("advisory")) {
            return R.style.advisory;
        }else if(theme.equals("mis")) {
            return R.style.mis;
        }else if(theme.equals("inventory")) {
            return R.style.inventory;
        }else if(theme.equals("reports")) {
            return R.style.reports;
        }else if(theme.equals("alerts")) {
            return R.style.alerts;
        }else if(theme.equals("reassigntickets")) {
            return R.style.reassigntickets;
        }else {
            return R.style.AppTheme;
        }

    }

    /**
     * This method applies the current theme color to the table view header
     * @param activity
     * @param table
     */
    public static void applyThemeToTableView(AppCompatActivity activity, TableView table){
        table.setHeaderBackgroundColor(activity.getResources().getColor(AppUtils.getTableViewBgColor(activity)));
    }

    /**
     * This method will return the color based ontable view
     * @param context
     * @return
     */
    public static int getTableViewBgColor(AppCompatActivity context){
        // Starts from colorAccent so that an unknown theme name keeps the accent colour; the names
        // match getCurrenttheme, and a theme added there needs a branch here and in
        // getCurrentThemeColor too.
        int color = R.color.colorAccent;
        String theme = SharedPreference.getCurrentTheme(context, "currentTheme");
        if(theme.equals("treatment")){
            color = R.color.treatment_table_color;
        }else if(theme.equals("ai")){
            color = R.color.ai_green_table_color;
        }else  if(theme.equals("advisory")){
            color = R.color.advisory_purple_table_color;
        }else  if(theme.equals("mis")){
            color = R.color.mis_blue_table_color;
        }else  if(theme.equals("inventory")){
            color = R.color.inventory_pink_table_color;
        }else  if(theme.equals("reports")){
            color = R.color.reports_deeppurple_table_color;
        }else  if(theme.equals("alerts")){
            color = R.color.alerts_table_color;
        }else  if(theme.equals("reassigntickets")){
            color = R.color.reassigntickets_table_color;
        }
        return color;
    }

    /**
     * This tool return te current theme color
     * @param context
     * @return
     */
    public static int getCurrentThemeColor(AppCompatActivity context){
        // Uses the same name-to-resource mapping as getTableViewBgColor but picks the main theme
        // colour rather than the table shade; the result is a resource id, not a colour value, so
        // callers pass it through getColor.
        int color = R.color.colorAccent;
        String theme = SharedPreference.getCurrentTheme(context, "currentTheme");
         if(theme.equals("treatment")){
            color = R.color.treatment;
        }else if(theme.equals("ai")){
            color = R.color.ai_green;
        }else  if(theme.equals("advisory")){
            color = R.color.advisory_purple;
        }else  if(theme.equals("mis")){
            color = R.color.mis_blue;
        }else  if(theme.equals("inventory")){
            color = R.color.inventory_pink;
        }else  if(theme.equals("reports")){
            color = R.color.reports_deeppurple;
        }else  if(theme.equals("alerts")){
            color = R.color.alerts;
        }else  if(theme.equals("reassigntickets")){
            color = R.color.reassigntickets;
        }
        return color;
    }


    /**
     * Tints both dialog buttons and the title with the theme colour. The dialog must already be
     * shown, because AlertDialog creates its buttons and title view only then, and getButton
     * returns null before that. The title view is found through the platform id
     * android:id/alertTitle, looked up by name.
     */
    public  static void setThemToDialog(AppCompatActivity activity,AlertDialog dialog ){
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(AppUtils.getCurrentThemeColor(activity)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(AppUtils.getCurrentThemeColor(activity)));

        TextView title = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        title.setTextColor(activity.getResources().getColor(AppUtils.getCurrentThemeColor(activity)));
    }

    /**
     * This method saves the current theme
     * @param context
     * @param key
     * @param value
     */
    public  static void saveCurrentTheme(Context context, String key , String value) {
        // commit writes synchronously, so the new theme is on disk before the method returns and a
        // following getCurrentTheme sees it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", 0); // 0 - for private mode
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,value);
        editor.commit();
    }

    /**
     * This method return the current theme to apply
     * @param context
     * @param key
     * @return
     */
    public  static String getCurrentTheme(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", 0); // 0 - for private mode
        // Falls back to "AppTheme" when the key was never saved, and getCurrenttheme maps that
        // name to the default style.
        String obj = sharedPreferences.getString(key,"AppTheme");
        return obj;
    }
    /**
     * Daily work is gated by the dailyOnceCalling marker. When it is absent, or its text lacks
     * today's dd-MMM-yyyy date, the marker is rewritten with the current time, the login tracker
     * is restarted and the backup service is started if it is not already running. After that, on
     * every call, the ticket-insert service is restarted, AutoAssignService is started and the
     * sync job is rescheduled. An exception stops the remaining steps and is only printed.
     */
    public static void startAllservices(Context context){
        try {
            // login tracker
            String dailyOnce    = SharedPreference.getString(context, "dailyOnceCalling");
            // On first run no marker exists, so the daily work runs at once and the marker is
            // created.
            if(dailyOnce==null) {
                SharedPreference.saveString(context, "dailyOnceCalling", getDeviceCreatedDateTime(context));
                AppUtils.startLoginTracker(context);
                if(!isMyServiceRunning(context, BackUpDBService.class)){
                    Intent svcBackup = new Intent(context, BackUpDBService.class);
                    context.startService(svcBackup);
                }
            }
            else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                String currentDateandTime = sdf.format(new Date());

                // A marker written on an earlier day lacks today's dd-MMM-yyyy text, so this
                // branch runs once; the rewritten marker then contains it, and later calls today
                // skip the branch.
                if(!dailyOnce.contains(currentDateandTime)) {
                    SharedPreference.saveString(context, "dailyOnceCalling", AppUtils.getDeviceCreatedDateTime(context));
                    AppUtils.startLoginTracker(context);
                    // start the backup service
                    if (!isMyServiceRunning(context, BackUpDBService.class)) {
                        context.startService(new Intent(context, BackUpDBService.class));
                    }
                }}
            // The service is stopped and BgStopTimerinfo is called before the service is started
            // again, so every call of this method restarts it instead of only sending another
            // start command to a running instance.
            Intent intent = new Intent(context, BackgroundTktInsert.class);
            context.stopService(intent);
            BackgroundTktInsert.BgStopTimerinfo();
            context.startService(intent);
            context.startService(new Intent(context, AutoAssignService.class));
            scheduleJob(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void showToast(Context context,String message){
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the stored version as "V:" followed by the name, or clears the view when
     * updateAppVersioin has stored nothing.
     */
    public static void setVersionName(Context context, TextView versionView){
        String appVersion = SharedPreference.getString(context, "appVersion");
        if(appVersion!=null){
            versionView.setText("V:"+appVersion);
        }else {
            versionView.setText("");
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivityTabs in the
     * task and brings that one forward, instead of stacking a second home screen.
     */
    public static void callHomeScreen(Context context){
        Intent intent = new Intent(context, MainActivityTabs.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Stamps masterUpdateDate with the current time in the same format as the login dates.
     */
    public static void updateMasterUpdateDate(Context context){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();
        String masterUpdateDate = simpleDateFormat.format(date);
        SharedPreference.saveString(context, "masterUpdateDate", masterUpdateDate);
    }

    /**
     * Turns Approve, Reject and Cancel into Approved, Rejected and Cancelled; matching is exact
     * and case-sensitive, and any other value, empty or null, is returned as given.
     */
    public static String getLeaveStatus(String status){

        if(status!=null && status.length()>0){
            if(status.equals("Approve")){
                status = status+"d";
            }
            else  if(status.equals("Reject")){
                status = status+"ed";
            }else if(status.equals("Cancel")){
                status = status+"led";
            }
        }
        return status;
    }
    /**
     * Returns free memory in whole megabytes: the long division runs before the result is widened
     * to double, so 3,000,000 bytes gives 2.0, not about 2.86.
     */
    public static double getAvailableRam(Context context){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        double availableMegs = mi.availMem / 1048576L;
        long availableRamSpace = mi.availMem;
        long totalRamSpace = mi.totalMem;
        long totalRam = mi.totalMem / 1048576L;

        return availableMegs;
    }
    /**
     * Total device memory in whole megabytes, truncated by long division and then widened to
     * double.
     */
    public static double getTotalRam(Context context){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        long availableRamSpace = mi.availMem;
        long totalRamSpace = mi.totalMem;
        return mi.totalMem / 1048576L;
    }
    /**
     * Returns false and shows a blocking alert when free RAM is below 151 MB or the parsed free
     * storage is below 500; otherwise it returns true. Storage is read only on API 18 and up. Any
     * exception, including a failed number parse, is printed and the method returns true.
     */
    public static boolean displayRamPapUp(Context context){
        try {
            double availableRam = getAvailableRam(context);
            String storageInfo = null,message1=null,message2=null;
            String Device_Available_Storage=null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                storageInfo = getAvailableInternalMemorySize();
            }

            int availabeStorage=-1;
            if(storageInfo!=null && storageInfo.length()>0){

                // Strips both unit suffixes and the grouping commas from the formatSize output, so
                // "5,120MB" becomes "5120" before parsing.
                Device_Available_Storage=storageInfo.replace("MB","").replace("KB","").replace(",","");

                availabeStorage=Integer.valueOf(Device_Available_Storage.trim());
                message2="\nDevice Available Storage : "+Device_Available_Storage+"\nSupported Min Storage : 500 ";
            }



            // The first branch needs low RAM and low storage together and reports both figures;
            // the next two report whichever single limit is missed. For example, 100 MB of RAM
            // with 5120 free storage gives the RAM-only alert.
            if (availableRam < 151&&storageInfo!=null && availabeStorage<500) {
                message1="\nDevice Available Ram : "+availableRam+"\nSupported Min Ram : 150 ";
                alertMessage(context,message1+message2.toString());
                return false;
            }else if(getAvailableRam(context)<151){
                message1="\nDevice Available Ram : "+getAvailableRam(context)+"\nSupported Min Ram : 150 ";
                alertMessage(context,message1);
                return false;
            }else if(availabeStorage<500){
                try {
                    message1 = "Device Available Storage : " + Device_Available_Storage + "\nSupported Min Storage : 500 ";
                    alertMessage(context, message1);
                    return false;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getAvailableInternalMemorySize() {
        // Free space on the data partition, computed as available blocks times block size and
        // formatted by formatSize; the Long variants of StatFs are why API 18 is required.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return formatSize(availableBlocks * blockSize);
    }

    /**
     * Divides by 1024 at most twice, truncating each time, and tags the result KB or MB; values
     * under 1024 get no suffix, and no larger unit is used. Commas are inserted every three digits
     * from the right. Example: 5,368,709,120 bytes becomes 5,242,880 KB, then 5,120 MB, and is
     * printed as "5,120MB".
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Starting three places from the end and stepping left keeps earlier insert positions
        // valid, because each comma shifts only the characters to its right.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }
    /**
     * Shows a dialog that cannot be cancelled, whose text is the ram_alert string followed by
     * message1; tapping OK closes it and, when the context is an AppCompatActivity, finishes that
     * activity, so the user cannot go on past the check.
     */
    public static void alertMessage(Context context,String message1) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("Insufficient Storage Alert");
        dialogBuilder.setMessage(context.getResources().getString(R.string.ram_alert) +message1);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if(context instanceof AppCompatActivity)
                {
                    ((AppCompatActivity) context).finish();
                }
            }
        });



        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }
    /**
     * The sort helpers sort the list in place using case-sensitive String.compareTo on each item's
     * name, so upper-case names come before lower-case ones and a null name throws
     * NullPointerException.
     */
    public static void sortTreatementList(@NonNull List<Treatment> treatments){
        Collections.sort(treatments,new TreatmentSorting());
    }
    public static void sortPrescriptionList(@NonNull List<Prescription> prescriptions){
        Collections.sort(prescriptions, new PrescriptionSorting());
    }
    public static void sortDiseases(@NonNull List<Disease> diseases){
        Collections.sort(diseases, new DiseaseSorting());
    }
    public static void sortAdvice(@NonNull List<Advice> advice){
        Collections.sort(advice, new AdviceSorting());
    }
    public static void sortSymptom(@NonNull List<Symptom> symptoms){
        Collections.sort(symptoms, new SymptomSorting());
    }

    /** Whether the list holds an object with the same content; JSONObject has no equals of its own. */
    public static boolean containsJson(List<JSONObject> list, JSONObject obj) {
        for (JSONObject o : list) {
            if (o.toString().equals(obj.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collections.sort is stable, so items with equal names keep their original relative order.
     */
    public  static  class TreatmentSorting implements Comparator<Treatment> {
        @Override
        public int compare(Treatment lhs, Treatment rhs) {
            return lhs.getTreatmentName().compareTo(rhs.getTreatmentName());
        }
    }
    public  static  class PrescriptionSorting implements Comparator<Prescription> {
        @Override
        public int compare(Prescription lhs, Prescription rhs) {
            return lhs.getPrescriptionName().compareTo(rhs.getPrescriptionName());
        }
    }

    public  static  class DiseaseSorting implements Comparator<Disease> {
        @Override
        public int compare(Disease lhs, Disease rhs) {
            return lhs.getDiseaseName().compareTo(rhs.getDiseaseName());
        }
    }
    public  static  class AdviceSorting implements Comparator<Advice> {
        @Override
        public int compare(Advice lhs, Advice rhs) {
            return lhs.getAdviceName().compareTo(rhs.getAdviceName());
        }
    }
    public  static  class SymptomSorting implements Comparator<Symptom> {
        @Override
        public int compare(Symptom lhs, Symptom rhs) {
            // Symptoms are ordered by getALLSymptomsName, so the same null and case rules apply to
            // that value.
            return lhs.getALLSymptomsName().compareTo(rhs.getALLSymptomsName());
        }
    }
    /**
     * Sets process-wide defaults that apply to every HttpsURLConnection created afterwards: the
     * socket factory becomes TLSSocketFactory, and the hostname verifier accepts a host only if it
     * equals one of three fixed names, ignoring case, and the verifier that was installed before
     * also accepts it. Call it once before network use, because a second call wraps the earlier
     * custom verifier inside the new one.
     */
    public static void trustEveryone() {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(new TLSSocketFactory());
            // only known hosts are allowed, and their certificate must still match the host name
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier(){
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return (hostname.equalsIgnoreCase("app-server.example") ||
                            hostname.equalsIgnoreCase("api.crashlytics.com") ||
                            hostname.equalsIgnoreCase("settings.crashlytics.com"))
                            && defaultVerifier.verify(hostname, session);
                }});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
