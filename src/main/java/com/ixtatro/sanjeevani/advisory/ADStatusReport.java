/*
 * Shows a table of advisory tickets filtered by a status the user picks. On creation it reads all
 * statuses from the local database, keeps only Open, Closed and Appointed, and offers their names
 * in a spinner. The spinner's listener stores the chosen status name and ID in fields. Pressing
 * submit queries tickets for the stored status name, copies each ticket into a row of a string
 * grid in header order, and hands that grid to the table. An item must be chosen before submit,
 * because the query reads statusname, which stays null until the listener runs.
 */
package com.ixtatro.sanjeevani.advisory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Status;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ADStatusReport extends AppCompatActivity {
    RelativeLayout relativeLayout;
    TableView<String[]> tableView;
    /**
     * Column titles: their order fixes the cell index each ticket field is written to in the
     * submit handler, and their count sets the number of columns in the width model.
     */
    private static final String[] HEADER = {"Ticket ID", "FarmerID","FarmerName","Village ID", "VillageName",   "Status", "Complaint Date","Appointed Date", "Mobile Number"};
    DatabaseHandler databaseHandler;
    LabelledSpinner statusSpinner;
    /**
     * Parallel lists filled in the same loop, so index i in each refers to the same status and
     * matches spinner position i.
     */
    ArrayList<String> statusidArrayList, statusNameArrayList, subStatusArrayList;
    Button submitButton;
    List<Ticket> list;
    String statusname, statusId;
    String[][] values;
    /**
     * Each submit that finds tickets appends its grid here, so the list grows by one entry per
     * such click.
     */
    ArrayList<String[][]> arrayList = new ArrayList<>();
    List<Status> listStatus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_status_report);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.title_activity_status_report));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Nine columns with a default width of 300dp. The overrides below start at index 1, so
        // column 0 (Ticket ID) keeps 300.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), HEADER.length, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 250);
        columnModel.setColumnWidth(8, 250);
        columnModel.setColumnWidth(9, 200);
        tableView.setColumnModel(columnModel);
        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);
        statusSpinner = (LabelledSpinner) findViewById(R.id.levelname);
        submitButton = (Button) findViewById(R.id.submit);
        statusidArrayList = new ArrayList<>();
        statusNameArrayList = new ArrayList<>();
        subStatusArrayList = new ArrayList<>();
        databaseHandler = new DatabaseHandler(getApplicationContext());
        listStatus = databaseHandler.getStatus();
        // Statuses are kept only on an exact name match. For example, if getStatus returns Open
        // (ID 1), Pending (ID 2) and Closed (ID 3), the spinner shows Open and Closed, and
        // position 1 resolves to ID 3.
        for (int i = 0; i < listStatus.size(); i++) {
            if (listStatus.get(i).getStatusName().equals("Open") || listStatus.get(i).getStatusName().equals("Closed") || listStatus.get(i).getStatusName().equals("Appointed")) {
                statusidArrayList.add(listStatus.get(i).getStatusID());
                statusNameArrayList.add(listStatus.get(i).getStatusName());
                subStatusArrayList.add(listStatus.get(i).getSubMasterStatus());
            }
        }
        statusSpinner.setItemsArray(statusNameArrayList);
        statusSpinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                // The view ID check limits the update to this spinner. Because position indexes
                // the filtered lists, the chosen name and ID always belong to the same status.
                if(labelledSpinner.getId()== R.id.levelname){
                    statusId = statusidArrayList.get(position);
                    statusname = statusNameArrayList.get(position);
                    Log.d("statusId",""+statusId);
                    Log.d("statusname",""+statusname);
                }
            }

            @Override
            public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("status",""+statusname);
                list=new ArrayList<>();
                databaseHandler=new DatabaseHandler(getApplicationContext());
                // Tickets are looked up by the chosen status name, with "1" as the second
                // argument; statusId is not passed to the query.
                list=databaseHandler.getAdTicketsByStatus(statusname,"1");
                Log.d("list of tickets",""+list);
                // The grid has one row per ticket, and cells 0 to 8 are filled below in HEADER
                // order. It is built before the size check so that both branches use the same
                // array.
                values = new String[list.size()][11];
                if(list.size()==0){
                    // A zero-row grid still replaces the adapter, which clears any rows left from
                    // an earlier submit.
                    tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
                }
                if(list.size()!=0){
                    for (int i = 0; i < list.size(); i++) {
                        Log.d("ticket status",""+list.get(i).getStatusName());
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
                    arrayList.add(values);
                    Log.i("arrayList",""+arrayList.size());
                    // Each submit creates a new adapter over the fresh grid, so the table shows
                    // only the latest query's rows.
                    tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
                }
            }
        });

    }
}
