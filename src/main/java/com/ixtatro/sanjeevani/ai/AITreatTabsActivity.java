package com.ixtatro.sanjeevani.ai;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the appointed AI tickets: active ones, and those whose time is exceeded.
 */
public class AITreatTabsActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_ai_treat_tabs;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new AITreatStatusFragment(), "Appointed");
        adapter.addFrag(new AITreatExceedFragment(), "Exceeded");
    }
}
