/*
 * Lists AI tickets from the local database in a nine-column table and, depending on the signed-in
 * role, lets a tapped row open AITreatmentDetailActivity for that ticket. onCreate creates the
 * DatabaseHandler that onCreateView later queries. onCreateView copies each ticket into a string
 * grid whose row index equals its index in list, so RowClickListener can look up the tapped ticket
 * by row number. The click handler passes that ticket's fields as intent extras, starts the detail
 * screen and then pops the fragment back stack.
 */
package com.ixtatro.sanjeevani.ai;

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
import com.ixtatro.sanjeevani.io.APP_CONFIG;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class AITreatExceedFragment extends Fragment
{

    TableView<String[]> tableView;
    DatabaseHandler databaseHandler;
    GPSTracker gpsTracker;
    RelativeLayout relativeLayout;
    /**
     * Replaced by the query result in onCreateView and read again on every click, so its order
     * must stay the same as the table rows.
     */
    List<AITickets> list = new ArrayList<>();
    /**
     * Header positions 0–8 must line up with the column indices written into values and with the
     * nine columns of the column model.
     */
    private static final String[] HEADER = {"Ticket ID", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status", "Complaint Date", "Appointed Date", "Mobile Number"};
    String[][] values;

    /**
     * Compared as a string with the configuration's active flag; only an exact "1" enables row
     * clicks for the doctor roles.
     */
    String active = "1";



    public AITreatExceedFragment()
    {

    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {




        super.onCreate(savedInstanceState);

        gpsTracker = new GPSTracker(getActivity());

        // Created here because onCreateView, which runs after onCreate, reads tickets and
        // configuration through it.
        databaseHandler = new DatabaseHandler(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {


        View rootView = inflater.inflate(R.layout.fragment_ticket, container, false);

        // This list is the only data source: both the grid rows and the click lookups index into
        // it. This call differs from the status table only in its final "0" argument.
        list = databaseHandler.getAITicketStatus("", "Appointed", "Treated", "", "0");

        tableView = (TableView<String[]>) rootView.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);


        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));

        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.nofarmers);

        // Nine columns with a 300 dp default. Column 0 (Ticket ID) keeps 300 dp, columns 1–5 are
        // narrowed to 200 dp, and the three columns 6–8 (dates and mobile number) get 250 dp.
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), 9, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);


        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 250);
        columnModel.setColumnWidth(7, 250);
        columnModel.setColumnWidth(8, 250);

        tableView.setColumnModel(columnModel);

        // With no tickets, no data adapter is set, so the table shows only its header.
        if (list.size() != 0)
        {
            try
            {
                // The grid has two rows more than there are tickets. For example, 3 tickets give 5
                // rows, and rows 3 and 4 keep all nine cells null.
                values = new String[list.size() + 2][9];

                for (int i = 0; i < list.size(); i++)
                {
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

            }
            catch (Exception e)
            {
                // If a getter throws, the rows after it stay null, but the grid is still handed to
                // the adapter below.
                e.printStackTrace();
            }

            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));



        }



        // Rows are clickable only for roles allowed to perform the treatment
        if (SharedPreference.getString(getActivity(), "role").contains("AI Doctor"))
        {
            // Doctor roles may open a ticket only when this configuration entry is active.
            APP_CONFIG app_config = databaseHandler.getConfiguration("AI_DOCTOR_WILL_DO_TREATMENT");
            Log.d("appconfig", "" + app_config.getActive());
            if (app_config.getActive().equals(active))
            {
                tableView.addDataClickListener(new RowClickListener());
            }

        }
        else if (SharedPreference.getString(getActivity(), "role").contains("Doctor/AI Doctor"))
        {
            APP_CONFIG app_config = databaseHandler.getConfiguration("AI_DOCTOR_WILL_DO_TREATMENT");
            Log.d("appconfig", "" + app_config.getActive());
            if (app_config.getActive().equals(active))
            {
                tableView.addDataClickListener(new RowClickListener());
            }
        } else if (SharedPreference.getString(getActivity(), "role").contains("AI Agent"))
        {
            // Agent roles get clickable rows without any configuration check.
            tableView.addDataClickListener(new RowClickListener());
        }
        else if (SharedPreference.getString(getActivity(), "role").contains("Paravet/AI Agent"))
        {
            tableView.addDataClickListener(new RowClickListener());

        }


        // A role containing none of the four checked strings gets no listener, so its rows cannot
        // be clicked.
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        ((ViewGroup) getActivity().findViewById(R.id.fragment)).removeAllViews();
        // Empties the activity's fragment container before the framework tears down this view.
        super.onDestroyView();

    }


    /**
     * Turns a tapped row into a launch of the detail screen for the ticket at the same index in
     * list.
     */
    private class RowClickListener implements TableDataClickListener<String[]>
    {


        @Override
        public void onDataClicked(int clickedRowIndex, String[] clickedData)
        {
            // The table holds two extra empty rows with no ticket behind them
            if (clickedRowIndex >= list.size()) {
                return;
            }
            Log.i("clickedTableString", "" + list.get(clickedRowIndex).getSpeciesName());
            // Every extra is read from the AITickets object rather than from clickedData, so
            // fields not shown in the table, such as coordinates and breed, are forwarded too.
            Intent intent = new Intent(getActivity(), AITreatmentDetailActivity.class);
            intent.putExtra("TicketID", list.get(clickedRowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(clickedRowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(clickedRowIndex).getFarmerName());
            intent.putExtra("VillageID", list.get(clickedRowIndex).getVillageID());
            intent.putExtra("VillageName", list.get(clickedRowIndex).getVillageName());
            intent.putExtra("Status", list.get(clickedRowIndex).getStatusName());
            intent.putExtra("ComplaintDate", list.get(clickedRowIndex).getComplaintDate());
            intent.putExtra("MobileNumber", list.get(clickedRowIndex).getMobileNumber());
            intent.putExtra("AppointedDate", list.get(clickedRowIndex).getAppointedate());
            intent.putExtra("Latitude", list.get(clickedRowIndex).getLatitude());
            intent.putExtra("Longitude", list.get(clickedRowIndex).getLongitude());
            intent.putExtra("BreedID", list.get(clickedRowIndex).getBreedID());
            intent.putExtra("BreedName", list.get(clickedRowIndex).getBreedName());
            intent.putExtra("TicketActive",list.get(clickedRowIndex).getTicketActive());
            // If the detail activity is already in the task, the activities above it are cleared
            // and that instance is brought forward.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Pops the latest fragment back-stack transaction right after the detail screen is
            // started.
            getFragmentManager().popBackStack();
        }
    }


}
