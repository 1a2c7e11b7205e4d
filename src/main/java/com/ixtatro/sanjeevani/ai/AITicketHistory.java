/*
 * Shows tracked tickets from the local database as a read-only table of seven columns, under a
 * toolbar whose back arrow closes the activity. All the work happens once in onCreate: it loads
 * the rows, turns them into a string grid and hands the grid to the table's adapter, with no click
 * handling.
 */
package com.ixtatro.sanjeevani.ai;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class AITicketHistory extends AppCompatActivity {

    List<AITickets> list = new ArrayList<>();
    DatabaseHandler databaseHandler;
    TableView<String[]> tableView;
    String[][] values;
    ArrayList<String[][]> arrayList = new ArrayList<String[][]>();

    RelativeLayout relativeLayout;
    /**
     * The order here fixes the column indexes used when filling values; adding a column also means
     * widening the 7 in the grid's size.
     */
    private static final String[] HEADER = new String[]{"Ticket ID", "Status", "Breed Name", "Complaint Date", "Mobile Number", "Semen Date", "SQID"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ticket_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView tooltitle = (TextView) findViewById(R.id.toolbar_title);
        tooltitle.setText(getResources().getString(R.string.title_activity_ticket_history));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AITicketHistory.this.finish();
            }
        });
        databaseHandler = new DatabaseHandler(getApplicationContext());

        // Rows come from getAITicketTrack with the filter "1"; each AITickets object becomes one
        // table row.
        list = databaseHandler.getAITicketTrack("1");

        tableView = (TableView) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);

        // Column 0, Ticket ID, keeps the default 300 dp, and the other six are set to 200.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), HEADER.length, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);

        tableView.setColumnModel(columnModel);

        Log.d("list of tickets", "" + list);

        // One row per ticket with no padding rows, so an empty list gives a 0 by 7 grid.
        values = new String[list.size()][7];


        // With no tickets, no data adapter is set at all, so the table shows only its header.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {

                Log.d("ticket status", list.get(i).getStatusName() + "");
                values[i][0] = list.get(i).getTicketID();
                values[i][1] = list.get(i).getStatusName();
                values[i][2] = list.get(i).getBreedName();
                values[i][3] = list.get(i).getComplaintDate();
                values[i][4] = list.get(i).getMobileNumber();
                values[i][5] = list.get(i).getSemenDate();
                // Sequenceid is an int and is turned into text; a ticket built without it shows
                // "0".
                values[i][6] = String.valueOf(list.get(i).getSequenceid());

            }
            arrayList.add(values);
            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
        }


    }
}
