/*
 * Lists closed AI tickets whose day count since insemination falls in a chosen band, and opens a
 * feedback screen for a tapped row. onCreate sets up the table header and column widths, fills the
 * spinner with the distinct day-status values from getAIFeedbackDays, and loads the closed
 * tickets. Choosing a spinner item recomputes each ticket's day count from its semen date, writes
 * it back, reloads the closed tickets and filters them into listAIFeedback. The table shows that
 * list only after the submit button is pressed. Row clicks use the row position as an index into
 * listAIFeedback.
 */
package com.ixtatro.sanjeevani.ai;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Status;
import com.ixtatro.sanjeevani.treatment.BaseActivity;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AIFeedBack extends BaseActivity {
    String datetime, inSemenDate;
    SimpleDateFormat dfDate;
    /**
     * Nine column titles. The table's column count comes from HEADER.length, and each row of
     * values holds nine cells in this order.
     */
    private static final String[] HEADER = new String[]{"Ticket ID", "FarmerID", "FarmerName", "Village ID", "VillageName", "Status", "Complaint Date", "Appointed Date", "Mobile Number"};
    TableView<String[]> tableView;
    String[][] values;
    DatabaseHandler databaseHandler;
    RelativeLayout relativeLayout;
    LabelledSpinner statusSpinner;
    Button submitButton;
    String statusname;
    List<Status> listStatus = new ArrayList<>();
    ArrayList<String> statusNameArrayList;
    ArrayList<String> subStatusArrayList;
    int day;
    /**
     * days and day hold the most recent difference. The value written for a ticket is the one
     * computed earlier in the same loop pass.
     */
    long days;
    List<AITickets> list;
    List<AITickets> listAIFeedback;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_ai_feedback);

        setToolBar(getResources().getString(R.string.title_activity_ai_feedback));
        list = new ArrayList<AITickets>();
        listAIFeedback = new ArrayList<AITickets>();
        databaseHandler = new DatabaseHandler(getApplicationContext());
        tableView = (TableView) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(AIFeedBack.this, tableView);


        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Every column starts at 300 dp. The calls below set individual columns to 200 or 250 dp
        // by zero-based index.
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
        tableView.addDataClickListener(new RowClickListener());
        relativeLayout = (RelativeLayout) findViewById(R.id.nofarmers);
        statusSpinner = (LabelledSpinner) findViewById(R.id.levelname);
        submitButton = (Button) findViewById(R.id.submit);
        statusNameArrayList = new ArrayList<String>();
        subStatusArrayList = new ArrayList<String>();
        Log.d("tttt", "" + databaseHandler.getAIFeedbackDays());
        listStatus = databaseHandler.getAIFeedbackDays();
        // Only the first row for each distinct day-status value adds a spinner item, and its
        // sub-status is kept only when non-null. So subStatusArrayList can be shorter than
        // statusNameArrayList, and their positions need not line up.
        for (int i = 0; i < listStatus.size(); i++) {
            if (!statusNameArrayList.contains(listStatus.get(i).getDaystatus())) {
                statusNameArrayList.add(listStatus.get(i).getDaystatus());
                if (listStatus.get(i).getDaysSubStatus() != null) {
                    subStatusArrayList.add(listStatus.get(i).getDaysSubStatus());
                }
            }
        }
        // Loads the closed tickets once here, so the first spinner choice has something to update.
        list = databaseHandler.getAIFeedback("Closed");
        Log.d("list of tickets", "" + list.size());
        // datetime is the current time as text in MM/dd/yyyy hh:mm aa. It is fixed when the screen
        // is created and parsed back with new Date(String) each time a band is chosen.
        datetime = new SimpleDateFormat("MM/dd/yyyy hh:mm aa").format(new Date());
        dfDate = new SimpleDateFormat("MM/dd/yyyy hh:mm aa");
        statusSpinner.setItemsArray(statusNameArrayList);
        statusSpinner.setOnItemChosenListener(new LabelledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen( View labelledSpinner , AdapterView<?> adapterView , View itemView , int position , long id ) {
                // Checking the view id means the handler acts only for the levelname spinner.
                if (labelledSpinner.getId() == R.id.levelname) {
                    statusname = statusNameArrayList.get(position);
                    Log.d("statusname", "" + statusname);
                    // refresh the day count since insemination for every closed ticket
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Log.d("ticket status", "" + list.get(i).getSemenDate());
                            // Tickets with an empty semen date are skipped and keep their stored
                            // day count.
                            if (!list.get(i).getSemenDate().equals("")) {
                                inSemenDate = list.get(i).getSemenDate();
                                try {
                                    // If either date fails to parse, the exception is caught and
                                    // continue skips that ticket, so no update is written for it.
                                    long diff = ( new Date(datetime) ).getTime() - ( new Date(inSemenDate) ).getTime();


                                    // TimeUnit.DAYS.convert truncates, so a difference of 47 hours
                                    // gives 1 day.
                                    days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                                    day = ( int ) days;
                                    Log.d("diff days", "" + day);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }

                                // Writes the recomputed day count. The other arguments are empty
                                // strings and "1"; which fields the update uses depends on
                                // updateAITicketFeedback.
                                databaseHandler.updateAITicketFeedback(new AITickets(list.get(i).getTicketID(), day, "", "", "1"));

                            }
                        }
                    }
                    // Reloads the tickets so the filter below sees the day counts just written.
                    list = databaseHandler.getAIFeedback("Closed");
                    Log.d("list of tickets", "" + list.size());
                    // A new list each time keeps the previous choice's matches from carrying over.
                    listAIFeedback = new ArrayList<AITickets>();
                    for (int i = 0; i < list.size(); i++) {

                        // The bands are half-open: 21 to 89, 90 to 179, 180 to 269, and 270
                        // upward. A ticket at exactly 90 days shows under "90", not "21". Any
                        // other spinner value matches no branch and leaves the list empty.
                        if (statusname.equals("21")) {
                            if (list.get(i).getDays() >= 21 && list.get(i).getDays() < 90) {
                                Log.d("ai days", "" + list.get(i).getDays());
                                listAIFeedback.add(list.get(i));
                            }

                        } else if (statusname.equals("90")) {
                            if (list.get(i).getDays() >= 90 && list.get(i).getDays() < 180) {
                                Log.d("ai days", "" + list.get(i).getDays());
                                listAIFeedback.add(list.get(i));
                            }


                        } else if (statusname.equals("180")) {
                            if (list.get(i).getDays() >= 180 && list.get(i).getDays() < 270) {
                                Log.d("ai days", "" + list.get(i).getDays());
                                listAIFeedback.add(list.get(i));
                            }


                        } else if (statusname.equals("270")) {
                            if (list.get(i).getDays() >= 270) {
                                Log.d("ai days", "" + list.get(i).getDays());
                                listAIFeedback.add(list.get(i));
                            }
                        }
                    }


                }
            }

            @Override
            public void onNothingChosen( View labelledSpinner , AdapterView<?> adapterView ) {

            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Rows are built from listAIFeedback as it stands when the button is pressed. An
                // empty list gives a table with no rows.
                values = new String[listAIFeedback.size()][9];


                for (int i = 0; i < listAIFeedback.size(); i++) {

                    values[i][0] = listAIFeedback.get(i).getTicketID();
                    values[i][1] = listAIFeedback.get(i).getFarmerID();
                    values[i][2] = listAIFeedback.get(i).getFarmerName();
                    values[i][3] = listAIFeedback.get(i).getVillageID();
                    values[i][4] = listAIFeedback.get(i).getVillageName();
                    values[i][5] = listAIFeedback.get(i).getStatusName();
                    values[i][6] = listAIFeedback.get(i).getComplaintDate();
                    values[i][7] = listAIFeedback.get(i).getAppointedate();
                    values[i][8] = listAIFeedback.get(i).getMobileNumber();

                }
                // A new adapter replaces whatever rows were shown before.
                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));

            }
        });
    }

    /**
     * rowIndex is used directly as an index into listAIFeedback, so the table rows must come from
     * the current list.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked( int rowIndex , String[] clickedData ) {
            Log.i("clickedTableString", "" + listAIFeedback.get(rowIndex).getFarmerName());


            Intent intent = new Intent(getApplicationContext(), AITicketFeedback.class);
            intent.putExtra("TicketID", listAIFeedback.get(rowIndex).getTicketID());
            intent.putExtra("FarmerID", listAIFeedback.get(rowIndex).getFarmerID());
            intent.putExtra("FarmerName", listAIFeedback.get(rowIndex).getFarmerName());
            intent.putExtra("VillageName", listAIFeedback.get(rowIndex).getVillageName());
            intent.putExtra("BreedID", listAIFeedback.get(rowIndex).getBreedID());
            intent.putExtra("StatusID", listAIFeedback.get(rowIndex).getStatusID());
            intent.putExtra("StatusName", listAIFeedback.get(rowIndex).getStatusName());
            intent.putExtra("BreedName", listAIFeedback.get(rowIndex).getBreedName());
            intent.putExtra("MobileNumber", listAIFeedback.get(rowIndex).getMobileNumber());
            intent.putExtra("ComplaintDate", listAIFeedback.get(rowIndex).getComplaintDate());
            intent.putExtra("TicketActive", listAIFeedback.get(rowIndex).getTicketActive());
            intent.putExtra("Days", listAIFeedback.get(rowIndex).getDays());
            // TotalDays carries the chosen band's spinner text as a String, while Days carries the
            // ticket's int day count.
            intent.putExtra("TotalDays", statusname);
            // FLAG_ACTIVITY_CLEAR_TOP together with finish() takes this screen off the back stack.
            // Leaving the feedback screen therefore does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }


    }
}
