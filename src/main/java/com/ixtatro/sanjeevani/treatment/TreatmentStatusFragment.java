/*
 * Shows tickets loaded from the local database in a scrollable table and opens a detail screen for
 * the ticket the user taps. onCreateView fetches the tickets and fills a String grid one row per
 * ticket. Each row also gets the ticket's symptom names joined into one cell and a straight-line
 * distance from the doctor position held in AppointmentActivity's static fields; the grid then
 * goes to the table. The `list` field keeps the tickets in row order, so RowClickListener can use
 * a row index to find its ticket. It reloads that ticket's symptoms, diseases, advice,
 * prescriptions and treatments and starts TreatmentDetailActivity for a result. onActivityResult
 * then closes the host activity when that screen returns data.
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
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class TreatmentStatusFragment extends Fragment {


    /**
     * Column titles; their order matches the indices written in onCreateView, e.g. index 1 holds
     * the distance and index 10 the joined symptoms.
     */
    private static final String[] HEADER = {"Ticket ID", "Distance", "Level", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status", "Complaint Date", "Mobile Number", "Symptoms"};
    ProgressDialog pDialog;
    TableView<String[]> tableView;
    String[][] values;
    GPSTracker gpsTracker;
    DatabaseHandler databaseHandler;
    /**
     * Tickets in table row order; RowClickListener relies on table row i being list.get(i).
     */
    List<Ticket> list = new ArrayList<>();
    /**
     * Scratch lists overwritten for each row built and each click, so after either they hold only
     * the last ticket's data.
     */
    List<Symptom> listSymptoms = new ArrayList<>();
    List<Disease> listDiseases = new ArrayList<>();
    List<Treatment> listTreatment = new ArrayList<>();
    List<Prescription> listPrescription = new ArrayList<>();
    List<Advice> listAdvice = new ArrayList<>();

    RelativeLayout relativeLayout;

    LatLng farmerLatLng, doctorLatLng;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new GPSTracker(getActivity());
        // Created in onCreate, which the fragment lifecycle runs before onCreateView, so both the
        // table build and the click handler can query it.
        databaseHandler=new DatabaseHandler(getActivity());
        Log.d("oncreate", "oncreate");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppUtils.applyTheme((AppCompatActivity) getActivity());

        View view = null;
        // Both branches load the same tickets and layout; with arguments the container is emptied
        // first and the "CID" argument is only logged.
        if (getArguments() != null) {

            container.removeAllViews();
            String strtext = getArguments().getString("CID");
            Log.d("strtext", "" + strtext);


            list = databaseHandler.getTicket("Appointed","Treated","","","","1");
            view = inflater.inflate(R.layout.fragment_ticket, container, false);


        }else {

            list = databaseHandler.getTicket("Appointed","Treated","","","","1");

            view = inflater.inflate(R.layout.fragment_ticket, container, false);
        }

        tableView = (TableView<String[]>) view.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(),tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        relativeLayout=(RelativeLayout) view.findViewById(R.id.nofarmers);



        // Eleven columns with a 300 dp default; column 0 (Ticket ID) has no width set below, so it
        // keeps that default.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), 11, 300);

        columnModel.setColumnWidth(1, 150);//distance
        columnModel.setColumnWidth(2, 100);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 250);
        columnModel.setColumnWidth(7, 150);//status
        columnModel.setColumnWidth(8, 250);//date
        columnModel.setColumnWidth(9, 250);
        columnModel.setColumnWidth(10,750);
        columnModel.setColumnWidth(11,750);
        tableView.setColumnModel(columnModel);


        try {
            // `a` is incremented once per ticket at the end of the loop body, so it always equals
            // `i`; the distance cell is written through `i` and the other cells through `a`.
            int a = 0;

            // The two rows beyond the ticket count stay all null and show as blank rows; the click
            // listener ignores them.
            values = new String[list.size() + 2][11];
            for (int i = 0; i < list.size(); i++) {

                values[a][0] = list.get(i).getTicketID();
                values[a][2] = list.get(i).getLevelName();
                values[a][3] = list.get(i).getFarmerID();
                values[a][4] = list.get(i).getFarmerName();
                values[a][5] = list.get(i).getVillageID();
                values[a][6] = list.get(i).getVillageName();
                values[a][7] = list.get(i).getStatusName();
                values[a][8] = list.get(i).getComplaintDate();
                values[a][9] = list.get(i).getMobileNumber();

                Log.i("complaintDateinfo", list.get(i).getComplaintDate() + "\n");


                listSymptoms = databaseHandler.getTicketSymptoms(list.get(i).getTicketID());

                // Names are trimmed and joined with commas and no spaces, e.g. "Fever" and " Cough
                // " give "Fever,Cough".
                StringBuilder formattedbuilder = new StringBuilder();

                for (int j = 0; j < listSymptoms.size(); j++) {

                    Log.d("symptoms", "" + listSymptoms.get(j).getALLSymptomsName());
                    formattedbuilder.append(listSymptoms.get(j).getALLSymptomsName().trim());
                    if (j != (listSymptoms.size() - 1)) {
                        formattedbuilder.append(',');
                    }

                    Log.d("formatted = ", "" + formattedbuilder.toString());

                    // Written on every pass so the cell ends up holding the full joined list; with
                    // no symptoms the loop never runs and the cell stays null.
                    values[a][10] = formattedbuilder.toString();

                }


                String lat = list.get(i).getLatitude();
                String longs = list.get(i).getLongitude();

                Log.d("lat", lat + " " + longs + "doctor" + AppointmentActivity.latitude+" "+AppointmentActivity.longitude);


                try {
                    // A doctor position of exactly 0,0 counts as unknown. An empty farmer
                    // coordinate or an unknown doctor position puts placeholder text in the
                    // distance cell; a non-numeric coordinate makes parseDouble throw, which is
                    // only printed.
                    if (lat.equals("") || longs.equals("") || (AppointmentActivity.latitude == 0 && AppointmentActivity.longitude == 0)) {
                        values[a][1] = "No Farmers location";
                    } else {
                        farmerLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(longs));
                        doctorLatLng = new LatLng(AppointmentActivity.latitude, AppointmentActivity.longitude);


                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Runs even when the placeholder was written. With empty farmer coordinates
                // parseDouble throws and the text stays; when only the doctor position is unknown,
                // the null check below keeps the computed distance from replacing the text.
                try {
                    Location l1 = new Location("");
                    l1.setLatitude(Double.parseDouble(lat));
                    l1.setLongitude(Double.parseDouble(longs));

                    Location l2 = new Location("");
                    l2.setLatitude(AppointmentActivity.latitude);
                    l2.setLongitude(AppointmentActivity.longitude);

                    // Example: a distanceTo result of 2600 m becomes 2.6, and Math.round turns
                    // that into "3 KM".
                    float distance = l1.distanceTo(l2)/1000;//Value is in meters so converting it into Kilometers.
                    Log.d("downloadTask", "" + (distance));
                    if (values[i][1] == null) {
                        values[i][1] = String.valueOf(Math.round(distance)) + " KM";
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                a++;

            }
        } catch (Exception e)

        {
            // An exception escaping the loop stops it and leaves later rows null, but the table
            // below is still given whatever was filled.
            e.printStackTrace();
        }
        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        tableView.addDataClickListener(new RowClickListener());


        return view;
    }


    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }

            // rowIndex indexes `list` directly because rows were filled in list order starting at
            // 0.
            Log.i("clickedTableString", "" + list.get(rowIndex).getSpeciesName());


            Intent i = new Intent(getActivity(), TreatmentDetailActivity.class);


            // Each ticket field is copied into its own extra so the detail screen needs no further
            // lookup for them.
            i.putExtra("TicketID", list.get(rowIndex).getTicketID());
            i.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            i.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            i.putExtra("VillageID", list.get(rowIndex).getVillageID());
            i.putExtra("VillageName", list.get(rowIndex).getVillageName());
            i.putExtra("Level", list.get(rowIndex).getLevelName());
            i.putExtra("Status", list.get(rowIndex).getStatusName());
            i.putExtra("ComplaintDate", list.get(rowIndex).getComplaintDate());
            i.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            i.putExtra("AppointedDate", list.get(rowIndex).getAppointedate());
            i.putExtra("Latitude", list.get(rowIndex).getLatitude());
            i.putExtra("Longitude", list.get(rowIndex).getLongitude());
            i.putExtra("Weight", list.get(rowIndex).getCattleWeight());
            i.putExtra("Species", list.get(rowIndex).getSpeciesName());
            i.putExtra("JMFID", list.get(rowIndex).getJMFID());
            i.putExtra("TotalCattles", list.get(rowIndex).getTotalCattles());
            i.putExtra("TicketActive", list.get(rowIndex).getTicketActive());


            Log.d("jmfid treatment", "" + list.get(rowIndex).getTotalCattles());

            // Fetched fresh for the clicked ticket rather than reused from the table build, so the
            // detail screen gets what the database holds now.
            listSymptoms = databaseHandler.getTicketSymptoms(list.get(rowIndex).getTicketID());
            listDiseases = databaseHandler.getTicketDisease(list.get(rowIndex).getTicketID());
            listAdvice = databaseHandler.getTicketAdvice(list.get(rowIndex).getTicketID());
            listPrescription = databaseHandler.getTicketPrescription(list.get(rowIndex).getTicketID());
            listTreatment = databaseHandler.getTicketTreatment(list.get(rowIndex).getTicketID());

            Log.d("listTreatment", "" + listTreatment);
            Log.d("listSymptoms", "" + listSymptoms);

            Log.d("total", "" + list.get(rowIndex).getTotalCattles());

            // TicketMode is DW or VC only when TotalCattles is non-empty and not "0"; otherwise it
            // is TR. Any symptom containing "Worm" gives DW; otherwise, also with no symptoms, VC.
            if(!list.get(rowIndex).getTotalCattles().isEmpty()&&!list.get(rowIndex).getTotalCattles().equals("0"))
            {
                    Log.d("VaCCination", "VC");
                    i.putExtra("TicketMode", "VC");
                    for (int j = 0; j < listSymptoms.size(); j++) {
                        Log.d("listSymptoms", "" + listSymptoms.get(j).getALLSymptomsName());

                        if(listSymptoms.get(j).getALLSymptomsName().contains("Worm")) {
                            Log.d("Deworming", "DW");
                            i.putExtra("TicketMode", "DW");
                            break;
                        }
                    }
                }
            else
            {
                i.putExtra("TicketMode", "TR");
            }


            // Each list is wrapped in its model object so one extra carries each kind of record.
            Symptom symptom = new Symptom();
            symptom.setSymptomList(listSymptoms);

            Disease disease = new Disease();
            disease.setDiseaseList(listDiseases);

            Prescription prescription = new Prescription();
            prescription.setPrescriptionList(listPrescription);

            Treatment treatment = new Treatment();
            treatment.setTreatmentList(listTreatment);

            Advice advice = new Advice();
            advice.setAdviceList(listAdvice);

            i.putExtra("Disease", disease);
            i.putExtra("Symptoms", symptom);
            i.putExtra("Treatment", treatment);
            i.putExtra("Pres", prescription);
            i.putExtra("Advice",advice);

            // CLEAR_TOP: if a TreatmentDetailActivity is already in this task, the activities
            // above it are cleared and that one gets the intent.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 123 is the request code onActivityResult checks.
            startActivityForResult(i, 123);
        }
    }


    @Override
    public void onDestroyView() {
        // Empties the activity's fragment container before the base class tears down the view.
        ViewGroup fragContainer = (ViewGroup) getActivity().findViewById(R.id.fragment);
        fragContainer.removeAllViews();
        super.onDestroyView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data, whatever its resultCode, closes the host activity; a
        // return with no data leaves it open.
        if (requestCode == 123) {
            if (data != null) {
                getActivity().finish();
            }
        }
    }
}
