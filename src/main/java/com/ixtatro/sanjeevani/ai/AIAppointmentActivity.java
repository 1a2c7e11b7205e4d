package com.ixtatro.sanjeevani.ai;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the open AI tickets: active ones, and those whose time is exceeded.
 */
public class AIAppointmentActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_ai_appointment_tabs;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new AITicketFragment(), "Open");
        adapter.addFrag(new AITicketExceedFragment(), "Exceeded");
    }
}
