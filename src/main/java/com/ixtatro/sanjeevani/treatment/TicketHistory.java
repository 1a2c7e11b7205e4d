/*
 * Shows every ticket tracker record from the local database in a read-only table, with a toolbar
 * back arrow that closes the screen. onCreate does all the work once: it loads the records, sets
 * headers and column widths, copies ten fields of each record into a string grid and hands it to
 * the tableview library's own SimpleTableDataAdapter. Rows have no click handling.
 */
package com.ixtatro.sanjeevani.treatment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only screen listing every ticket tracker record, one row per record.
 */
public class TicketHistory extends AppCompatActivity {

    TableView<String[]> tableView;
    DatabaseHandler databaseHandler;
    RelativeLayout relativeLayout;
    List<Ticket> list = new ArrayList<Ticket>();
    List<Symptom> listSymptoms = new ArrayList<Symptom>();
    List<Disease> listDiseases = new ArrayList<Disease>();
    /**
     * Holds the filled grid once the rows are built.
     */
    ArrayList<String[][]> arrayList = new ArrayList<String[][]>();
    ArrayList<String[][]> arrayListSymptoms = new ArrayList<String[][]>();
    String[][] values;
    /**
     * Ten column titles whose order matches indices 0 to 9 written in onCreate; Sub Status is
     * column 8.
     */
    private final static String[] HEADER = new String[]{
            "Ticket ID",
            "FarmerID",
            "FarmerName",
            "Village ID",
            "VillageName",
            "Level",
            "Status",
            "Complaint Date",
            "Sub Status",
            "Mobile Number",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ticket_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A custom TextView shows the title, so the action bar's own title is hidden below.
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.title_activity_ticket_history));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        databaseHandler = new DatabaseHandler(getApplicationContext());
        // Every record returned here becomes one table row, with no status filter.
        list = databaseHandler.getAllTicketTrackers();

        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);

        // One column per header, each 300 dp by default. Column 0 keeps the default width.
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
        columnModel.setColumnWidth(10, 200);
        tableView.setColumnModel(columnModel);

        Log.d("list of tickets", "" + list);
        // One row per record and eleven columns; column 10 is never written and stays null.
        values = (String[][]) Array.newInstance(String.class, new int[]{list.size(), 11});
        // With no records no data adapter is set, so the table shows only its header.
        if (list.size() != 0) {

            for (int row = 0; row < list.size(); row++) {
                Log.d("ticket status", "" + list.get(row).getSelectedDoctor());
                values[row][0] = list.get(row).getTicketID();
                values[row][1] = list.get(row).getFarmerID();
                values[row][2] = list.get(row).getFarmerName();
                values[row][3] = list.get(row).getVillageID();
                values[row][4] = list.get(row).getVillageName();
                values[row][5] = list.get(row).getLevelName();
                values[row][6] = list.get(row).getStatusName();
                values[row][7] = list.get(row).getComplaintDate();
                values[row][8] = list.get(row).getSubStatus();
                values[row][9] = list.get(row).getMobileNumber();
            }

            arrayList.add(values);
            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
        }
    }
}
