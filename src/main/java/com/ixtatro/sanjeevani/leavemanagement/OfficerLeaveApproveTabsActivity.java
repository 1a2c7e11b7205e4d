package com.ixtatro.sanjeevani.leavemanagement;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the leave requests for this officer: pending, approved and rejected.
 */
public class OfficerLeaveApproveTabsActivity extends TabsActivity {

    @Override
    protected int getTitleId() {
        return R.string.title_activity_leave_management;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new PendingLeaveFragment(), "Pending");
        adapter.addFrag(new ApprovedLeaveFragment(), "Approved");
        adapter.addFrag(new RejectedLeaveFragment(), "Rejected");
    }
}
