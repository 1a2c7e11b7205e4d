package com.ixtatro.sanjeevani.advisory;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the open advisory tickets: active ones, and those whose time is exceeded.
 */
public class AdvisoryAppointmentActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_advisory_appointment;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new AdvisoryTicketFragment(), "Open");
        adapter.addFrag(new AdvisoryExceedFragment(), "Exceeded");
    }
}
