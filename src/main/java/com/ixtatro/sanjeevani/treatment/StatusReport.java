/*
 * Lists locally stored tickets whose status matches the one picked in a spinner, in a ten-column
 * table, without any network call. onCreate fills the spinner from the status table in
 * DatabaseHandler and keeps status ids, names and sub-statuses in three lists indexed alike, so
 * one spinner position picks the same status in each. Choosing an item records its id and name,
 * and Submit queries the tickets by that name and rebuilds the table from the result.
 */
package com.ixtatro.sanjeevani.treatment;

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

public class StatusReport extends AppCompatActivity{
    RelativeLayout relativeLayout;
    TableView<String[]> tableView;
    String values[][];
    /**
     * Ten titles, and each ticket row fills its cells in this order.
     */
    private static final String[] HEADER = {"Ticket ID","FarmerID","FarmerName","Village ID", "VillageName","Level","Status","Complaint Date","Appointed Date","Mobile Number"};
    /**
     * Receives one values array per non-empty submit.
     */
    ArrayList<String[][]> arrayList = new ArrayList<>();
    ArrayList<String> statusidArrayList,statusNameArrayList,subStatusArrayList;
    String statusId,subStatus,statusname;
    DatabaseHandler databaseHandler;
    List<Status> listStatus = new ArrayList<>();
    LabelledSpinner statusSpinner;
    Button submitButton;
    List<Ticket> list ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_status_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_activity_status_report));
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


        tableView = (TableView) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Ten columns at a 300 dp default; indices 1 to 9 are then narrowed, so only column 0
        // keeps 300.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(),10, 300);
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
        // One pass over the stored statuses keeps the three lists the same length and order, which
        // onItemChosen relies on when it indexes them by spinner position.
        for(int i=0;i<listStatus.size();i++){
            statusidArrayList.add(listStatus.get(i).getStatusID());
            statusNameArrayList.add(listStatus.get(i).getStatusName());
            subStatusArrayList.add(listStatus.get(i).getSubMasterStatus());
        }
        statusSpinner.setItemsArray(statusNameArrayList);
        statusSpinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                // Reacts only to the spinner with id levelname, the one this listener is attached
                // to.
                if (labelledSpinner.getId() ==  R.id.levelname) {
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
                list = new ArrayList<>();
                // A new handler is created on every click, replacing the one from onCreate.
                databaseHandler = new DatabaseHandler(getApplicationContext());
                // statusname is null until an item has been chosen and is passed to the query as
                // it is, with "1" as the query's second argument.
                list = databaseHandler.getTicketStatus(statusname,"1");
                Log.d("list of tickets",""+list);

                // Rows are sized to the result, and cells 0 to 9 of each row are filled in HEADER
                // order.
                values = new String[list.size()][11];
                // On an empty result the table is cleared.
                if (list .size()!=0) {
                    for(int i=0;i<list.size();i++) {
                        Log.d("ticket status",""+list.get(i).getStatusName());
                        values[i][0] = list.get(i).getTicketID();
                        values[i][1] = list.get(i).getFarmerID();
                        values[i][2] = list.get(i).getFarmerName();
                        values[i][3] = list.get(i).getVillageID();
                        values[i][4] = list.get(i).getVillageName();
                        values[i][5] = list.get(i).getLevelName();
                        values[i][6] = list.get(i).getStatusName();
                        values[i][7] = list.get(i).getComplaintDate();
                        values[i][8] = list.get(i).getAppointedate();
                        values[i][9] = list.get(i).getMobileNumber();
                    }
                    // Each non-empty result is appended, so the list grows by one array per such
                    // submit and is never cleared here.
                    arrayList.add(values);
                    Log.i("arrayList", "" + arrayList.size());
                }
                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
            }
        });
    }
}
