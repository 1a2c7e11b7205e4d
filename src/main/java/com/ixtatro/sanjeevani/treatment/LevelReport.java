/*
 * Shows the local tickets of one chosen level in a table. The level spinner's listener stores the
 * chosen item in level, and the submit button later passes that value to getTicketLevel and
 * rebuilds the rows from the result. If submit is pressed before the spinner reports a choice,
 * level is still null and is passed as such.
 */
package com.ixtatro.sanjeevani.treatment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.satsuware.usefulviews.LabelledSpinner;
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

public class LevelReport extends AppCompatActivity {


    /**
     * Column order must match the indexes filled on submit: 0 is the ticket ID, 8 the appointed
     * date and 9 the mobile number.
     */
    private static final String[] HEADER = new String[]{"Ticket ID" ,"FarmerID", "FarmerName","Village ID" ,"VillageName" ,"Level" , "Status","Complaint Date", "Appointed Date", "Mobile Number"};
    DatabaseHandler databaseHandler;
    String[][] values;
    RelativeLayout relativeLayout;
    LabelledSpinner levelSpinner;
    /**
     * Each non-empty result array built by submit is appended here, one per such click; it is only
     * read for its size in a log line.
     */
    ArrayList<String[][]> arrayList = new ArrayList<String[][]>();
    ArrayList<String> levelArrayList;
    /**
     * Written only by the spinner listener and read by the submit handler.
     */
    String level;
    Button submitButton;
    TableView<String[]> tableView;
    List<Ticket> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_level_report);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.title_activity_level_report));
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
        AppUtils.applyThemeToTableView(this , tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Ten columns defaulting to 300 dp. Column 0 keeps 300, the two date columns 7 and 8 get
        // 250, and the others get 200.
        TableColumnDpWidthModel columnWidthModel = new TableColumnDpWidthModel(getApplicationContext(), 10, 300);
        columnWidthModel.setColumnWidth(1, 200);
        columnWidthModel.setColumnWidth(2, 200);
        columnWidthModel.setColumnWidth(3, 200);
        columnWidthModel.setColumnWidth(4, 200);
        columnWidthModel.setColumnWidth(5, 200);
        columnWidthModel.setColumnWidth(6, 200);
        columnWidthModel.setColumnWidth(7, 250);
        columnWidthModel.setColumnWidth(8, 250);
        columnWidthModel.setColumnWidth(9, 200);

        tableView.setColumnModel(columnWidthModel);

        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);
        levelSpinner = (LabelledSpinner) findViewById(R.id.levelname);
        submitButton = (Button) findViewById(R.id.submit);
        // Spinner positions follow this list's order, which lets the listener turn a position back
        // into a level with levelArrayList.get(position): position 2 gives "L2".
        levelArrayList = new ArrayList<String>();

        levelArrayList.add("SL");
        levelArrayList.add("L1");
        levelArrayList.add("L2");
        levelArrayList.add("L3");
        levelSpinner.setItemsArray(levelArrayList);
        levelSpinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {

                // Only acts when the callback comes from the level spinner's own id.
                if (labelledSpinner.getId() == R.id.levelname) {
                    level = levelArrayList.get(position);
                }
            }

            @Override
            public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("level" , ""+ level);
                list = new ArrayList<>();
                // A new handler is created on every click.
                databaseHandler = new DatabaseHandler(getApplicationContext());
                // level goes to the query unchanged, whatever the spinner last reported.
                list = databaseHandler.getTicketLevel(level);
                Log.d("list of tickets",""+list);
                // One row per ticket. An empty result empties the table.
                values = new String[list.size()][11];
                if (list.size() != 0) {

                    for(int i=0;i<list.size();i++) {
                        Log.d("ticket status" ,""+ list.get(i).getStatusName());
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
                    // Stores the same array that is handed to the adapter below.
                    arrayList.add(values);
                    Log.i("arrayList", "" + arrayList.size());

                }
                // Set on every submit, so each click replaces the earlier rows rather than
                // appending to them.
                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
            }
        });

    }
}
