/*
 * Shows open and follow-up advisory tickets in a table, with each farmer's distance from the
 * device, and opens the appointment screen for a tapped row. onCreate makes the GPS and database
 * helpers. onCreateView then loads the tickets, either for the CID passed in the arguments or
 * without it, refreshes the device position through getGpsLocation, and fills a string grid whose
 * rows follow the ticket list's order. The device position sits in static fields of
 * AppointmentActivity, so it is shared with that screen. Row clicks read the same list field, so
 * the list and grid must be built together.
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

public class AdvisoryTicketFragment extends Fragment {

    /**
     * Request code passed with the permission request. The answer comes back to the hosting
     * activity, not to this fragment.
     */
    private static final int REQUEST_READ_LOCATION_STATE = 0;
    private static final String[] HEADER = { "Ticket ID", "Distance", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status Name", "Complaint Date", "Mobile Number", "Advisory Type" };
    DatabaseHandler databaseHandler;
    GPSTracker gpsTracker;
    TableView<String[]> tableView;
    /**
     * Grid handed to the table adapter. Row i mirrors list entry i, and column 1 holds the
     * computed distance text.
     */
    String[][] values;
    RelativeLayout relativeLayout;
    /**
     * Starts empty rather than null, and onCreateView replaces it with the query result.
     */
    List<Ticket> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new GPSTracker(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());
    }

    /**
     * Inflates the {@link TableView} and add's content. You can do further modifications in this method if you have
     * an instance to the {@link TableView} object.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View tableView2;

        // With arguments, the tickets are narrowed by the CID value, which is passed as the fourth
        // query argument.
        if (getArguments() != null) {
            // Clears whatever views the container already holds before this fragment's view is
            // added to it.
            container.removeAllViews();
            String stringtext = getArguments().getString("CID");
            Log.d("strtext", stringtext + "");
            list = databaseHandler.getAdTicketMap("Open", "Follow Up", "", stringtext, "1");

            tableView2 = inflater.inflate(R.layout.fragment_ticket, container, false);
        } else {

            list = databaseHandler.getAdTickets("Open", "Follow Up", "", "1");

            tableView2 = inflater.inflate(R.layout.fragment_ticket, container, false);
        }

        tableView = (TableView<String[]>) tableView2.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);

        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));

        relativeLayout = (RelativeLayout) tableView2.findViewById(R.id.nofarmers);

        // Ten columns with a 300 dp default; the calls below override single columns.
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
        // When a permission is missing, this only asks for it. The loop then sees whatever
        // coordinates were stored before, and null or 0.0 gives the "No Farmers location" text.
        getGpsLocation();

        try {
            // Rows past list.size() are never written, so their cells stay null.
            values = new String[list.size() + 2][11];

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

                String latitude = list.get(i).getLatitude();
                String longitude = list.get(i).getLongitude();

                Log.d("lat", latitude + " " + longitude + "doctor" + AppointmentActivity.latitude + " " + AppointmentActivity.longitude);

                try {
                    // Any empty farmer coordinate, or a missing or zero device coordinate, yields
                    // the text instead of a distance. A null farmer coordinate throws here and is
                    // caught below.
                    if (latitude.equals("") || longitude.equals("") || AppointmentActivity.latitude == null || AppointmentActivity.longitude == null || AppointmentActivity.latitude == 0.0 || AppointmentActivity.longitude == 0.0) {
                        values[i][1] = "No Farmers location";

                    } else {
                        Location loc1 = new Location("");
                        loc1.setLatitude(Double.parseDouble(latitude));
                        loc1.setLongitude(Double.parseDouble(longitude));

                        Location loc2 = new Location("");
                        // These static coordinates are written by getGpsLocation, which
                        // onCreateView calls before building the table.
                        loc2.setLatitude(AppointmentActivity.latitude);
                        loc2.setLongitude(AppointmentActivity.longitude);

                        // distanceTo gives the distance between the two points in metres as a
                        // float.
                        float distanceInMetersOne = loc1.distanceTo(loc2);

                        float distanceInKilometers = distanceInMetersOne / 1000;

                        Log.d("downloadTask", "" + distanceInKilometers);

                        // Rounds to whole kilometres, e.g. 12345 m becomes 12.345 km, then 12,
                        // then "12 KM".
                        values[i][1] = String.valueOf(Math.round(distanceInKilometers)) + " KM";

                    }

                } catch (Exception e) {
                    // A parse or null failure for one ticket leaves only its distance cell null.
                    // The other columns are already set, and the loop moves on to the next ticket.
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click listener is added after the adapter, so rowIndex maps onto the grid just
        // built.
        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        tableView.addDataClickListener(new RowClickListener());
        return tableView2;
    }

    /**
     * Opens the appointment screen for the ticket of the clicked row.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {


        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            // rowIndex indexes list directly, so it relies on the table rows keeping the order
            // they were built in.
            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }
            Log.i("clickedTableString", "" + list.get(rowIndex).getFarmerName());
            // Each extra is copied from the ticket at the same index as the clicked row. The
            // receiving activity reads them by these keys.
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
            // If an AdTicketApoointment instance is already in the task, the activities above it
            // are cleared and it is brought to the front.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Pops the host's top back-stack entry right after launching, so returning from the
            // appointment screen does not show this entry again.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void getGpsLocation() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals GRANTED only when
        // both checks pass.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) + ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // The result goes to the activity under REQUEST_READ_LOCATION_STATE. The location
            // stays unread until the list is built again with both permissions granted.
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_READ_LOCATION_STATE);
        } else {
            // The static coordinates are overwritten only when the tracker reports that it can
            // supply a location.
            if (gpsTracker.canGetLocation()) {
                AppointmentActivity.latitude = gpsTracker.getLatitude();
                AppointmentActivity.longitude = gpsTracker.getLongitude();
            } else {
                // The settings prompt leaves the stored coordinates unchanged, so distances use
                // earlier values or fall back to the text.
                gpsTracker.showSettingsAlert((AppCompatActivity) getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the activity's container with id fragment, which removes the views added there
        // along with this fragment's view.
        ViewGroup parent = (ViewGroup) getActivity().findViewById(R.id.fragment);
        parent.removeAllViews();
        super.onDestroyView();
    }

}
