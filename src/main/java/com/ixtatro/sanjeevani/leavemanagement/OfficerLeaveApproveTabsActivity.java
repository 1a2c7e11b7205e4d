/*
 * Shows this officer's leave requests in Pending, Approved and Rejected tabs on TabsActivity's
 * pager. It keeps handles on the Approved and Rejected fragments so they reload when their tab is
 * selected. The fields are set at construction, before TabsActivity.onCreate calls addTabs, and
 * onAttachFragment swaps in restored instances.
 */
package com.ixtatro.sanjeevani.leavemanagement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.TabsActivity;

/**
 * Tabs of the leave requests for this officer: pending, approved and rejected.
 */
public class OfficerLeaveApproveTabsActivity extends TabsActivity {

    /**
     * Created with the activity, so addTabs, called from super.onCreate, has them ready.
     */
    private ApprovedLeaveFragment approved = new ApprovedLeaveFragment();
    private RejectedLeaveFragment rejected = new RejectedLeaveFragment();

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments restored after recreation replace the fresh instances.
        if (fragment instanceof ApprovedLeaveFragment) {
            approved = (ApprovedLeaveFragment) fragment;
        } else if (fragment instanceof RejectedLeaveFragment) {
            rejected = (RejectedLeaveFragment) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener is added after super.onCreate because the ViewPager exists only once
        // TabsActivity has set the content view.
        super.onCreate(savedInstanceState);
        // The Approved and Rejected tabs list this device's decisions: shown again, they reload.
        ((ViewPager) findViewById(R.id.viewpager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 1 and 2 follow the addTabs order. getView is null until the page's
                // view exists, and until then the call is skipped.
                if (position == 1 && approved.getView() != null) {
                    approved.setData();
                } else if (position == 2 && rejected.getView() != null) {
                    rejected.setData();
                }
            }
        });
    }

    @Override
    protected int getTitleId() {
        return R.string.title_activity_leave_management;
    }

    @Override
    protected void addTabs(ViewPagerAdapter adapter) {
        adapter.addFrag(new PendingLeaveFragment(), "Pending");
        adapter.addFrag(approved, "Approved");
        adapter.addFrag(rejected, "Rejected");
    }
}
