/*
 * Lists tickets from DatabaseHandler.getAdTickets("Appointed", "", "", "1") in a nine-column table
 * and opens AdClosureDetailActivity for the tapped row. onCreate does all the work once: it themes
 * the screen, sets up the toolbar, sizes the columns, runs the query into list, copies each ticket
 * into the values grid and registers RowClickListener. The click handler reads from list, relying
 * on table row n having been built from list entry n.
 */
package com.ixtatro.sanjeevani.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryClosureActivity extends AppCompatActivity {
    /**
     * Column labels in display order; index i here matches values[row][i] and column i of the
     * width model, so a new column must be added in all three places.
     */
    private static final String[] HEADER = {"Ticket ID", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status",
            "Complaint Date", "Appointed Date", "Mobile Number"};
    TableView<String[]> tableView;
    RelativeLayout relativeLayout;
    DatabaseHandler databaseHandler;
    /**
     * Kept as a field because RowClickListener looks the clicked row up here to send fields the
     * table never shows, such as coordinates, advisory type and query.
     */
    List<Ticket> list = new ArrayList<>();
    String[][] values;
    ArrayList<String[][]> arrayList = new ArrayList<>();
    ArrayList<Symptom> arrayListSym = new ArrayList<>();
    ArrayList<String[][]> arrayListSymptoms = new ArrayList<>();

    /**
     * Theming runs before setContentView so it is in effect when the layout inflates, and
     * setSupportActionBar must come before the getSupportActionBar calls that give the toolbar an
     * up arrow and no title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(AdvisoryClosureActivity.this);
        setContentView(R.layout.activity_treatment_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.title_activity_adClosure));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The up arrow just finishes this activity rather than navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tableView = (TableView<String[]>) findViewById(R.id.tableView);

        AppUtils.applyThemeToTableView(this, tableView);

        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);
        // Nine columns at 300 dp by default; column 0 keeps that, 1 to 5 drop to 200 and 6 to 8 to
        // 250, giving 300 + 5×200 + 3×250 = 2050 dp of width.
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), 9, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 250);
        columnModel.setColumnWidth(7, 250);
        columnModel.setColumnWidth(8, 250);
        tableView.setColumnModel(columnModel);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        // The last argument here is "1"; AdvisoryClosureExceedFragment's no-argument path makes
        // the same call with "0".
        list = databaseHandler.getAdTickets("Appointed","","","1");
        Log.d("list of tickets", "" + list);
        values = new String[list.size()][11];
        // With no tickets the grid has zero rows and this block is skipped, so the table shows
        // only its header and has no adapter or click listener.
        if (list.size() != 0) {
            // If a getter throws, the loop stops silently and later rows keep null cells, yet the
            // grid is still shown.
            try {
                for (int i = 0; i < list.size(); i++) {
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
            } catch (Exception e) {

            }
            arrayList.add(values);
            Log.i("arrayList", "" + arrayList.size());
            // arrayList held nothing before the add above, so element 0 is the grid just built.
            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), arrayList.get(0)));
            tableView.addDataClickListener(new AdvisoryClosureActivity.RowClickListener());
        }

    }

    /**
     * Finds the tapped ticket by rowIndex in list and copies its fields into extras; clickedData
     * is not used.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            Log.i("clickedTableString", "" + list.get(rowIndex).getSpeciesName());
            Intent intent = new Intent(getApplicationContext(), AdClosureDetailActivity.class);
            intent.putExtra("TicketID", list.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", list.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", list.get(rowIndex).getFarmerName());
            intent.putExtra("VillageID", list.get(rowIndex).getVillageID());
            intent.putExtra("VillageName", list.get(rowIndex).getVillageName());
            intent.putExtra("Status", list.get(rowIndex).getStatusName());
            intent.putExtra("ComplaintDate", list.get(rowIndex).getComplaintDate());
            intent.putExtra("MobileNumber", list.get(rowIndex).getMobileNumber());
            intent.putExtra("AppointedDate", list.get(rowIndex).getAppointedate());
            intent.putExtra("Latitude", list.get(rowIndex).getLatitude());
            intent.putExtra("Longitude", list.get(rowIndex).getLongitude());
            intent.putExtra("AdvisoryType", list.get(rowIndex).getAdvisoryType());
            intent.putExtra("Query", list.get(rowIndex).getAdvisoryQuery());
            intent.putExtra("TicketActive", list.get(rowIndex).getTicketActive());
            // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing
            // AdClosureDetailActivity in the task are closed instead of stacking another copy on
            // top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Finishing here means Back from the detail screen skips this list; reopening it
            // reruns the query in onCreate.
            finish();
        }
    }
}
