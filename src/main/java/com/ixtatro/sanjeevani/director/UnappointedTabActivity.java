/*
 * Shows the unappointed-ticket alerts in three tabs, Treatment, AI and Advisory, on TabsActivity's
 * toolbar and pager; tab positions 0 to 2 follow the order of the addFrag calls.
 */
package com.ixtatro.sanjeevani.director;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the unappointed-ticket alerts: treatment, AI and advisory.
 */
public class UnappointedTabActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_unappointed_tabs;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new UnappointedTRFragment(), "Treatment");
        adapter.addFrag(new UnappointedAIFragment(), "AI");
        adapter.addFrag(new UnappointedAdFragment(), "Advisory");
    }
}
