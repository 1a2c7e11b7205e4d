/*
 * Shows AI tickets from the local database in the same nine-column table layout, built by the
 * query with final argument "1". When there is at least one ticket, every row is clickable. A tap
 * opens AITreatmentDetailActivity for the result under request code 126. onCreate prepares the
 * DatabaseHandler used in onCreateView, and list supplies both the grid rows and the ticket looked
 * up on each click. When the detail screen returns with result data, onActivityResult finishes the
 * host activity.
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
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class AITreatStatusFragment extends Fragment
{

    TableView<String[]> tableView;
    DatabaseHandler databaseHandler;
    GPSTracker gpsTracker;
    RelativeLayout relativeLayout;
    /**
     * Holds the query result, whose order must match the table rows because the click handler
     * indexes it by row number.
     */
    List<AITickets> list = new ArrayList<>();
    private static final String[] HEADER = {"Ticket ID", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status", "Complaint Date", "Appointed Date", "Mobile Number"};
    String[][] values;


    public AITreatStatusFragment()
    {

    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {




        super.onCreate(savedInstanceState);

        gpsTracker = new GPSTracker(getActivity());

        // Must exist before onCreateView, which runs later and queries it.
        databaseHandler = new DatabaseHandler(getActivity());



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {


        View rootView = inflater.inflate(R.layout.fragment_ticket, container, false);

        // Same query as the exceed table except for the last argument, "1".
        list = databaseHandler.getAITicketStatus("", "Appointed", "Treated", "", "1");

        tableView = (TableView<String[]>) rootView.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);


        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));

        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.nofarmers);

        // Column 0 keeps the 300 dp default, columns 1–5 use 200 dp and columns 6–8 use 250 dp.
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

        // An empty result leaves the table with only its header and with no click listener.
        if (list.size() != 0)
        {
            try
            {
                // Two rows more than there are tickets, and their nine cells stay null. For
                // example, 4 tickets give 6 rows.
                values = new String[list.size() + 2][9];

                for (int i = 0; i < list.size(); i++)
                {
                    Log.d("ticket active", "" + list.get(i).getTicketActive());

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
                // A failing getter leaves the remaining rows null; the partly filled grid is still
                // displayed.
                e.printStackTrace();
            }

            tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
            // The listener is added without a role check, so every user can open any listed
            // ticket.
            tableView.addDataClickListener(new RowClickListener());
        }


        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        ((ViewGroup) getActivity().findViewById(R.id.fragment)).removeAllViews();
        // Clears the activity's fragment container first, then lets the framework destroy the
        // view.
        super.onDestroyView();

    }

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
            // Every extra comes from the AITickets entry, including coordinates and breed, which
            // the table does not show.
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
            intent.putExtra("BreedName",list.get(clickedRowIndex).getBreedName());

            intent.putExtra("TicketActive",list.get(clickedRowIndex).getTicketActive());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 126 is what onActivityResult matches to recognise the return from this
            // screen.
            startActivityForResult(intent, 126);

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Close the host screen once the treatment detail screen returns data
        if (requestCode == 126)
        {
            // A result with no data intent leaves the host activity open.
            if (data != null)
            {

                getActivity().finish();

            }
        }
    }



}
