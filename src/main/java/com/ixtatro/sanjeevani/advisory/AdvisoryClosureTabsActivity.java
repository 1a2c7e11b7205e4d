package com.ixtatro.sanjeevani.advisory;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the appointed advisory tickets to close: active ones, and those whose time is exceeded.
 */
public class AdvisoryClosureTabsActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_adClosure;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new AdvisoryClosureFragment(), "Appointed");
        adapter.addFrag(new AdvisoryClosureExceedFragment(), "Exceeded");
    }
}
