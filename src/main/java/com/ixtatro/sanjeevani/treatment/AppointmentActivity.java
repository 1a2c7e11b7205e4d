package com.ixtatro.sanjeevani.treatment;

import android.os.Bundle;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;
import com.ixtatro.sanjeevani.utils.GPSTracker;

/**
 * Tabs of the open treatment tickets: active ones, and those whose time is exceeded.
 * It holds the device position from which the ticket tabs measure the distance to each farmer.
 */
public class AppointmentActivity extends TabsActivity {

    public static Double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the tabs build their rows, which happens once the activity starts.
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            gpsTracker.showSettingsAlert(this);
        }
    }

    @Override
    protected int getTitleId() {
        return R.string.title_activity_appointment;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new TicketFragment(), "Open");
        adapter.addFrag(new ExceedTicketFragment(), "Exceeded");
    }
}
