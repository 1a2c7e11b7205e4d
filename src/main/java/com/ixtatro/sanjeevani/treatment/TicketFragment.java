/*
 * Shows a doctor's pending tickets from the local database in a scrollable table, one row per
 * ticket, and opens the appointment screen for the ticket whose row is tapped. onCreateView loads
 * the tickets, either for the "CID" argument or for a fixed default, and fills a string grid with
 * ticket fields, a distance to the doctor in kilometres and a comma-joined list of unique symptom
 * names. The shared `list` field maps table rows to tickets, so the click listener reads the same
 * index the grid was built from. Returning from that screen with result data closes the hosting
 * activity.
 */
package com.ixtatro.sanjeevani.treatment;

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

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists pending tickets in a table; rows in the table line up by index with the
 * tickets in `list`.
 */
public class TicketFragment extends Fragment {

    TableView<String[]> tableView;
    DatabaseHandler databaseHandler;
    RelativeLayout relativeLayout;
    /**
     * Tickets behind the table rows, replaced on each onCreateView; the row click listener looks
     * up tickets here by row index.
     */
    List<Ticket> list = new ArrayList<Ticket>();
    /**
     * Scratch list of symptoms, refilled for each ticket during table building and again on a row
     * click.
     */
    List<Symptom> listSymptoms = new ArrayList<Symptom>();
    String[][] values;
    /**
     * Set while building rows when both farmer and doctor positions are present; the distance
     * itself is computed from Location objects further down.
     */
    LatLng farmerLatLng, doctorLatLng;

    GPSTracker gpsTracker;

    /**
     * Column titles; their order matches the column indices written into `values`, so Distance is
     * column 1 and Symptoms is column 10.
     */
    private final static String[] HEADER = new String[]{
            "Ticket ID",
            "Distance",
            "Level",
            "FarmerID",
            "FarmerName",
            "Village ID",
            "VillageName",
            "Status",
            "Complaint Date",
            "Mobile Number",
            "Symptoms",
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get location
        gpsTracker = new GPSTracker(getActivity());

        databaseHandler = new DatabaseHandler(getActivity());
        Log.d("oncreate", "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = null;
        AppUtils.applyTheme((AppCompatActivity) getActivity());
        // With a "CID" argument, tickets are fetched through getTicketMap filtered by that value;
        // without arguments, getTicketDetail is called with "1". Both calls pass the same four
        // status names.
        if (getArguments() != null) {
            container.removeAllViews();
            String strtext = getArguments().getString("CID");
            Log.d("strtext", "" + strtext);

            list = databaseHandler.getTicketMap("Open", "Not Visited", "Follow Up", "Reassign", strtext);

            view = inflater.inflate(R.layout.fragment_ticket, container,
                    false);
        } else {
            list = databaseHandler.getTicketDetail("Open", "Not Visited", "Follow Up", "Reassign", "1");
            Log.d("list of tickets", "" + list.size());
            view = inflater.inflate(R.layout.fragment_ticket, container,
                    false);
        }

        tableView = (TableView<String[]>) view.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.nofarmers);

        // Eleven columns at 300 dp by default; column 0 (Ticket ID) keeps that default, and each
        // later index gets its own width.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), 11, 300);
        columnModel.setColumnWidth(1, 150);
        columnModel.setColumnWidth(2, 100);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 250);
        columnModel.setColumnWidth(7, 150);
        columnModel.setColumnWidth(8, 250);
        columnModel.setColumnWidth(9, 250);
        columnModel.setColumnWidth(10, 750);
        columnModel.setColumnWidth(11, 750);
        tableView.setColumnModel(columnModel);

        try {
            // One row per ticket plus two more; cells that are never written stay null.
            values = (String[][]) Array.newInstance(String.class, new int[]{list.size() + 2, 11});

            for (int row = 0; row < list.size(); row++) {

                values[row][0] = list.get(row).getTicketID();
                values[row][2] = list.get(row).getLevelName();
                values[row][3] = list.get(row).getFarmerID();
                values[row][4] = list.get(row).getFarmerName();
                values[row][5] = list.get(row).getVillageID();
                values[row][6] = list.get(row).getVillageName();
                values[row][7] = list.get(row).getStatusName();
                values[row][8] = list.get(row).getComplaintDate();
                values[row][9] = list.get(row).getMobileNumber();

                listSymptoms = databaseHandler.getTicketSymptoms(list.get(row).getTicketID());
                Log.d("symptomslist", " " + row + listSymptoms);

                // Fetched symptoms are deduplicated, then copied back into listSymptoms, so the
                // join below sees each symptom once.
                List<Symptom> tempList = removeDuplecates(listSymptoms);
                listSymptoms.clear();
                listSymptoms.addAll(tempList);

                StringBuilder cTemp = new StringBuilder();
                // Names are trimmed and joined with commas and no trailing comma, e.g. " Fever"
                // and "Cough " give "Fever,Cough". Column 10 is written only inside the loop, so a
                // ticket without symptoms leaves it null.
                for (int i = 0; i < listSymptoms.size(); i++) {
                    Log.d("symptomsnames", row + "," + i + "," + listSymptoms.get(i).getALLSymptomsName());
                    Log.i("sysmptomssize", "" + listSymptoms.size());
                    // check it for if it is the last one also
                    cTemp.append(listSymptoms.get(i).getALLSymptomsName().trim());
                    if (i < listSymptoms.size() - 1) {
                        cTemp.append(',');
                    }

                    Log.d("formatted = ", "" + cTemp.toString());
                    values[row][10] = cTemp.toString();
                }

                String latitude = list.get(row).getLatitude();
                String longitude = list.get(row).getLongitude();
                Log.d("lat", latitude + " " + longitude + "doctor" + AppointmentActivity.latitude + " " + AppointmentActivity.longitude);
                try {

                    // A doctor position of exactly 0.0, 0.0 counts as no position. In that case,
                    // or when a farmer coordinate is empty, column 1 gets the fallback text, which
                    // the distance step below then leaves alone even if it can compute a value.
                    if (!latitude.equals("")
                            && !longitude.equals("")
                            && !(AppointmentActivity.latitude == 0.0 && AppointmentActivity.longitude == 0.0)) {
                        farmerLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                        doctorLatLng = new LatLng(AppointmentActivity.latitude, AppointmentActivity.longitude);
                    } else {
                        values[row][1] = "No Farmers location";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The distance is written only when the check above set no fallback text. Double.parseDouble("") throws
                // NumberFormatException, so an empty coordinate keeps the "No Farmers location"
                // text in column 1.
                try {

                    Location farmerLoc = new Location("");
                    farmerLoc.setLatitude(Double.parseDouble(latitude));
                    farmerLoc.setLongitude(Double.parseDouble(longitude));

                    Location doctorLoc = new Location("");
                    doctorLoc.setLatitude(AppointmentActivity.latitude);
                    doctorLoc.setLongitude(AppointmentActivity.longitude);

                    // convert to km
                    float distance = farmerLoc.distanceTo(doctorLoc) / 1000;
                    Log.d("downloadTask", "" + distance);
                    if (values[row][1] == null) {
                        values[row][1] = String.valueOf(Math.round(distance)) + " KM";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

            // A failure anywhere in the fill loop stops it; rows filled so far, and the null cells
            // after them, still go to the adapter below.
            e.printStackTrace();
        }

        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        tableView.addDataClickListener(new TicketFragment.RowClickListener());
        return view;

    }

    @Override
    public void onDestroyView() {
        // Clears every view from the activity's fragment container before the view is torn down.
        ViewGroup cs = (ViewGroup) getActivity().findViewById(R.id.fragment);
        cs.removeAllViews();
        super.onDestroyView();
    }

    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }
            Log.i("clickedTableString", "" + list.get(rowIndex).getComplaintDate());
            Intent intent = new Intent(getActivity(), TicketApoointment.class);
            intent.putExtra("TicketID", list.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            intent.putExtra("VillageID", list.get(rowIndex).getVillageID());
            intent.putExtra("VillageName", list.get(rowIndex).getVillageName());
            intent.putExtra("Level", list.get(rowIndex).getLevelName());
            intent.putExtra("Status", list.get(rowIndex).getStatusName());
            intent.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            intent.putExtra("complaintDate", list.get(rowIndex).getComplaintDate());
            intent.putExtra("JMFID", list.get(rowIndex).getJMFID());
            intent.putExtra("TicketActive", list.get(rowIndex).getTicketActive());

            intent.putExtra("OTP", list.get(rowIndex).getOtp());

            // Symptoms are fetched again from the database and joined the same way as when the
            // table was built, so the extra carries the same text as column 10.
            listSymptoms = databaseHandler.getTicketSymptoms(list.get(rowIndex).getTicketID());
            Log.d("symptomslist", " " + rowIndex + listSymptoms);

            List<Symptom> tempList = removeDuplecates(listSymptoms);
            listSymptoms.clear();
            listSymptoms.addAll(tempList);

            StringBuilder cTemp = new StringBuilder();
            for (int i = 0; i < listSymptoms.size(); i++) {
                // check it for if it is the last one also
                cTemp.append(listSymptoms.get(i).getALLSymptomsName().trim());
                if (i != listSymptoms.size() - 1) {
                    cTemp.append(',');
                }
                Log.d("formatted = ", "" + cTemp.toString());
            }

            intent.putExtra("Symptoms", cTemp.toString());

            // flag and result code
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 111 is the one onActivityResult checks before closing the host
            // activity.
            startActivityForResult(intent, 111);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries an Intent closes the activity; a result with no data leaves
        // the list in place.
        if (requestCode == 111 && data != null) {
            getActivity().finish();
        }

    }

    /**
     * Keeps the first symptom for each ALLSymptomsID, or for each symptom equal to one already
     * kept, and keeps the input order. When a later duplicate appears, the kept one is marked
     * selected; e.g. IDs A, B, A give A (selected), B. The comparison is quadratic in the list
     * size.
     */
    private List<Symptom> removeDuplecates(List<Symptom> listSymptoms) {
        List<Symptom> newList = new ArrayList<Symptom>();
        for (Symptom dto : listSymptoms) {
            boolean isExist = false;
            for (Symptom uniqueDto : newList) {
                if (uniqueDto.getALLSymptomsID().equals(dto.getALLSymptomsID())
                        || uniqueDto.equals(dto)) {
                    isExist = true;
                    uniqueDto.setSelected(true);
                    break;
                }
            }
            if (!isExist) {
                newList.add(dto);
            }
        }
        return newList;
    }
}
