/*
 * Shows menu tiles, each an icon with a label, in a RecyclerView built from two parallel lists. On
 * each bind, the holder gets a fresh ItemClickListener, and the holder's own click handlers pass
 * every tap or long press to it. A short tap calls navigateToMenu with the tile's label. That
 * method picks a screen by matching screenType and then the label against fixed strings, and
 * starts it from the stored context. Changing a label in the lists that feed this adapter breaks
 * its mapping unless the matching string here changes too.
 */
package com.ixtatro.sanjeevani.menutabs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.advisory.ADStatusReport;
import com.ixtatro.sanjeevani.advisory.ADTicketHistory;
import com.ixtatro.sanjeevani.advisory.AdvisoryAppointmentActivity;
import com.ixtatro.sanjeevani.advisory.AdvisoryClosureTabsActivity;
import com.ixtatro.sanjeevani.advisory.AdvisoryDashBoardActivity;
import com.ixtatro.sanjeevani.ai.AIAppointmentActivity;
import com.ixtatro.sanjeevani.ai.AIAppointmentReport;
import com.ixtatro.sanjeevani.ai.AIDashBoard;
import com.ixtatro.sanjeevani.ai.AIFeedBack;
import com.ixtatro.sanjeevani.ai.AIStatusReport;
import com.ixtatro.sanjeevani.ai.AIStockBalanceActivity;
import com.ixtatro.sanjeevani.ai.AITicketDashBoard;
import com.ixtatro.sanjeevani.ai.AITicketHistory;
import com.ixtatro.sanjeevani.ai.AITreatTabsActivity;
import com.ixtatro.sanjeevani.director.AddSearchActivity;
import com.ixtatro.sanjeevani.director.L2Tickets;
import com.ixtatro.sanjeevani.director.L3Tickets;
import com.ixtatro.sanjeevani.director.LevelWiseTickets;
import com.ixtatro.sanjeevani.director.ReassignTicketsActivity;
import com.ixtatro.sanjeevani.director.UnPreTreatAlertActivity;
import com.ixtatro.sanjeevani.director.UnTreatedTabsActivity;
import com.ixtatro.sanjeevani.director.UnappointedTabActivity;
import com.ixtatro.sanjeevani.leavemanagement.LeaveOnBehalfActivity;
import com.ixtatro.sanjeevani.leavemanagement.LeaveRequestActivity;
import com.ixtatro.sanjeevani.leavemanagement.ManageEmployeeLeaveDetailsListActivity;
import com.ixtatro.sanjeevani.leavemanagement.OfficerLeaveApproveTabsActivity;
import com.ixtatro.sanjeevani.treatment.AppointmentActivity;
import com.ixtatro.sanjeevani.treatment.AppointmentReport;
import com.ixtatro.sanjeevani.treatment.LevelReport;
import com.ixtatro.sanjeevani.treatment.MainActivity;
import com.ixtatro.sanjeevani.treatment.ReceivedStockActivity;
import com.ixtatro.sanjeevani.treatment.RoInventoryReport;
import com.ixtatro.sanjeevani.treatment.StatusReport;
import com.ixtatro.sanjeevani.treatment.StockBalanceActivity;
import com.ixtatro.sanjeevani.treatment.TicketHistory;
import com.ixtatro.sanjeevani.treatment.TreatmentTabsActivity;
import com.ixtatro.sanjeevani.treatment.WastageActivity;

import java.util.ArrayList;

public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.ViewHolder> {
    /**
     * Used to start each screen, with no extra intent flags.
     */
    Context context;
    /**
     * Tile labels. Their count is the item count, and they are the strings matched in
     * navigateToMenu.
     */
    ArrayList<String> alName;
    /**
     * Drawable resource ids, matched to alName by index. The list must be at least as long as
     * alName, or binding the last tiles throws IndexOutOfBoundsException.
     */
    ArrayList<Integer> alImage;
    /**
     * Picks the case in navigateToMenu. It must not be null, since a switch on a null String
     * throws NullPointerException.
     */
    String screenType;

    /**
     * Stores the caller's lists by reference, so items added to them later count only after the
     * adapter is told of the change.
     */
    public HorizontalListAdapter(final Context context, ArrayList<String> alName, ArrayList<Integer> alImage, String screenType) {
        this.context = context;
        this.alName = alName;
        this.alImage = alImage;
        this.screenType = screenType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The selected state is what lets a TextView with marquee ellipsizing scroll a long label,
        // if the layout sets it.
        holder.tvSpecies.setSelected(true);
        // Concatenating with "" turns a null entry into the text "null" rather than throwing.
        holder.tvSpecies.setText("" + alName.get(position));
        holder.tvSpecies.setSelected(true);
        holder.imgThumbnail.setImageResource(alImage.get(position));
        // Recycled holders get a new listener on every bind, replacing the one from their previous
        // item. The position it receives comes from the holder at click time.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Long presses reach here with isLongClick true but open nothing.
                if (!isLongClick) {
                    // The label is looked up again by the click-time position, so the tile's
                    // current label decides the target.
                    navigateToMenu(position, alName.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return alName.size();
    }

    /**
     * View Holder class
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        public ImageView imgThumbnail;
        public TextView tvSpecies;
        /**
         * Assigned in onBindViewHolder, which runs before a bound item can be tapped.
         */
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            tvSpecies = (TextView) itemView.findViewById(R.id.tv_species);
            // The holder handles both gestures for the whole tile, not just the icon or label.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getPosition() gives the holder's position when tapped, and false marks a normal tap.
            clickListener.onClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getPosition(), true);
            // Returning true consumes the long press, so no normal click fires for the same touch.
            return true;
        }
    }

    /**
     * Matches in two steps: the switch on screenType picks the section, then an if-else chain on
     * menuName picks the screen. A label that matches nothing in its section, or an unknown
     * screenType, opens nothing. For example, screenType "Leave" with "Re-Join" starts
     * ManageEmployeeLeaveDetailsListActivity with SCREEN_TYPE "Rejoin".
     */
    private void navigateToMenu(int position, String menuName){
        // String cases compare with equals, so the match is exact and case-sensitive.
        switch (screenType) {
            // Each label check uses exact equality, so "Dash Board" and "DashBoard" are different
            // entries.
            case "Treatment":
                if (menuName.equals("Dash Board")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Appointment")) {
                    Intent intent = new Intent(context, AppointmentActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Health Care Status")) {
                    Intent intent = new Intent(context, TreatmentTabsActivity.class);
                    context.startActivity(intent);
                }
                break;
            case "Artificial Insemination":
                if (menuName.equals("Dash Board")) {
                    Intent intent = new Intent(context, AIDashBoard.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Appointment")) {
                    Intent intent = new Intent(context, AIAppointmentActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("AI Status")) {
                    Intent intent = new Intent(context, AITreatTabsActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("AI Feedback")) {
                    Intent intent = new Intent(context, AIFeedBack.class);
                    context.startActivity(intent);
                }
                break;
            case "Advisory":
                if (menuName.equals("Dash Board")) {
                    Intent intent = new Intent(context, AdvisoryDashBoardActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Appointment")) {
                    Intent intent = new Intent(context, AdvisoryAppointmentActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Advisory Closure")) {
                    Intent intent = new Intent(context, AdvisoryClosureTabsActivity.class);
                    context.startActivity(intent);
                }
                break;
            // "Dash Board" here opens MainActivity, the same screen as in the Treatment section.
            case "MIS":
                if (menuName.equals("Dash Board")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Tickets DashBoard")) {
                    Intent intent = new Intent(context, AddSearchActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("AI Tickets DashBoard")) {
                    Intent intent = new Intent(context, AITicketDashBoard.class);
                    context.startActivity(intent);
                }
                break;

            // Four labels map to four inventory screens, and any other label is ignored.
            case "Treatment Inventory":
                if (menuName.equals("Stock Balance")) {
                    Intent intent = new Intent(context, StockBalanceActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Received Stock")) {
                    Intent intent = new Intent(context, ReceivedStockActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Stock Wastage")) {
                    Intent intent = new Intent(context, WastageActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("RoInventory Report")) {
                    Intent intent = new Intent(context, RoInventoryReport.class);
                    context.startActivity(intent);
                }
                break;
            // Only the "AI Stock" label opens anything in this section.
            case "AI Inventory":
                if (menuName.equals("AI Stock")) {
                    Intent intent = new Intent(context, AIStockBalanceActivity.class);
                    context.startActivity(intent);
                }
                break;

            case "Treatment Reports":
                if (menuName.equals("Disease Level")) {
                    Intent intent = new Intent(context, LevelReport.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Status Report")) {
                    Intent intent = new Intent(context, StatusReport.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Ticket History")) {
                    Intent intent = new Intent(context, TicketHistory.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Appointment Report")) {
                    Intent intent = new Intent(context, AppointmentReport.class);
                    context.startActivity(intent);
                }
                break;

            // These labels are the same as in Treatment Reports, so screenType alone decides
            // between the treatment and AI report screens.
            case "AI Reports":
                if (menuName.equals("Status Report")) {
                    Intent intent = new Intent(context, AIStatusReport.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Ticket History")) {
                    Intent intent = new Intent(context, AITicketHistory.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Appointment Report")) {
                    Intent intent = new Intent(context, AIAppointmentReport.class);
                    context.startActivity(intent);
                }
                break;
            // "Appointment Report" is not matched here, so that tile opens nothing in this
            // section.
            case "AD Reports":
                if (menuName.equals("Status Report")) {
                    Intent intent = new Intent(context, ADStatusReport.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Ticket History")) {
                    Intent intent = new Intent(context, ADTicketHistory.class);
                    context.startActivity(intent);
                }
                break;
            // Each level label opens its own ticket screen.
            case "MIS Reports":
                if (menuName.equals("L1 not closed")) {
                    Intent intent = new Intent(context, LevelWiseTickets.class);
                    context.startActivity(intent);
                } else if (menuName.equals("L2 not closed")) {
                    Intent intent = new Intent(context, L2Tickets.class);
                    context.startActivity(intent);
                } else if (menuName.equals("L3 not closed")) {
                    Intent intent = new Intent(context, L3Tickets.class);
                    context.startActivity(intent);
                }
                break;
            case "Alerts":
                if (menuName.equals("UnAppointed Alert")) {
                    Intent intent = new Intent(context, UnappointedTabActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Un-Pretreatment Alert")) {
                    Intent intent = new Intent(context, UnPreTreatAlertActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Untreated Alert")) {
                    Intent intent = new Intent(context, UnTreatedTabsActivity.class);
                    context.startActivity(intent);
                }
                break;

            // The section name and the label are the same string here.
            case "Reassign Tickets":
                if (menuName.equals("Reassign Tickets")) {
                    Intent intent = new Intent(context, ReassignTicketsActivity.class);
                    context.startActivity(intent);
                }else if (menuName.equals("Ticket Reassign")) {
                    // No screen is opened for this entry
                }
                break;
            // Five labels, two of which share one screen.
            case "Leave":
                if (menuName.equals("Leave Request")) {
                    Intent intent = new Intent(context, LeaveRequestActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Leave Approve")) {
                    Intent intent = new Intent(context, OfficerLeaveApproveTabsActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("On Behalf")) {
                    Intent intent = new Intent(context, LeaveOnBehalfActivity.class);
                    context.startActivity(intent);
                } else if (menuName.equals("Re-Join")) {
                    // Re-Join and Leave Cancel open the same list screen, told apart only by the
                    // SCREEN_TYPE extra ("Rejoin" or "CancelLeave").
                    Intent rejoinIntent = new Intent(context, ManageEmployeeLeaveDetailsListActivity.class);
                    rejoinIntent.putExtra("SCREEN_TYPE", "Rejoin");
                    context.startActivity(rejoinIntent);
                } else if (menuName.equals("Leave Cancel")) {
                    Intent cancelLeaveIntent = new Intent(context, ManageEmployeeLeaveDetailsListActivity.class);
                    cancelLeaveIntent.putExtra("SCREEN_TYPE", "CancelLeave");
                    context.startActivity(cancelLeaveIntent);
                }
                break;
            // Unknown screen types open nothing.
            default:
                break;
        }
    }
}
