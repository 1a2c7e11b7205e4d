/*
 * Builds a table of tickets read from the local database and, when a row is clicked, opens
 * TreatmentDetailActivity with that ticket's fields and records. onCreateView picks the ticket
 * query by whether a "CID" argument is present. It then fills one string row per ticket with its
 * fields, a comma-joined symptom list and a distance in kilometres from the doctor position held
 * in static fields of AppointmentActivity. The ticket list is kept in a field so the click
 * listener can map a row index back to its ticket, which works because rows are filled in list
 * order. onCreate must create the database handler before onCreateView runs, and the fragment
 * lifecycle ensures this.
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

/**
 * Lists tickets in a table and opens the treatment details of a clicked ticket.
 */
public class TreatmentExceedFragment extends Fragment {

    /**
     * Column titles. Title i heads column i of every values row, so these titles and the
     * row-filling code must change together.
     */
    private static final String[] HEADER = { "Ticket ID", "Distance","Level","FarmerID","FarmerName","Village ID","VillageName" ,"Status","Complaint Date","Mobile Number","Symptoms"};
    TableView<String[]> tableView;
    /**
     * Tickets currently shown. Row i of values and rowIndex in the click listener both refer to
     * element i, so this list must not be replaced between building the table and handling clicks.
     */
    List<Ticket> list=new ArrayList<>();
    /**
     * Scratch field, overwritten for each ticket while rows are built and again for the clicked
     * ticket.
     */
    List<Symptom> listSymptoms=new ArrayList<>();
    List<Disease> listDiseases=new ArrayList<>();
    List<Treatment> listTreatment=new ArrayList<>();
    List<Prescription> listPrescription=new ArrayList<>();
    List<Advice> listAdvice=new ArrayList<>();

    GPSTracker gpsTracker;
    LatLng  farmerLatLng;
    LatLng  doctorLatLng;
    DatabaseHandler databaseHandler;
    /**
     * Cell data handed to the table adapter, one row of 11 columns per ticket. Cells never set
     * stay null.
     */
    String[][] values;
    ProgressDialog pDialog;
    RelativeLayout relativeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created here so they exist before onCreateView queries tickets.
        gpsTracker = new GPSTracker(getActivity());
        databaseHandler  = new DatabaseHandler(getActivity());
        Log.d("oncreate", "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        AppUtils.applyTheme((AppCompatActivity)getActivity());

        View rootView;
        // With a "CID" argument, the container's earlier views are removed and tickets come from
        // getTicketMap, filtered by four status names and the CID. Without arguments, getTicket is
        // called with the fixed filter values shown.
        if(getArguments()!=null){
            container.removeAllViews();
            String strtext = getArguments().getString("CID");
            Log.d("strtext", "" + strtext);
            list = databaseHandler.getTicketMap("Open", "Not Visited", "Follow Up","Reassign", strtext);
            rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        }
        else{
            list = databaseHandler.getTicket("","","", "Appointed","Treated", "0");
            Log.d("list of tickets", "" + list.size());
            rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        }


        tableView = (TableView) rootView.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity)getActivity(),tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        AppUtils.applyThemeToTableView((AppCompatActivity)getActivity(),tableView);

        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.nofarmers);

        // Declares 11 columns with a default width of 300 dp. The calls below override single
        // column widths.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), 11, 300);
        columnModel.setColumnWidth(1, 150);
        columnModel.setColumnWidth(2, 100);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6,250);
        columnModel.setColumnWidth(7, 150);
        columnModel.setColumnWidth(8,250);
        columnModel.setColumnWidth(9,250);
        columnModel.setColumnWidth(10,750);
        columnModel.setColumnWidth(11,750);
        tableView.setColumnModel(columnModel);

        try {
            // The whole fill runs inside this try, so a failure part way through still leaves the
            // rows already filled, and the adapter below receives them.
            values=new String[list.size()+2][11];
            for(int i=0;i<list.size();i++)
            {
                values[i][0]=list.get(i).getTicketID();
                values[i][2]=list.get(i).getLevelName();
                values[i][3]=list.get(i).getFarmerID();
                values[i][4]=list.get(i).getFarmerName();
                values[i][5]=list.get(i).getVillageID();
                values[i][6]=list.get(i).getVillageName();
                values[i][7]=list.get(i).getStatusName();
                values[i][8]=list.get(i).getComplaintDate();
                values[i][9]=list.get(i).getMobileNumber();
                listSymptoms = databaseHandler.getTicketSymptoms(list.get(i).getTicketID());
                if (!listSymptoms.isEmpty()) {
                    Log.d("symptoms",""+listSymptoms.get(0).getALLSymptomsName());
                }
                // Symptom names are trimmed and joined with commas and no spaces, so [" Fever ",
                // "Cough"] gives "Fever,Cough". The cell is rewritten on each pass, so it holds
                // the full string after the last one. With no symptoms it stays null.
                StringBuilder formatted = new StringBuilder();
                for (int j=0; j<listSymptoms.size(); j++) {
                    Log.d("symptoms",""+listSymptoms.get(j).getALLSymptomsName());
                    formatted.append(listSymptoms.get(j).getALLSymptomsName().trim());
                    if (j != listSymptoms.size()-1) {
                        formatted.append(',');
                    }
                    Log.d("formatted = ",""+formatted.toString());
                    values[i][10]=formatted.toString();
                }

                // Coordinates are stored on the ticket as strings. The doctor's position is read
                // from static fields of AppointmentActivity, and 0.0 there is treated as unknown.
                String lat=list.get(i).getLatitude();
                String lon=list.get(i).getLongitude();
                Log.d("lat",lat+" "+lon+"doctor"+AppointmentActivity.latitude+" "+AppointmentActivity.longitude);
                try {
                    // If the farmer's coordinates are null or blank, or either doctor coordinate
                    // is exactly 0.0, column 1 gets "No Farmers location" and the distance step
                    // below leaves it alone. A coordinate that fails to parse throws here and is
                    // only logged.
                    if (lat != null && lon != null && !lat.equals("") && !lon.equals("") && AppointmentActivity.latitude != 0.0 && AppointmentActivity.longitude != 0.0) {
                        farmerLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                        doctorLatLng = new LatLng(AppointmentActivity.latitude, AppointmentActivity.longitude);
                    } else {
                        values[i][1] = "No Farmers location";
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {



                    // Rechecks the raw strings, because the step above may already have written
                    // the placeholder. The distance is written only if column 1 is still null. The
                    // Location objects get an empty provider name because only their coordinates
                    // are used.
                    if (lat != null) {
                        if (lon != null) {
                            if (lat.length() > 0) {
                                if (lon.length() > 0) {
                                    Location locationA = new Location("");
                                    locationA.setLatitude(Double.parseDouble(lat));
                                    locationA.setLongitude(Double.parseDouble(lon));
                                    Location locationB = new Location(""); //point B Doctor

                                    locationB.setLatitude(AppointmentActivity.latitude);
                                    locationB.setLongitude(AppointmentActivity.longitude);

                                    // distanceTo returns metres, so dividing by 1000 gives
                                    // kilometres. For example, 12345 m becomes 12.345, Math.round
                                    // makes that 12, and the cell shows "12 KM".
                                    float distance = locationA.distanceTo(locationB)/1000;
                                    Log.d("downloadTask",""+distance);
                                    if (values[i][1] == null) {
                                        values[i][1]=String.valueOf(Math.round(distance)+" KM");
                                    }


                                }
                            }
                        }
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
        // The listener resolves clicks against the list field set above, so rows and tickets line
        // up by index.
        tableView.addDataClickListener(new RowClickListener());
        return rootView;
    }




    /**
     * Turns a clicked row into an Intent for TreatmentDetailActivity. The intent carries the
     * ticket's fields, a ticket mode, and the ticket's symptom, disease, advice, prescription and
     * treatment records read fresh from the database. It then starts the activity and pops the
     * host's back stack.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            // The table holds two extra empty rows with no ticket behind them
            if (rowIndex >= list.size()) {
                return;
            }
            Log.i("clickedTableString", "" + list.get(rowIndex).getSpeciesName());

            Intent intent = new Intent(getActivity(), TreatmentDetailActivity.class);
            intent.putExtra("TicketID",list.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            intent.putExtra("VillageID", list.get(rowIndex).getVillageID());
            intent.putExtra("VillageName", list.get(rowIndex).getVillageName());
            intent.putExtra("Level", list.get(rowIndex).getLevelName());
            intent.putExtra("Status", list.get(rowIndex).getStatusName());
            intent.putExtra("ComplaintDate", list.get(rowIndex).getComplaintDate());
            intent.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            intent.putExtra("AppointedDate", list.get(rowIndex).getAppointedate());
            intent.putExtra("Latitude", list.get(rowIndex).getLatitude());
            intent.putExtra("Longitude", list.get(rowIndex).getLongitude());
            intent.putExtra("Weight", list.get(rowIndex).getCattleWeight());
            intent.putExtra("Species", list.get(rowIndex).getSpeciesName());
            intent.putExtra("JMFID", list.get(rowIndex).getJMFID());
            intent.putExtra("TotalCattles", list.get(rowIndex).getTotalCattles());
            intent.putExtra("TicketActive", list.get(rowIndex).getTicketActive());
            Log.d("jmfid treatment", "" + list.get(rowIndex).getTotalCattles());


            // load the ticket's records from the database
            listSymptoms = databaseHandler.getTicketSymptoms(list.get(rowIndex).getTicketID());
            listDiseases = databaseHandler.getTicketDisease(list.get(rowIndex).getTicketID());
            listAdvice = databaseHandler.getTicketAdvice(list.get(rowIndex).getTicketID());
            listPrescription = databaseHandler.getTicketPrescription(list.get(rowIndex).getTicketID());
            listTreatment = databaseHandler.getTicketTreatment(list.get(rowIndex).getTicketID());
            Log.d("listTreatment", "" + listTreatment);
            Log.d("listSymptoms", "" + listSymptoms);
            // An empty total-cattle string selects mode "TR". Otherwise the symptom names choose
            // between "VC" and "DW".
            if (list.get(rowIndex).getTotalCattles().isEmpty()){
                intent.putExtra("TicketMode", "TR");
            }
            else {
                // Any symptom containing "Worm" gives "DW": ["Worm load", "Fever"] and ["Fever",
                // "Worm load"] both give "DW". Otherwise, including with no symptoms, "VC" is set.
                intent.putExtra("TicketMode", "VC");
                for (int i =0;i<listSymptoms.size();i++){
                    Log.d("listSymptoms", ""+listSymptoms.get(i).getALLSymptomsName());
                    if (listSymptoms.get(i).getALLSymptomsName().contains("Worm"))
                    {
                        intent.putExtra("TicketMode", "DW");
                        break;
                    }
                }

            }
            // Each record list is wrapped in an instance of its own type so it travels as a single
            // extra. The receiver reads the wrappers under the keys set below.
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
            intent.putExtra("Disease", disease);
            intent.putExtra("Symptoms", symptom);
            intent.putExtra("Treatment", treatment);
            intent.putExtra("Pres", prescription);
            intent.putExtra("Advice", advice);
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
            // TreatmentDetailActivity in the task, rather than stacking a new copy on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Pops the top entry of the host activity's fragment back stack after the detail
            // screen has been started. The pop itself runs asynchronously.
            getActivity().getSupportFragmentManager().popBackStack();
        }

    }

    /**
     * Removes every child of the host's R.id.fragment view group before the view is torn down, in
     * line with the container clearing done in onCreateView.
     */
    @Override
    public void onDestroyView() {

        ((ViewGroup)getActivity().findViewById(R.id.fragment)).removeAllViews();
        super.onDestroyView();

    }

}
