/*
 * Lists AI tickets whose status is "Appointed" in a table, optionally narrowed to one day picked
 * by the user. The date field opens a picker that sets clientDate for display and serverDate for
 * filtering. Submit queries the database, keeps only tickets whose appointed date starts with
 * serverDate, and replaces the table adapter with a fresh grid. With no day picked, serverDate
 * stays null and every appointed ticket is listed.
 */
package com.ixtatro.sanjeevani.ai;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AIAppointmentReport extends AppCompatActivity {
    /**
     * Nine headers, matching grid columns 0 to 8 filled on submit.
     */
    private static final String[] HEADER = { "Ticket ID", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status", "Complaint Date", "Appointed Date", "Mobile Number" };
    LabelledSpinner levelSpinner;
    EditText etDateTime;
    /**
     * Shown in the date field as month/day/year; submit only logs it.
     */
    String clientDate;
    /**
     * Null until a date is picked, and filtering is skipped while it is null.
     */
    String serverDate;
    Button submitButton;
    RelativeLayout relativeLayout;
    TableView<String[]> tableView;
    String[][] values;
    DatabaseHandler databaseHandler;
    Calendar date;
    List<AITickets> list;
    /**
     * Gets every non-empty grid a submit builds, so grids pile up for the life of the activity.
     */
    ArrayList<String[][]> arrayList = new ArrayList<>();
    private String TAG = AIAppointmentReport.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_appointment_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_activity_appointment_report));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow closes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // The model covers one column per header. Column 0 keeps the 300 dp default, and
        // indices 1 to 9 override it.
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
        levelSpinner = (LabelledSpinner) findViewById(R.id.levelname);
        submitButton = (Button) findViewById(R.id.submit);
        etDateTime = (EditText) findViewById(R.id.fromdate);

        etDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // c only supplies today's date as the picker's starting day.
                final Calendar c = Calendar.getInstance();
                // A fresh Calendar on each click, so the set below starts from the current time of
                // day.
                date = Calendar.getInstance();

                new DatePickerDialog(AIAppointmentReport.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        date.set(year, monthOfYear, dayOfMonth);
                        Log.v(TAG, "The chosen one " + date.getTime());

                        // The day in the form the appointment screen stores, e.g. "05-Mar-2099",
                        // which starts each appointed date of that day.
                        serverDate = new SimpleDateFormat("dd-MMM-yyyy").format(date.getTime());

                        Log.d("date", serverDate + "");

                        // monthOfYear is zero-based, so monthOfYear 2 and day 5 give "3/5/"
                        // followed by the year.
                        clientDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

                        etDateTime.setText(clientDate);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("level", clientDate + "");
                list = new ArrayList<>();
                // A new handler is made on each submit.
                databaseHandler = new DatabaseHandler(getApplicationContext());
                // This fetches tickets whose status argument is "Appointed". A picked date keeps
                // the tickets appointed on that day.
                list = databaseHandler.getAITicketStatus("", "Appointed", "", "", "1");
                if (serverDate != null) {
                    List<AITickets> appointedOnDay = new ArrayList<>();
                    for (AITickets ticket : list) {
                        // Tickets with a null appointed date are dropped. Because this is a prefix
                        // match, any time text after the day still matches.
                        if (ticket.getAppointedate() != null && ticket.getAppointedate().startsWith(serverDate)) {
                            appointedOnDay.add(ticket);
                        }
                    }
                    list = appointedOnDay;
                }
                Log.d("list of tickets", list + "");

                // Sized from the filtered list, so an empty result gives a grid with no rows.
                values = new String[list.size()][11];

                // On an empty result the adapter is replaced with an empty one, so the table
                // clears the rows from the previous submit.
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Log.d("ticket status", list.get(i).getStatusName() + "");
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

                    Log.i("arrayList", arrayList.size() + "");
                }
                // Swapping in a new adapter replaces the rows shown from any earlier submit.
                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));

            }
        });
    }
}
