/*
 * Holds only fixed lowercase string keys for the app's sections, with no behaviour.
 */
package com.ixtatro.sanjeevani.menutabs;

public class AppThemes {
    public final static String TREATMENT = "treatment";
    public final static String ALERTS = "alerts";
    public final static String REPORTS = "reports";
    public final static String ADVISORY = "advisory";
    public final static String AI = "ai";
    public final static String MIS = "mis";
    public final static String INVENTORY = "inventory";
    public final static String REASSIGNTICKETS = "reassigntickets";
}
