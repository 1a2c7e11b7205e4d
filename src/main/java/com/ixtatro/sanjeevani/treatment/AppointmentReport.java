/*
 * Shows appointed tickets from the local database in a table, optionally narrowed to one day.
 * Tapping the date field opens a picker that stores the day twice: in serverDate for matching and
 * in clientDate for display. The submit button later reads serverDate, queries the database,
 * filters by that prefix and rebuilds the table rows. Until a date is picked, serverDate is null,
 * so submit shows every appointed ticket. Once picked, a date stays in force for every later
 * submit.
 */
package com.ixtatro.sanjeevani.treatment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Report screen listing tickets with status "Appointed" from the local database in a ten-column
 * table. A picked date narrows it to that day's appointments; the level spinner is not read.
 */
public class AppointmentReport extends AppCompatActivity {
    /**
     * Column order must match the indexes filled in the submit handler: 0 is the ticket ID, 8 the
     * appointed date and 9 the mobile number.
     */
    private static final String[] HEADER = new String[]{"Ticket ID" ,"FarmerID", "FarmerName","Village ID" ,"VillageName" ,"Level" , "Status","Complaint Date", "Appointed Date", "Mobile Number"};
    DatabaseHandler databaseHandler;
    String[][] values;
    RelativeLayout relativeLayout;
    LabelledSpinner levelSpinner;
    /**
     * Each non-empty result array built by submit is appended here, so the list grows by one per
     * such click; it is only read for its size in a log line.
     */
    ArrayList<String[][]> arrayList = new ArrayList<String[][]>();
    ArrayList<String> levelArrayList;
    /**
     * serverDate and clientDate are written only by the date listener; level is not assigned in
     * this class.
     */
    String level, clientDate, serverDate;
    Button submitButton;
    TableView<String[]> tableView;
    EditText etDateTime;
    /**
     * Replaced by a new Calendar on every tap of the date field, so the listener sets year, month
     * and day on a fresh instance.
     */
    Calendar date;
    List<Ticket> list;
    private String TAG = AppointmentReport.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_appointment_report);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.title_activity_appointment_report));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Ten columns, each 300 dp unless overridden below. Column 0 (ticket ID) keeps 300, the
        // complaint and appointed date columns 7 and 8 get 250, and the others get 200.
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
        etDateTime = (EditText) findViewById(R.id.fromdate);
        etDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on the previously picked day.
                Calendar currentDate = Calendar.getInstance();
                date = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(AppointmentReport.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
                        // set day of month , month and year value in the edit text
                        date.set(year, month, day);
                        Log.v(TAG, "The choosen one " + date.getTime());

                        // The day in the form the appointment screen stores, e.g. "07-Mar-2099",
                        // which starts each appointed date of that day.
                        serverDate = new SimpleDateFormat("dd-MMM-yyyy").format(date.getTime());
                        Log.d("date", "" + serverDate);

                        // The picker's month is zero-based, hence the +1: a day in March arrives
                        // as month 2 and is shown as 3/day/year, with no zero padding.
                        clientDate = (month + 1) + "/" + day + "/" + year;
                        etDateTime.setText(clientDate);
                    }
                }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
                datePickerDialog.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("level", "" + clientDate);
                list = new ArrayList<>();
                // A new handler is created on every click.
                databaseHandler = new DatabaseHandler(getApplicationContext());
                // Status "Appointed" and the second argument are fixed here. A picked date keeps
                // the tickets appointed on that day; the level spinner holds no items.
                list = databaseHandler.getTicketStatus("Appointed", "1");
                // With no date picked, the full appointed list is kept.
                if (serverDate != null) {
                    List<Ticket> appointedOnDay = new ArrayList<>();
                    for (Ticket ticket : list) {
                        // Tickets with a null appointed date are dropped. Matching is a plain
                        // string prefix test, so the stored text must begin with the same
                        // dd-MMM-yyyy form, including the month abbreviation that SimpleDateFormat
                        // takes from the device's default locale.
                        if (ticket.getAppointedate() != null && ticket.getAppointedate().startsWith(serverDate)) {
                            appointedOnDay.add(ticket);
                        }
                    }
                    list = appointedOnDay;
                }
                Log.d("list of tickets", "" + list);
                // One row per ticket. On an empty result the table is cleared.
                values = new String[list.size()][11];
                if (list.size() != 0) {

                    for (int i = 0; i < list.size(); i++) {
                        Log.d("ticket status", "" + list.get(i).getStatusName());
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
                // The adapter is set on every submit, so each click replaces the previous rows
                // rather than adding to them.
                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
            }
        });

    }
}
