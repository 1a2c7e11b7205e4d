/*
 * Wraps Android SharedPreferences with static helpers that read and write int, String and boolean
 * values in one private preference file named MyPref, along with string constants used as keys.
 * Every save opens an editor, puts one value and calls commit, which writes synchronously before
 * returning; its boolean result is ignored. Reads return fixed defaults when a key is absent: 0,
 * null, false, or AppTheme for the theme. The instance constructor only keeps a Context, and the
 * static methods use the Context passed to each call.
 */
package com.ixtatro.sanjeevani.io;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference
{
    private Context context;

    public static final String backUpDbFile				= "backUpDbFile";
    public static final String restoreDbFile				= "restoreDbFile";
    /**
     * The constant name and its stored key differ, so code must go through the constant for reads
     * and writes to agree.
     */
    public static final String dataBaseChange=				"dataBaseChange1";
    public static final String enableRestoreDb=				"enableRestoreDb";
    public static final String firstVisited				= "firstVisited";
    public static final String lastVisited				= "lastVisited";
    public static final String VillageCount					= "villagecount";
    public static final String SymptomsCount					= "symptomscount";
    public static final String TicketCount					= "ticketcount";

    public static final String Login =						"login";
    public static final String Open =						"open";
    public static final String NotVisited =				"notvisited";
    public static final String Appointed =					"appointed";
    public static final String Treated =					"treated";
    public static final String Reassign	=					"reassign";
    public static final String Advice =					"advice";
    public static final String Treatment =					"treatment";
    public static final String Prescription =			"prescription";
    public static final String Symptoms =					"symptoms";
    public static final String Disease =					"disease";
    public static final String Followup =					"followup";
    public static final String DBVersion	 =				"dbversion";

    /**
     * AIOpen, AINotVisited and AIAppointed hold the same key strings as Open, NotVisited and
     * Appointed, so both names address one stored entry and a write through either replaces the
     * other; AIReassign has its own key.
     */
    public static final String AIOpen =					"open";
    public static final String AINotVisited =				"notvisited";
    public static final String AIAppointed =					"appointed";
    public static final String AIReassign =					"aireassign";

    public static final String AIOpenTkts =				"opentkts";
    public static final String AINotVisitedTkts =				"notvisitedtkts";
    public static final String AIAppointedTkts =				"appointedtkts";
    public static final String AIReassignTkts =				"reassigntkts";

    public static final String AdOpen =					"AdOpen";
    public static final String AdAppointed =				"AdAppointed";
    public static final String AdClosed	 =					"AdClosed";

    public static final String AdOpenTkts =				"AdOpenTkts";
    public static final String AdClosedTickets =			"AdClosedTickets";
    public static final String AdAppointedTickets =		"AdAppointedTickets";



    /**
     * Role and role share the key role, so they are interchangeable; role2 is a separate entry.
     */
    public static final String Role							= "role";
    public static final String role							= "role";
    public static final String role2						= "role2";

    public static final String AdL1 =						"AdL1";
    public static final String AdL2 =						"AdL2";
    public static final String AdL3 =						"AdL3";

    public static final String SL =						"sl1";
    public static final String L1 =						"l1";
    public static final String L2 =						"l2";
    public static final String L3 =						"l3";

    public static final String User_L1					="user_l1";
    public static final String User_L2					="user_l2";
    public static final String User_L3					="user_l3";

    public static final String User_L1_Mobile			="user_l1_mobile";
    public static final String User_L2_Mobile			="user_l2_mobile";
    public static final String User_L3_Mobile			="user_l3_mobile";

    public static final String User_L1_Mail			="user_l1_mail";
    public static final String User_L2_Mail			="user_l2_mail";
    public static final String User_L3_Mail			="user_l3_mail";

    public static final String Paravet_1					="paravet1";
    public static final String Paravet_2					="paravet2";

    public static final String DoctorID					="doctorid";
    public static final String DoctorName				="doctorname";

    public static final String DistrictID				="districtid";

    public static final String masterDataLoaded		= "masterDataLoaded";
    public static final String masterUpdateDate		= "masterUpdateDate";
    public static final String installDate				= "installDate";
    public static final String appVersion				= "appVersion";
    public static final String installStatus				= "installStatus";
    public static final String imeiNumber					= "imeiNumber";
    public static final String loginStatus				= "loginStatus";
    public static final String loginDate					= "loginDate";
    public static final String dailyOnceCalling			="dailyOnceCalling";
    public static final String currentTheme				="currentTheme";
    public static final String DIDNUMBER					="did_number";

    /**
     * Keeps the given Context in the instance; the static helpers cannot read this field and take
     * their own Context argument.
     */
    public SharedPreference(Context context)
    {
        this.context 				= context;
    }

    /**
     * Overwrites any value already under key. Each key must keep one value type, because reading
     * it back with a getter for another type makes SharedPreferences throw ClassCastException.
     */
    public static void saveInt(Context context, String key, int value)
    {
        SharedPreferences preference1 	= context.getSharedPreferences("MyPref",0);
        SharedPreferences.Editor editor = preference1.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveString(Context context, String key, String value)
    {
        SharedPreferences preference1 	= context.getSharedPreferences("MyPref",0);
        SharedPreferences.Editor editor = preference1.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int 	getInt(Context context, String key)
    {
        SharedPreferences pref =
                context.getSharedPreferences("MyPref",0); // 0 - for private mode
        // An absent key yields 0, so a stored 0 and a missing entry cannot be told apart.
        return pref.getInt(key,0);
    }

    public static String 	getString(Context context, String key)
    {
        SharedPreferences pref =
                context.getSharedPreferences("MyPref",0); // 0 - for private mode
        // Returns null when the key was never saved, so callers must handle null before using the
        // string.
        return pref.getString(key,null);
    }

    public static void saveBoolean(Context context, String key, boolean value)
    {
        SharedPreferences preference1 	= context.getSharedPreferences("MyPref",0);
        SharedPreferences.Editor editor = preference1.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean 	getBoolean(Context context, String key)
    {
        SharedPreferences pref =
                context.getSharedPreferences("MyPref",0); // 0 - for private mode
        // A missing key reads as false, the same as a stored false.
        return pref.getBoolean(key,false);
    }

    /**
     * Performs the same write as saveString; it pairs with getCurrentTheme, which differs from
     * getString only in its default.
     */
    public static void saveCurrentTheme(Context context, String key, String value)
    {
        SharedPreferences preference1 	= context.getSharedPreferences("MyPref",0);
        SharedPreferences.Editor editor = preference1.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String 	getCurrentTheme(Context context, String key)
    {
        SharedPreferences pref =
                context.getSharedPreferences("MyPref",0); // 0 - for private mode
        // Unlike getString, a missing key yields AppTheme rather than null.
        return pref.getString(key,"AppTheme");
    }

}
