/*
 * Lists open advisory tickets due for follow up in a table that shows each farmer's distance from
 * the device. Tapping a row opens that ticket's appointment screen. onCreate makes the GPS tracker
 * and the database handler. onCreateView picks the ticket query (filtered by the "CID" argument
 * when arguments exist), sets up the table, refreshes the device position through getGpsLocation,
 * then fills one row per ticket. The device position is shared through AppointmentActivity's
 * static latitude and longitude fields. RowClickListener reads the same list that filled the
 * table, so a row index is also the ticket's index.
 */
package com.ixtatro.sanjeevani.advisory;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.treatment.AppointmentActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryExceedFragment extends Fragment {

    DatabaseHandler databaseHandler;
    private static final int REQUEST_READ_LOCATION_STATE = 0;
    /**
     * Holds the tickets in table order; values is built from it row by row, and the click listener
     * reads it again.
     */
    List<Ticket> list = new ArrayList<>();
    TableView<String[]> tableView;
    RelativeLayout relativeLayout;
    String values[][];
    GPSTracker gpsTracker;
    /**
     * There are ten column titles, in the same order as the row slots filled in onCreateView.
     */
    private static final String[] HEADER = {"Ticket ID", "Distance", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status Name", "Complaint Date", "Mobile Number", "Advisory Type"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created here, before onCreateView uses them.
        gpsTracker = new GPSTracker(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // With arguments, the container's current views are removed first and tickets are filtered
        // by the CID value. Without arguments, the unfiltered query runs. Both branches inflate
        // the same layout.
        if (getArguments() != null) {
            container.removeAllViews();
            String strtext = getArguments().getString("CID");

            Log.d("strtext", "" + strtext);

            // This uses the same Open, Follow Up, "" and "0" arguments as the other branch, plus
            // the CID value.
            list = databaseHandler.getAdTicketMap("Open", "Follow Up", "", strtext, "0");
            view = inflater.inflate(R.layout.fragment_ticket, container, false);

        } else {
            list = databaseHandler.getAdTickets("Open", "Follow Up", "", "0");
            view = inflater.inflate(R.layout.fragment_ticket, container, false);
        }

        tableView = (TableView<String[]>) view.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        relativeLayout = (RelativeLayout) view.findViewById(R.id.nofarmers);


        // Ten columns with a default width of 300 dp. The calls below set widths by column index,
        // so column 0, Ticket ID, keeps 300 dp.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), 10, 300);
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
        // If permission has to be requested, the answer comes later. The rows below then use
        // whatever position was stored before.
        getGpsLocation();

        try {

            // Holds two rows more than there are tickets. Those rows and slot 10 of every row are
            // never written and stay null.
            values = new String[list.size()+2][11];
            // An exception that escapes a row stops the filling of later rows. The table is still
            // shown with the rows already filled.
            for (int i = 0; i < list.size(); i++) {
                values[i][0] = list.get(i).getTicketID();
                values[i][2] = list.get(i).getFarmerID();
                values[i][3] = list.get(i).getFarmerName();
                values[i][4] = list.get(i).getVillageID();
                values[i][5] = list.get(i).getVillageName();
                values[i][6] = list.get(i).getStatusName();
                values[i][7] = list.get(i).getComplaintDate();
                values[i][8] = list.get(i).getMobileNumber();
                values[i][9] = list.get(i).getAdvisoryType();
                String farmerLatitude = list.get(i).getLatitude(), farmerLongitude = list.get(i).getLongitude();
                Log.d("lat", farmerLatitude + " " + farmerLongitude + "doctor" + AppointmentActivity.latitude + " " + AppointmentActivity.longitude);
                try {
                    // A distance needs both farmer coordinates and a device position other than
                    // 0.0; without them, the cell reads No Farmers location.
                    if (farmerLatitude.equals("") || farmerLongitude.equals("") || AppointmentActivity.latitude.equals(0.0) || AppointmentActivity.longitude.equals(0.0)
                            || AppointmentActivity.latitude.equals(null) || AppointmentActivity.longitude.equals(null)) {
                        values[i][1] = "No Farmers location";

                    } else {
                        Location loc1 = new Location("");
                        loc1.setLatitude(Double.parseDouble(farmerLatitude));
                        loc1.setLongitude(Double.parseDouble(farmerLongitude));

                        Location loc2 = new Location("");
                        loc2.setLatitude(AppointmentActivity.latitude);
                        loc2.setLongitude(AppointmentActivity.longitude);


                        // This is the straight-line distance in metres between the farmer and the
                        // device, from Location.distanceTo.
                        float distanceInMeters = loc1.distanceTo(loc2);
                        float distanceInKilometers = distanceInMeters / 1000;
                        Log.d("downloadTask", "" + distanceInKilometers);

                        // Example: 2450 m becomes 2.45 km, Math.round gives 2, and the cell reads
                        // "2 KM".
                        values[i][1] = String.valueOf(Math.round(distanceInKilometers)) + " KM";
                    }
                } catch (Exception e) {
                    // A failure here, such as a coordinate that will not parse, leaves only this
                    // row's Distance cell empty. The loop then goes on to the next ticket.
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rows are shown in list order, which RowClickListener relies on.
        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        tableView.addDataClickListener(new RowClickListener());
        return view;
    }

    private void getGpsLocation() {
        // PERMISSION_GRANTED is 0 and a denied check is negative, so the sum equals it only when
        // both permissions are granted. Otherwise both permissions are requested.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_READ_LOCATION_STATE);
        } else {
            if (gpsTracker.canGetLocation()) {
                // The position is kept in AppointmentActivity's static fields, which onCreateView
                // reads. onCreateView calls this before building the table, so distances use the
                // position stored here.
                AppointmentActivity.latitude = gpsTracker.getLatitude();
                AppointmentActivity.longitude = gpsTracker.getLongitude();
            } else {
                // With location off, the tracker shows its settings prompt, and the stored
                // position is not updated.
                gpsTracker.showSettingsAlert((AppCompatActivity) getActivity());
            }
        }
    }

    /**
     * Opens the appointment screen for the ticket behind the tapped row.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] car) {
            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }
            // The row index picks the ticket straight from list, because rows were filled in list
            // order.
            Log.i("clickedTableString", "" + list.get(rowIndex).getFarmerName());
            Intent intent = new Intent(getActivity(), AdTicketApoointment.class);
            intent.putExtra("TicketID", list.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            intent.putExtra("VillageName", list.get(rowIndex).getVillageName());
            intent.putExtra("Level", list.get(rowIndex).getLevelName());
            intent.putExtra("Status", list.get(rowIndex).getStatusID());
            intent.putExtra("VillageID", list.get(rowIndex).getVillageID());
            intent.putExtra("advisoryType", list.get(rowIndex).getAdvisoryType());
            intent.putExtra("adQuery", list.get(rowIndex).getAdvisoryQuery());
            intent.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            intent.putExtra("ComplaintDate", list.get(rowIndex).getComplaintDate());
            intent.putExtra("TicketActive", list.get(rowIndex).getTicketActive());
            // If an AdTicketApoointment is already in the task, CLEAR_TOP closes the activities
            // above it instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // After the new screen starts, this pops the top entry of the host's back stack,
            // leaving the ticket list.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the host's fragment frame before the view is torn down, so none of this
        // fragment's views are left in it.
        ViewGroup frame = (ViewGroup) getActivity().findViewById(R.id.fragment);
        frame.removeAllViews();
        super.onDestroyView();
    }

}
