/*
 * Shows AI tickets filtered by a status the user picks, in a scrollable table. On creation it
 * themes the screen, sets up the table header and column widths, and loads statuses from the local
 * database into a spinner, leaving out "Treated" and "Follow Up". Choosing a spinner item stores
 * that status's ID and name in fields. Pressing submit queries the database with the stored name,
 * copies each ticket into a row of strings in header order, and replaces the table's data. A
 * status should be chosen before submit, since the query reads the name that the spinner listener
 * stored.
 */
package com.ixtatro.sanjeevani.ai;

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
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class AIStatusReport  extends AppCompatActivity{
    /**
     * Column titles; their order matches the row indices 0 to 8 that the submit handler fills, so
     * each value shows under its matching title.
     */
    private static final String[] HEADER = {"Ticket ID", "FarmerID", "FarmerName", "Village ID","VillageName", "Status", "Complaint Date", "Appointed Date", "Mobile Number"};
    Button submitButton;
    LabelledSpinner statusSpinner;
    DatabaseHandler databaseHandler;

    TableView<String[]> tableView;
    String[][] values;
    ArrayList<String[][]> arrayList = new ArrayList<>();
    List<Status> listStatus =new ArrayList<>();
    List<AITickets> list ;
    RelativeLayout relativeLayout;
    ArrayList<String> statusidArrayList;
    ArrayList<String> statusNameArrayList;
    ArrayList<String> subStatusArrayList;
    /**
     * statusId and statusname hold the last spinner choice; statusname stays null until an item is
     * chosen, and it is passed to the query unchanged.
     */
    String statusId, subStatus;
    String statusname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_status_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.title_activity_status_report));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow closes this screen instead of navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Sets one column per header with a 300 dp default. Column 0 (Ticket ID) keeps 300 dp; the calls
        // below override columns 1–9.
        TableColumnDpWidthModel tableColumnModel = new TableColumnDpWidthModel(getApplicationContext(), HEADER.length, 300);
        tableColumnModel.setColumnWidth(1, 200);
        tableColumnModel.setColumnWidth(2, 200);
        tableColumnModel.setColumnWidth(3, 200);
        tableColumnModel.setColumnWidth(4, 200);
        tableColumnModel.setColumnWidth(5, 200);
        tableColumnModel.setColumnWidth(6, 200);
        tableColumnModel.setColumnWidth(7, 250);
        tableColumnModel.setColumnWidth(8, 250);
        tableColumnModel.setColumnWidth(9, 200);

        tableView.setColumnModel(tableColumnModel);

        relativeLayout= (RelativeLayout)findViewById(R.id.nofarmers);
        statusSpinner= (LabelledSpinner)findViewById(R.id.levelname);
        submitButton = (Button)findViewById(R.id.submit);

        // The three lists are parallel: the entries at index i in each come from the same Status,
        // so a spinner position can look up the matching ID and sub status.
        statusidArrayList = new ArrayList<String>();
        statusNameArrayList = new ArrayList<String>();
        subStatusArrayList = new ArrayList<String>();

        databaseHandler = new DatabaseHandler(getApplicationContext());
        listStatus = databaseHandler.getStatus();
        for (int i = 0; i < listStatus.size(); i++) {
            // Statuses named exactly "Treated" or "Follow Up" are skipped (case-sensitive match),
            // so spinner positions count only the remaining ones. Example: statuses [Open,
            // Treated, Closed] give items [Open, Closed], and position 1 maps to Closed's ID.
            if (!(listStatus.get(i).getStatusName().equals("Treated")) && !(listStatus.get(i).getStatusName().equals("Follow Up"))) {
                statusidArrayList.add(listStatus.get(i).getStatusID());
                statusNameArrayList.add(listStatus.get(i).getStatusName());
                subStatusArrayList.add(listStatus.get(i).getSubMasterStatus());
            }
        }
        statusSpinner.setItemsArray(statusNameArrayList);
        statusSpinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View view, AdapterView<?> adapterView, View v, int position, long id) {
                // The listener is attached only to this spinner, so this check matches for its
                // events.
                if(view.getId() == R.id.levelname) {
                    statusId = statusidArrayList.get(position);
                    statusname = statusNameArrayList.get(position);
                    Log.d("statusId","" +statusId);
                    Log.d("statusname","" +statusname);
                }
            }

            @Override
            public void onNothingChosen(View view, AdapterView<?> adapterView) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("status",""+statusname);
                list = new ArrayList<>();
                // A new handler is created on every press, replacing the one made in onCreate.
                databaseHandler = new DatabaseHandler(getApplicationContext());
                // Filters by status name, among the active tickets.
                list=databaseHandler.getAITicketStatus("",statusname,"", "","1");
                Log.d("list of tickets",""+list);
                // One row per ticket with 11 slots; only slots 0 to 8 are filled below. For
                // example, a ticket's status name lands in slot 5, under "Status".
                values = new String[list.size()][11];
                // With an empty result the table is cleared.
                if(list.size()!=0) {
                    for (int k = 0; k < list.size(); k++) {
                        Log.d("ticket status",""+list.get(k).getStatusName());
                        values[k][0] = list.get(k).getTicketID();
                        values[k][1] = list.get(k).getFarmerID();
                        values[k][2] = list.get(k).getFarmerName();
                        values[k][3] = list.get(k).getVillageID();
                        values[k][4] = list.get(k).getVillageName();
                        values[k][5] = list.get(k).getStatusName();
                        values[k][6] = list.get(k).getComplaintDate();
                        values[k][7] = list.get(k).getAppointedate();
                        values[k][8] = list.get(k).getMobileNumber();
                    }
                    // Each non-empty result grid is appended, so arrayList grows by one entry per
                    // successful press.
                    arrayList.add(values);
                    Log.i("arrayList", "" + arrayList.size());
                }
                // A new adapter replaces the previous one, so the table shows only this press's
                // results.
                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(),values));

            }
        });
    }




}
