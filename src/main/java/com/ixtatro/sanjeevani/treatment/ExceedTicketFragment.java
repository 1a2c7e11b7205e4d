/*
 * Lists tickets whose status is Open, Not Visited, Follow Up or Reassign in a table, adding each
 * ticket's distance from the doctor's position and its comma-joined symptom names. onCreate
 * creates the database handler that onCreateView then uses. With a "CID" argument onCreateView
 * calls getTicketMap with that value, otherwise getTicketDetail with "0", and it fills one row per
 * ticket in list order. The doctor's coordinates come from the static latitude and longitude of
 * AppointmentActivity. Tapping a row looks the ticket up in list by the same index, starts
 * TicketReassignment with its fields and symptoms, and pops the fragment back stack.
 */
package com.ixtatro.sanjeevani.treatment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Symptom;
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

public class ExceedTicketFragment extends Fragment {

    /**
     * Index order matches the values columns: 0 ticket ID, 1 distance, 2 level, then farmer,
     * village, status, complaint date and mobile number, with 10 holding the joined symptoms.
     */
    private static final String[] HEADER = new String[]{"Ticket ID", "Distance" ,"Level" ,"FarmerID", "FarmerName", "Village ID" ,"VillageName" , "Status","Complaint Date", "Mobile Number" , "Symptoms"};
    ProgressDialog pDialog;
    DatabaseHandler databaseHandler;
    TableView<String[]> tableView;
    RelativeLayout relativeLayout;
    GPSTracker gpsTracker;
    String[][] values;
    /**
     * Starts empty and is replaced in onCreateView; the row listener indexes it by table row, so
     * rows must stay in list order.
     */
    List<Ticket> list = new ArrayList<Ticket>();
    /**
     * Overwritten for each ticket while rows are built, and again on each row click.
     */
    List<Symptom> listSymptoms = new ArrayList<Symptom>();
    LatLng farmerLatLng, doctorLatLng;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new GPSTracker(getActivity());
        // onCreate runs before onCreateView, so this handler exists by the time the ticket queries
        // run.
        databaseHandler = new DatabaseHandler(getActivity());
        Log.d("oncreate", "oncreate");



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        AppUtils.applyTheme((AppCompatActivity)getActivity());

        // The two branches differ only in the query: a "CID" argument is passed to getTicketMap,
        // while without arguments getTicketDetail gets the fixed "0".
        if(getArguments() !=null){
            // Clears any views already in the container before the new layout is inflated.
            container.removeAllViews();

            String strtext = getArguments().getString("CID");
            Log.d("strtext", ""+strtext);

            list = databaseHandler.getTicketMap("Open", "Not Visited", "Follow Up", "Reassign", strtext);
            rootView = inflater.inflate(R.layout.fragment_ticket, container, false);

        }else {
            list = databaseHandler.getTicketDetail("Open","Not Visited","Follow Up","Reassign","0");
            Log.d("list of tickets",""+list.size());

            rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        }

        tableView = (TableView<String[]>) rootView.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity)getActivity(), tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.nofarmers);
        // Eleven columns defaulting to 300 dp. Column 0 keeps 300, distance (1) gets 150, level
        // (2) gets 100 and symptoms (10) get 750; the rest get 200 or 250.
        TableColumnDpWidthModel columnWidthModel = new TableColumnDpWidthModel(getActivity(), 11, 300);
        columnWidthModel.setColumnWidth(1, 150);
        columnWidthModel.setColumnWidth(2, 100);
        columnWidthModel.setColumnWidth(3, 200);
        columnWidthModel.setColumnWidth(4, 200);
        columnWidthModel.setColumnWidth(5, 200);
        columnWidthModel.setColumnWidth(6, 250);
        columnWidthModel.setColumnWidth(7, 150);
        columnWidthModel.setColumnWidth(8, 250);
        columnWidthModel.setColumnWidth(9, 250);
        columnWidthModel.setColumnWidth(10, 750);
        columnWidthModel.setColumnWidth(11, 750);
        tableView.setColumnModel(columnWidthModel);
        try {
            // Rows are allocated before the loop, so a failure caught by the outer catch leaves
            // the rows already filled in place and the remaining ones null.
            values = new String[list.size() + 2][11];

            for (int i = 0; i < list.size(); i++) {

                values[i][0] = list.get(i).getTicketID();
                values[i][2] = list.get(i).getLevelName();
                values[i][3] = list.get(i).getFarmerID();
                values[i][4] = list.get(i).getFarmerName();
                values[i][5] = list.get(i).getVillageID();
                values[i][6] = list.get(i).getVillageName();

                values[i][7] = list.get(i).getStatusName();
                values[i][8] = list.get(i).getComplaintDate();

                values[i][9] = list.get(i).getMobileNumber();


                // One symptom query is made per ticket while the table is built.
                listSymptoms = databaseHandler.getTicketSymptoms(list.get(i).getTicketID());
                if (!listSymptoms.isEmpty()) {
                    Log.d("symptoms", ""+listSymptoms.get(0).getALLSymptomsName());
                }
                // Names are trimmed and joined with commas and no spaces, e.g. " Fever" and "Cough
                // " give "Fever,Cough". Column 10 is rewritten on each pass so it ends with the
                // full join; a ticket with no symptoms leaves it null.
                StringBuilder builder = new StringBuilder();

                for (int j = 0; j < listSymptoms.size(); j++) {
                    Log.d("symptoms", ""+listSymptoms.get(j).getALLSymptomsName());

                    builder.append(listSymptoms.get(j).getALLSymptomsName().trim());
                    if (j != listSymptoms.size() - 1) {
                        builder.append(',');
                    }
                    Log.d("formatted = " , ""+builder.toString());

                    values[i][10] = builder.toString();

                }

                String farmerLat = list.get(i).getLatitude();
                String farmerLong = list.get(i).getLongitude();

                Log.d("lat", farmerLat +" "+farmerLong +"doctor"+AppointmentActivity.latitude+" "+AppointmentActivity.longitude);

                // This inner try keeps one bad coordinate, such as a null or non-numeric latitude,
                // from stopping the loop. That row's distance cell then stays null and the next
                // ticket is processed.
                try {
                    // The label is written when the farmer latitude or longitude is empty, or when
                    // the doctor latitude or longitude is 0.
                    if (farmerLat.equals("") || farmerLong.equals("") || AppointmentActivity.latitude.equals(0.0) || AppointmentActivity.longitude.equals(0.0) ) {
                        values[i][1] = "No Farmers location";
                    } else {
                        farmerLatLng = new LatLng(Double.parseDouble(farmerLat), Double.parseDouble(farmerLong));
                        doctorLatLng = new LatLng(AppointmentActivity.latitude, AppointmentActivity.longitude);
                        float[] results = new float[1];
                        // Location.distanceBetween writes the distance in metres to results[0].
                        // Dividing by 1000 and rounding gives whole kilometres, e.g. 12600 m
                        // becomes 12.6 and is shown as "13 KM".
                        Location.distanceBetween(doctorLatLng.latitude, doctorLatLng.longitude,
                                farmerLatLng.latitude, farmerLatLng.longitude, results);
                        values[i][1] = String.valueOf(Math.round(results[0] / 1000)) + " KM";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

        }catch (Exception ex) {
            ex.printStackTrace();
        }

        // Set after both try blocks, so the table receives whatever rows were built, including the
        // two trailing empty ones.
        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        // A new listener is added each time the view is created.
        tableView.addDataClickListener(new RowClickListener());



        return rootView;
    }


    /**
     * Empties the activity's R.id.fragment container before the base class tears down this view.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) getActivity().findViewById(R.id.fragment)).removeAllViews();
        super.onDestroyView();
    }

    /**
     * Maps a clicked table row straight to the ticket at the same index in list.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedTableString) {
            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }
            Log.i("clickedTableString", ""+ list.get(rowIndex).getFarmerName());
            // The ticket's fields travel to TicketReassignment as extras under these keys.
            Intent intent = new Intent(getActivity(), TicketReassignment.class);

            intent.putExtra("TicketID", list.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            intent.putExtra("VillageID", list.get(rowIndex).getVillageID());
            intent.putExtra("VillageName", list.get(rowIndex).getVillageName());
            intent.putExtra("Level", list.get(rowIndex).getLevelName());
            intent.putExtra("Status", list.get(rowIndex).getStatusName());
            intent.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            intent.putExtra("complaintDate" , list.get(rowIndex).getComplaintDate());
            intent.putExtra("JMFID", list.get(rowIndex).getJMFID());
            intent.putExtra("TicketActive", list.get(rowIndex).getTicketActive());
            intent.putExtra("OTP", list.get(rowIndex).getOtp());

            // Symptoms are queried again here and joined in the same trimmed, comma-separated way
            // as column 10, rather than read from the clicked row.
            listSymptoms = databaseHandler.getTicketSymptoms(list.get(rowIndex).getTicketID());

            StringBuilder builder = new StringBuilder();

            for (int j = 0; j < listSymptoms.size(); j++) {

                builder.append(listSymptoms.get(j).getALLSymptomsName().trim());
                if (j != listSymptoms.size() - 1) {
                    builder.append(',');
                }
                Log.d("formatted = " , ""+builder.toString());

            }

            intent.putExtra("Symptoms" , builder.toString());


            // With CLEAR_TOP, if TicketReassignment is already in the task, the activities above
            // it are finished so it returns to the top instead of a second copy stacking on them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Pops the activity's support fragment back stack after the new screen is started.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }



}
