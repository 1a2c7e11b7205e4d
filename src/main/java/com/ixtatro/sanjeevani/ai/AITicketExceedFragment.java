/*
 * Shows open AI tickets from the local database in a table, adds each farmer's distance from the
 * device, and opens the appointment screen for a tapped row when the user's role allows it.
 * onCreateView loads the tickets and calls getGpsLocation to store the device position in
 * AppointmentActivity's static latitude and longitude. It then builds one table row per ticket, in
 * the same order as list. RowClickListener maps a row index back into list, so the rows and list
 * must stay aligned.
 */
package com.ixtatro.sanjeevani.ai;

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
import com.ixtatro.sanjeevani.io.APP_CONFIG;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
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

public class AITicketExceedFragment extends Fragment {
    DatabaseHandler databaseHandler;
    TableView<String[]> tableView;
    RelativeLayout relativeLayout;
    /**
     * Ten column titles. Rows in values use indexes 0 to 9 in the same order, and Distance in
     * column 1 is computed rather than copied from the ticket.
     */
    private static final String[] HEADER = {
            "Ticket ID", "Distance", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status Name", "BreedName", "Complaint Date", "Mobile Number"};
    String[][] values;
    List<AITickets> list = new ArrayList<>();
    GPSTracker gpsTracker;
    /**
     * Value that the AI_DOCTOR_WILL_DO_TREATMENT setting must equal for doctor roles to get row
     * clicks.
     */
    String active = "1";
    /**
     * Request code passed with the location permission request.
     */
    private static final int REQUEST_READ_LOCATION_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new GPSTracker(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        // Queries the local database with fixed filter values; list is replaced each time the view
        // is created.
        list = databaseHandler.getAITicket("Open", "Not Visited", "Not Treated", "0");
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        tableView = (TableView) view.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);

        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        relativeLayout = (RelativeLayout) view.findViewById(R.id.nofarmers);
        // Ten columns with a default width of 300 dp; the calls below set the width of individual
        // columns by index.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), 10, 300);
        columnModel.setColumnWidth(1, 150);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 150);
        columnModel.setColumnWidth(8, 250);
        columnModel.setColumnWidth(9, 250);
        columnModel.setColumnWidth(10, 250);

        tableView.setColumnModel(columnModel);
        // Runs before the rows are built, so the distance column uses the freshly stored device
        // position. When permission is only being requested, the position stored earlier is used
        // instead.
        getGpsLocation();
        try {
            // Rows are sized at list.size() plus two, by 11 columns; any cell that is never set
            // stays null.
            values = new String[list.size() + 2][11];

            // Row i is built from list.get(i), and RowClickListener relies on this to look up the
            // clicked ticket by rowIndex.
            for (int i = 0; i < list.size(); i++) {
                values[i][0] = list.get(i).getTicketID();
                values[i][2] = list.get(i).getFarmerID();
                values[i][3] = list.get(i).getFarmerName();
                values[i][4] = list.get(i).getVillageID();
                values[i][5] = list.get(i).getVillageName();
                values[i][6] = list.get(i).getStatusName();
                values[i][7] = list.get(i).getBreedName();
                values[i][8] = list.get(i).getComplaintDate();
                values[i][9] = list.get(i).getMobileNumber();
                String latitude = list.get(i).getLatitude();
                String longitude = list.get(i).getLongitude();
                Log.d("lat", latitude + " " + longitude + "doctor" + AppointmentActivity.latitude + " " + AppointmentActivity.longitude);
                try {
                    // A distance is computed only when the ticket has both coordinates and neither
                    // device coordinate equals 0.0; otherwise the cell reads No Farmers location.
                    if (!latitude.equals("") && !longitude.equals("") && !AppointmentActivity.latitude.equals(0.0) && !AppointmentActivity.longitude.equals(0.0)) {
                        if (AppointmentActivity.latitude.equals(null) || AppointmentActivity.longitude.equals(null)) {
                            values[i][1] = "No Farmers location";
                        } else {
                            Location startpoint = new Location("");
                            startpoint.setLatitude(Double.parseDouble(latitude));
                            startpoint.setLongitude(Double.parseDouble(longitude));
                            Location endpoint = new Location("");
                            endpoint.setLatitude(AppointmentActivity.latitude);
                            endpoint.setLongitude(AppointmentActivity.longitude);
                            // distanceTo returns metres; dividing by 1000 and rounding gives whole
                            // kilometres, so for example 2600 m becomes 2.6 and then 3 KM.
                            float distance1 = startpoint.distanceTo(endpoint);
                            float distance = distance1 / 1000;
                            Log.d("downloadTask", "" + distance);
                            int n = Math.round(distance);
                            values[i][1] = String.valueOf(n) + " KM";
                        }

                    } else {
                        values[i][1] = "No Farmers location";
                    }
                } catch (Exception e) {
                    // A bad coordinate string or a null device coordinate throws here. This row's
                    // distance cell stays null while the loop goes on to the next ticket.
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));

        // Row clicks are attached only for the roles below. Because matching uses contains, any
        // role string holding AI Doctor takes the first branch, and remaining ones holding AI
        // Agent take the third. Other roles get a table that does not respond to taps.
        if (SharedPreference.getString(getActivity(), "role").contains("AI Doctor")) {
            // For doctor roles, clicks also depend on the stored configuration flag matching
            // active.
            APP_CONFIG appConfig = databaseHandler.getConfiguration("AI_DOCTOR_WILL_DO_TREATMENT");
            Log.d("appconfig", "" + appConfig.getActive());
            if (appConfig.getActive().equals(active)) {
                tableView.addDataClickListener(new AITicketExceedFragment.RowClickListener());
            }
        } else if (SharedPreference.getString(getActivity(), "role").contains("Doctor/AI Doctor")) {
            APP_CONFIG appConfig = databaseHandler.getConfiguration("AI_DOCTOR_WILL_DO_TREATMENT");
            Log.d("appconfig", "" + appConfig.getActive());
            if (appConfig.getActive().equals(active)) {
                tableView.addDataClickListener(new AITicketExceedFragment.RowClickListener());
            }
        } else if (SharedPreference.getString(getActivity(), "role").contains("AI Agent")) {
            tableView.addDataClickListener(new AITicketExceedFragment.RowClickListener());

        } else if (SharedPreference.getString(getActivity(), "role").contains("Paravet/AI Agent")) {
            tableView.addDataClickListener(new AITicketExceedFragment.RowClickListener());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Empties the activity's fragment container before the view is torn down.
        ViewGroup parent = (ViewGroup) getActivity().findViewById(R.id.fragment);
        parent.removeAllViews();
        super.onDestroyView();
    }


    private void getGpsLocation() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
        // location permissions are granted; a single denial gives -1.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) + ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        if ((permissionCheck != PackageManager.PERMISSION_GRANTED)) {
            // The result arrives asynchronously, so this pass leaves the stored position
            // unchanged.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_READ_LOCATION_STATE);
        } else {
            if (gpsTracker.canGetLocation()) {
                // Stored in AppointmentActivity's static fields, which the distance loop in
                // onCreateView reads.
                AppointmentActivity.latitude = gpsTracker.getLatitude();
                AppointmentActivity.longitude = gpsTracker.getLongitude();
            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gpsTracker.showSettingsAlert((AppCompatActivity) getActivity());
            }
        }
    }

    /**
     * Maps a tapped row back to its ticket by index and hands that ticket's details to the
     * appointment screen.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }
            Log.i("clickedTableString", "" + list.get(rowIndex).getFarmerName());
            Intent farmerrequest = new Intent(getActivity(), AITicketAppointment.class);
            farmerrequest.putExtra("TicketID", list.get(rowIndex).getTicketID());
            farmerrequest.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            farmerrequest.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            farmerrequest.putExtra("VillageName", list.get(rowIndex).getVillageName());
            farmerrequest.putExtra("BreedID", list.get(rowIndex).getBreedID());
            farmerrequest.putExtra("BreedName", list.get(rowIndex).getBreedName());
            farmerrequest.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            farmerrequest.putExtra("ComplaintDate", list.get(rowIndex).getComplaintDate());
            farmerrequest.putExtra("TicketActive", list.get(rowIndex).getTicketActive());
            // CLEAR_TOP reuses an AITicketAppointment already in the task, finishing the
            // activities above it.
            farmerrequest.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(farmerrequest);
            // Removes this fragment's back stack entry once the appointment screen has been
            // started.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
