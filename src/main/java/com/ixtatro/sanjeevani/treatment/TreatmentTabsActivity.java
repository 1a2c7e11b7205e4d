package com.ixtatro.sanjeevani.treatment;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the appointed treatment tickets: active ones, and those whose time is exceeded.
 */
public class TreatmentTabsActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_treatment_tabs;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new TreatmentStatusFragment(), "Appointed");
        adapter.addFrag(new TreatmentExceedFragment(), "Exceeded");
    }
}
