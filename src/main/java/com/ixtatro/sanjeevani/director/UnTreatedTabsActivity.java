/*
 * Shows the untreated-ticket alerts in three tabs, Treatment, AI and Advisory, using
 * TabsActivity's toolbar and pager; the order of the addFrag calls fixes each tab's position.
 */
package com.ixtatro.sanjeevani.director;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the untreated-ticket alerts: treatment, AI and advisory.
 */
public class UnTreatedTabsActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_untreated_tabs;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new UnTreatedTrFragment(), "Treatment");
        adapter.addFrag(new UnTreatedAIFragment(), "AI");
        adapter.addFrag(new UnTreatedAdFragment(), "Advisory");
    }
}
