/*
 * Shows a read-only table of advisory tickets that is loaded once when the screen opens. The
 * tickets come from getAdTicketsByActive with "1". Each ticket becomes a row of strings in HEADER
 * order, and the grid is given to the table only when at least one ticket was found.
 */
package com.ixtatro.sanjeevani.advisory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class ADTicketHistory extends AppCompatActivity {

    TableView<String[]> tableView;
    /**
     * Six titles, in the order the loop below writes cells 0 to 5.
     */
    private static final String[] HEADER = {"Ticket ID", "Status", "Complaint Date", "Mobile Number", "Advisory type","SQID"};
    DatabaseHandler databaseHandler;
    List<Ticket> list=new ArrayList<> ();
    RelativeLayout relativeLayout;
    String[][] values;
    ArrayList<String[][]> arrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ticket_history);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText(getResources().getString(R.string.title_activity_ticket_history));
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
        databaseHandler = new DatabaseHandler(getApplicationContext());
        list = databaseHandler.getAdTicketsByActive("1");
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);
        // Six columns with a 300dp default. The calls below set widths from index 1 onward, so
        // Ticket ID keeps 300dp and Mobile Number gets 250dp.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), 6, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 250);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        tableView.setColumnModel(columnModel);
        Log.d("list of tickets",""+list);
        values = new String[list.size()][7];
        // When no tickets are found, no data adapter is set, so the table shows only its header
        // row.
        if(list.size()!=0) {
            for (int i = 0; i < list.size(); i++) {
                Log.d("ticket status",""+list.get(i).getStatusName());
                values[i][0] = list.get(i).getTicketID();
                // The Status column receives the ticket's status ID, while ADStatusReport shows
                // the status name in that position.
                values[i][1] = list.get(i).getStatusID();
                values[i][2] = list.get(i).getComplaintDate();
                values[i][3] = list.get(i).getMobileNumber();
                values[i][4] = list.get(i).getAdvisoryType();
                // The sequence ID goes through String.valueOf because every cell of the grid must
                // be a String.
                values[i][5] = String.valueOf(list.get(i).getSequenceID());
            }
            arrayList.add(values);
            tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
        }
    }
}
