/*
 * Shows the open tickets from the local database as a scrollable table, adding each ticket's
 * straight-line distance from the device, and opens an appointment screen when a row is tapped by
 * a role allowed to act. onCreate creates the GPS tracker and the database handler that
 * onCreateView then uses. onCreateView loads the tickets and calls getGpsLocation, which writes
 * the device position into static fields on AppointmentActivity. It then builds the cell grid from
 * the list. RowClickListener maps a tapped row back into the same list, and onActivityResult
 * closes the host activity when the appointment screen returns data.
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

public class AITicketFragment extends Fragment {

    /**
     * The single source of rows: row i of values and rowIndex i in RowClickListener both mean
     * list.get(i), so the list must not be reordered or reloaded after the grid is built.
     */
    List<AITickets> list = new ArrayList<>();
    TableView<String[]> tableView;
    GPSTracker gpsTracker;
    RelativeLayout relativeLayout;
    DatabaseHandler databaseHandler;
    private static final int REQUEST_READ_LOCATION_STATE = 0;
    private static final String[] HEADER = new String[]{"Ticket ID", "Distance", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status Name", "BreedName", "Complaint Date", "Mobile Number"};
    /**
     * Grid handed to the data adapter; column indexes 0 to 9 follow the HEADER positions, and each
     * cell not filled below stays null.
     */
    String[][] values;
    /**
     * Compared with the configuration flag, so for doctor roles rows become clickable only when
     * that flag is exactly "1".
     */
    String active = "1";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both objects are created here because onCreate runs before onCreateView, which uses them
        // straight away.
        gpsTracker = new GPSTracker(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());

    }

    public AITicketFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle b = getArguments();

        // The four strings are filters passed to DatabaseHandler; their meaning is set by that
        // query.
        list = databaseHandler.getAITicket("Open", "Not Visited", "Not Treated", "1");

        View v = inflater.inflate(R.layout.fragment_ticket, container, false);
        tableView = (TableView) v.findViewById(R.id.tableView); //Setting table view
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        relativeLayout = (RelativeLayout) v.findViewById(R.id.nofarmers);

        // Every column starts at 300 dp, and the calls below narrow the others; column 0, Ticket
        // ID, keeps 300.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), HEADER.length, 300);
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
        // Must run before the loop, because the distance cells read the static device position it
        // writes; while permission is still being asked for, those fields keep whatever they held
        // before, possibly null.
        getGpsLocation();
        try {

            // The grid has two rows more than there are tickets; for example, 3 tickets give 5
            // rows of 11, and rows 3 and 4 stay all null.
            values = new String[list.size() + 2][11];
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
                // The device position comes from static fields on AppointmentActivity that
                // getGpsLocation fills before the table is built.
                Log.d("lat", latitude + " " + longitude + "doctor" + AppointmentActivity.latitude + " " + AppointmentActivity.longitude);

                try {
                    // A distance is computed only when both ticket coordinates are non-empty and
                    // the device position is set and not 0.0; a null ticket coordinate throws on
                    // equals instead and lands in the catch below.
                    if (!latitude.equals("") && !longitude.equals("") && AppointmentActivity.latitude != null && AppointmentActivity.longitude != null && AppointmentActivity.latitude != 0.0 && AppointmentActivity.longitude != 0.0) {
                        Location startPoint = new Location("");
                        startPoint.setLatitude(Double.parseDouble(latitude));
                        startPoint.setLongitude(Double.parseDouble(longitude));

                        Location endPoint = new Location("");
                        endPoint.setLatitude(AppointmentActivity.latitude);
                        endPoint.setLongitude(AppointmentActivity.longitude);


                        // distanceTo gives meters; for example, 12,600 m becomes 12.6 km, and
                        // Math.round turns that into "13 KM".
                        float distance = startPoint.distanceTo(endPoint); //In meters
                        distance = distance / 1000; //In KM
                        Log.d("downloadTask", distance + "");

                        values[i][1] = String.valueOf(Math.round(distance)) + " KM";
                    } else {
                        values[i][1] = "No Farmers location";
                    }

                } catch (Exception e) {
                    // A coordinate that parseDouble cannot read also ends here, leaving that
                    // ticket's Distance cell null while the loop moves on to the next ticket.
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));

        // Roles are tested in order and the first match wins: the doctor roles need the
        // AI_DOCTOR_WILL_DO_TREATMENT flag to equal active, the agent roles get clicks without any
        // check, and any other role gets a table that can only be viewed.
        if (SharedPreference.getString(getActivity(), "role").contains("AI Doctor")) {
            APP_CONFIG appConfig = databaseHandler.getConfiguration("AI_DOCTOR_WILL_DO_TREATMENT");
            Log.d("appconfig", appConfig.getActive() + "");
            if (appConfig.getActive().equals(active)) {
                tableView.addDataClickListener(new RowClickListener());
            }
        }else if(SharedPreference.getString(getActivity(), "role").contains("Doctor/AI Doctor")) {
            APP_CONFIG appConfig = databaseHandler.getConfiguration("AI_DOCTOR_WILL_DO_TREATMENT");
            Log.d("appconfig", appConfig.getActive() + "");
            if (appConfig.getActive().equals(active)) {
                tableView.addDataClickListener(new RowClickListener());
            }
      }else if (SharedPreference.getString(getActivity(), "role").contains("AI Agent")){
            tableView.addDataClickListener(new RowClickListener());
        }else if(SharedPreference.getString(getActivity(), "role").contains("Paravet/AI Agent")){
            tableView.addDataClickListener(new RowClickListener());
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) getActivity().findViewById(R.id.fragment)).removeAllViews();
        // The lines above first empty the activity's fragment container of all its children, then
        // the framework tears this view down.
        super.onDestroyView();
    }



    private void getGpsLocation() {
        // PERMISSION_GRANTED is 0 and a denial is -1, so the sum is 0 only when both permissions
        // are granted; a single denial gives -1 and triggers the request.
        int hasReadPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);

        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_READ_LOCATION_STATE);
        } else {
            if (gpsTracker.canGetLocation()) {

                AppointmentActivity.latitude = gpsTracker.getLatitude();
                AppointmentActivity.longitude = gpsTracker.getLongitude();

            } else {
                // With location turned off, the settings prompt is shown and the static position
                // is left as it was.
                gpsTracker.showSettingsAlert((AppCompatActivity) getActivity());
            }
        }
    }


    /**
     * Attached only for permitted roles; hands the tapped ticket's fields to AITicketAppointment
     * and waits for its result under request code 125.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {

            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }

            Log.i("clickedTableString", "" + list.get(rowIndex).getFarmerName());

            Intent intent = new Intent(getActivity(), AITicketAppointment.class);
            intent.putExtra("TicketID", list.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            intent.putExtra("VillageName", list.get(rowIndex).getVillageName());
            intent.putExtra("BreedID", list.get(rowIndex).getBreedID());
            intent.putExtra("BreedName", list.get(rowIndex).getBreedName());
            intent.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            intent.putExtra("ComplaintDate", list.get(rowIndex).getComplaintDate());
            intent.putExtra("TicketActive", list.get(rowIndex).getTicketActive());

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started from the fragment rather than the activity, so the result comes back to this
            // fragment's onActivityResult.
            AITicketFragment.this.startActivityForResult(intent, 125);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data closes the host activity, whatever the resultCode; a return without
        // data leaves the table on screen.
        if (requestCode == 125) {
            if (data != null) {
                getActivity().finish();
            }
        }
    }


}
