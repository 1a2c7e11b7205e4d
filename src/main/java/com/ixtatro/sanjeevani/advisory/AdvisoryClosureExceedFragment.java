/*
 * Shows advisory tickets in a nine-column table inside a fragment, choosing the query from its
 * arguments. onCreate creates the DatabaseHandler before onCreateView uses it; onCreateView then
 * loads tickets into list, inflates fragment_ticket, copies each ticket into values and attaches
 * RowClickListener. With arguments it calls getAdTicketMap("Open", "Follow Up", "", cid, "1") for
 * the "CID" value; without them it calls getAdTickets("Appointed", "", "", "0"). Tapping a row
 * opens AdClosureDetailActivity with that ticket's details.
 */
package com.ixtatro.sanjeevani.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class AdvisoryClosureExceedFragment extends Fragment {

    /**
     * Labels in display order; index i matches values[row][i], so the header and the copy loop
     * must change together.
     */
    private static final String[] HEADER = {"Ticket ID", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status",
            "Complaint Date", "Appointed Date", "Mobile Number"};
    GPSTracker gpsTracker;
    TableView<String[]> tableView;
    RelativeLayout relativeLayout;
    DatabaseHandler databaseHandler;
    /**
     * Replaced on every onCreateView; RowClickListener reads it by row index, so it must stay in
     * the same order as the rows given to the adapter.
     */
    List<Ticket> list = new ArrayList<>();
    String[][] values;

    public AdvisoryClosureExceedFragment() {
        // Required empty public constructor
    }

    /**
     * Runs before onCreateView, so databaseHandler exists when the query there executes; both
     * objects are built on the hosting activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new GPSTracker(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        // A missing "CID" key makes getString return null, and that null is passed to
        // getAdTicketMap unchanged.
        if (getArguments() != null) {
            // Empties the host container before this fragment's view goes in; the inflate below
            // passes false so the fragment manager attaches the view itself.
            container.removeAllViews();
                String cid = getArguments().getString("CID");
            list = databaseHandler.getAdTicketMap("Open", "Follow Up", "", cid,"1");
            view = inflater.inflate(R.layout.fragment_ticket, container, false);
        } else {

            // Same query as AdvisoryClosureActivity except for the last argument, "0" here rather
            // than "1".
            list = databaseHandler.getAdTickets("Appointed", "", "", "0");
            view = inflater.inflate(R.layout.fragment_ticket, container, false);
        }
        tableView = (TableView<String[]>) view.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);

        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        relativeLayout = (RelativeLayout) view.findViewById(R.id.nofarmers);
        // HEADER.length gives nine columns at a 300 dp default, which column 0 keeps.
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), HEADER.length, 300);
        columnModel.setColumnWidth(1, 150);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 200);
        columnModel.setColumnWidth(8, 250);
        columnModel.setColumnWidth(9, 250);
        columnModel.setColumnWidth(10, 250);
        tableView.setColumnModel(columnModel);
        // An empty result gives a zero-row grid and skips the block below, leaving only the header
        // with no adapter or click listener.
        values = new String[list.size()][9];
        if (list.size() != 0) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    Log.d("ticket jmfid", "" + list.get(i).getTicketActive());
                    values[i][0] = list.get(i).getTicketID();
                    values[i][1] = list.get(i).getFarmerID();
                    values[i][2] = list.get(i).getFarmerName();
                    values[i][3] = list.get(i).getVillageID();
                    values[i][4] = list.get(i).getVillageName();
                    values[i][5] = list.get(i).getStatusName();
                    values[i][6] = list.get(i).getComplaintDate();
                    values[i][7] = list.get(i).getAppointedate();
                    values[i][8] = list.get(i).getMobileNumber();
                }
            } catch (Exception e) {
                // After a failing getter the remaining rows keep null cells, but the grid is still
                // handed to the adapter.
                e.printStackTrace();
            }
            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
            tableView.addDataClickListener(new RowClickListener());
        }


        return view;
    }

    /**
     * Empties the activity's R.id.fragment layout before the base teardown, so no child views
     * remain there once this fragment's view is destroyed.
     */
    @Override
    public void onDestroyView() {
        final ViewGroup container = (ViewGroup) getActivity().findViewById(R.id.fragment);
        container.removeAllViews();
        super.onDestroyView();
    }


    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Finds the tapped ticket in list by rowIndex and sends its fields, including ones the table
     * does not show, as extras; clickedData is not used.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            Log.i("clickedTableString", "" + list.get(rowIndex).getSpeciesName());
            Intent intent = new Intent(getActivity(), AdClosureDetailActivity.class);
            intent.putExtra("TicketID", list.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            intent.putExtra("VillageID", list.get(rowIndex).getVillageID());
            intent.putExtra("VillageName", list.get(rowIndex).getVillageName());
            intent.putExtra("Status", list.get(rowIndex).getStatusName());
            intent.putExtra("ComplaintDate", list.get(rowIndex).getComplaintDate());
            intent.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            intent.putExtra("AppointedDate", list.get(rowIndex).getAppointedate());
            intent.putExtra("Latitude", list.get(rowIndex).getLatitude());
            intent.putExtra("Longitude", list.get(rowIndex).getLongitude());
            intent.putExtra("AdvisoryType", list.get(rowIndex).getAdvisoryType());
            intent.putExtra("Query", list.get(rowIndex).getAdvisoryQuery());
            intent.putExtra("TicketActive", list.get(rowIndex).getTicketActive());
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
            // AdClosureDetailActivity in the task rather than stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // After the detail screen is launched, the back stack of the activity's support
            // FragmentManager is popped.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
