/*
 * Shows a report of RO inventory rows for the logged-in doctor and a chosen date range in a
 * six-column table. The user picks the from and to dates with date pickers. Submit then clears the
 * locally stored report rows and calls getRoREport, which sends a GET request with the doctor id
 * and both dates. A successful response is written row by row into the local database through
 * DatabaseHandler, and the table is rebuilt from what is stored there, so the database, not the
 * raw response, feeds the display. The progress dialog is created on each submit, shown while the
 * request runs, and dismissed by either response listener or by onStop.
 */
package com.ixtatro.sanjeevani.treatment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.satsuware.usefulviews.LabelledSpinner;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.ROInventory;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoInventoryReport extends AppCompatActivity{

    RelativeLayout relativeLayout;
    DatabaseHandler databaseHandler;
    TableView<String[]> tableView;
    LabelledSpinner levelSpinner;
    /**
     * Rows handed to the table adapter, one String[6] per stored report row in HEADER column
     * order; the whole array is replaced on every rebuild.
     */
    String values[][];
    private static final String[] HEADER = {"Medicine ID","Medicine Name","RO Quantity", "DoctorSent", "EnterDate","LastUpdateDateTime",};
    Button submitButton;
    /**
     * Read once in onCreate from shared preferences and placed in every request URL.
     */
    String doctorid;
    String level;
    /**
     * Created anew on each Submit click and set to null by onStop, so it is null before the first
     * submit and after the activity stops.
     */
    ProgressDialog pDialog;

    private String TAG = AppointmentReport.class.getSimpleName();
    /**
     * Tag passed with each request to the app's request queue.
     */
    private String tag_string_req = "str_req";
    EditText etDateTime,ettoDate;
    LoginDetailsBean loginDetailsBean;




    /**
     * Shared by both date pickers; each picker click replaces it, and the chosen date is only
     * logged from it.
     */
    Calendar date;
    /**
     * The server dates use month-day-year with hyphens for the query string, and the client dates
     * use the same order with slashes for the EditTexts; all of them stay null until a date is
     * picked.
     */
    String serverToDate , serverFromDate , clientToDate,clientFromDate;
    /**
     * Stored report rows, read back after each insert in getRoREport.
     */
    List<ROInventory> list ;
    ArrayList<String[][]> arrayList = new ArrayList<>();
    ArrayList<String> levelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_appointment_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getResources().getString(R.string.title_activity_roinventory_report));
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
        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");

        tableView = (TableView) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Column model is sized for one column per header with a 300 dp default; the calls below
        // override the columns from index 1 and column 0 keeps 300.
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
        ettoDate = (EditText) findViewById(R.id.todate);
        etDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                date = Calendar.getInstance();
                // The dialog starts on today's date (taken from c), not on any date picked
                // earlier.
                DatePickerDialog datePickerDialog = new DatePickerDialog(RoInventoryReport.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        date.set(year, month, day);

                        Log.v(TAG, "The choosen one " + date.getTime());
                        // DatePicker months are zero-based, hence the +1, and no zero padding is
                        // added, so day 5 of month index 2 in year Y gives "3-5-Y" here and
                        // "3/5/Y" for display.
                        serverFromDate = (month + 1) + "-" + day + "-" + year;
                        Log.d("date", "" + serverFromDate);
                        clientFromDate = (month + 1) + "/" + day + "/" + year;
                        etDateTime.setText(clientFromDate);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        ettoDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                date = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(RoInventoryReport.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        date.set(year, month, day);

                        Log.v(TAG, "The choosen one " + date.getTime());
                        // Same formatting as the from-date picker: month index plus one, with
                        // unpadded fields.
                        serverToDate = (month + 1) + "-" + day + "-" + year;
                        Log.d("date", "" + serverToDate);
                        clientToDate = (month + 1) + "/" + day + "/" + year;
                        ettoDate.setText(clientToDate);

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("level", "" + serverToDate);
                // A fresh dialog per click is needed because onStop sets pDialog to null and
                // showProgressDialog does not check for null.
                pDialog = new ProgressDialog(RoInventoryReport.this, R.style.MyTheme);
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Both branches fetch, but when stored rows exist they are deleted first, so the
                // table built from the database after the response holds only this fetch's rows.
                int count = databaseHandler.getROInventoryReportCount();
                if (count == 0) {
                    getRoREport();
                } else {
                    databaseHandler.deleteAllROInventoryReport();
                    getRoREport();
                }
            }
        });


    }

    /**
     * Shows the progress dialog if it is not already showing.
     */
    private void showProgressDialog() {
        // Assumes pDialog is non-null, which holds only when this is called after the Submit
        // handler has created it.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Hide the progress UI.
     */
    private void hideProgressDialog() {
        // The null check covers a response that arrives after onStop has set pDialog to null.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Requests the RO invoice report for doctorid between serverFromDate and serverToDate, and on
     * success refills the local report table and the TableView from it. It must be called after
     * pDialog is created, since it shows the dialog first.
     */
    public void getRoREport() {
        showProgressDialog();
        // The base URL is looked up locally by its API name, and the doctor id is appended
        // directly to it with no separator, followed by the FromDate and ToDate parameters. A date
        // that was never picked is still null and is concatenated as the text "null".
        String strDestinationUrl = databaseHandler.getApiDetails("RO Invoice Report").getApiUrl();
        String url = strDestinationUrl + doctorid+"&FromDate="+serverFromDate+"&ToDate="+serverToDate;
        Log.d("url", "" + url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response.toString());
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("jsonObject", "" + jsonObject);
                    // Message holds status objects; each pass replaces loginDetailsBean, so only
                    // the last entry's StatusCode and messages decide what happens next.
                    JSONArray jsonObject1 = jsonObject.getJSONArray("Message");
                    Log.i("jsonObject1", "" + jsonObject1);
                    loginDetailsBean = new LoginDetailsBean();
                    for (int i = 0; i < jsonObject1.length(); i++) {
                        loginDetailsBean = new LoginDetailsBean();
                        JSONObject obj = jsonObject1.getJSONObject(i);
                        loginDetailsBean.setStatusCode(obj.getInt("StatusCode"));
                        loginDetailsBean.setSuccessMessage(obj.getString("SuccessMessage"));
                        loginDetailsBean.setErrorMessage(obj.getString("ErrorMessage"));
                        Log.i("jsonObject1", "" + loginDetailsBean.getSuccessMessage());
                    }
                    // Status 1 shows the success message and loads RptROInvoice, status 0 shows
                    // the error message, and any other code leaves the table as it was.
                    if (loginDetailsBean.getStatusCode() == 1) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getSuccessMessage(), Toast.LENGTH_LONG).show();
                        JSONArray jsonObject11 = jsonObject.getJSONArray("RptROInvoice");
                        Log.i("jsonObject1", "" + jsonObject11.length());
                        // Empties the table before the rows are processed, so the earlier report
                        // is not left on screen.
                        tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), new String[0][6]));
                        for (int i = 0; i < jsonObject11.length(); i++) {
                            JSONObject obj = jsonObject11.getJSONObject(i);
                            ROInventory roInventory = new ROInventory();
                            // org.json getString renders a JSON null as the text "null", so rows
                            // whose MedicineID is null are skipped. getString throws JSONException
                            // when a key is missing, which ends the whole parse in the outer
                            // catch.
                            if (!obj.getString("MedicineID").equals("null")) {
                                roInventory.setRoID(obj.getString("MedicineID"));
                                roInventory.setRoName(obj.getString("MedicineName"));
                                roInventory.setRoTotalQuantity(obj.getString("ROSentQuantity"));
                                roInventory.setRoReceivedQuantity(obj.getString("DoctorReceivedQuantity"));
                                roInventory.setCreatedBy(obj.getString("CreatedBy"));
                                roInventory.setEnteredDateTime(obj.getString("EnteredDateTime"));
                                roInventory.setLastUpdatedDateTime(obj.getString("LastUpdatedDateTime"));
                                // An insert failure is only printed, so one bad row does not stop
                                // the remaining rows from being stored.
                                try {
                                    databaseHandler.addROInventoryReport(new ROInventory(roInventory.getRoID(),
                                            roInventory.getRoName(), roInventory.getRoTotalQuantity(),roInventory.getRoReceivedQuantity(),
                                            roInventory.getCreatedBy(),roInventory.getEnteredDateTime(),
                                            roInventory.getLastUpdatedDateTime()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // After each stored row the whole list is read back and the
                                // adapter replaced, so three valid rows rebuild the table three
                                // times, ending with all three; any rows left from an earlier
                                // fetch would also be read, which is why Submit deletes stored
                                // rows before fetching.
                                list = databaseHandler.getROInventoryReportList();
                                // Six cells per row to match HEADER: column 3 takes the
                                // doctor-received quantity, and CreatedBy is stored but not copied
                                // here.
                                values = new String[list.size()][6];
                                try {
                                    for (int j = 0; j < list.size(); j++) {
                                        values[j][0] = list.get(j).getRoID();

                                        values[j][1] = list.get(j).getRoName();
                                        values[j][2] = list.get(j).getRoTotalQuantity();
                                        values[j][3] = list.get(j).getRoReceivedQuantity();
                                        values[j][4] = list.get(j).getEnteredDateTime();
                                        values[j][5] = list.get(j).getLastUpdatedDateTime();
                                    }
                                } catch (Exception e) {

                                }
                                // If no row passes the check above, this is never reached, and the
                                // table stays empty.
                                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));

                            }
                        }
                    } else if (loginDetailsBean.getStatusCode() == 0) {
                        Toast.makeText(getApplicationContext(), loginDetailsBean.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // No invoices: the previous period's rows go.
                        tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), new String[0][6]));
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key ends processing here, and rows stored and
                    // shown before the failure remain.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both listeners dismiss the dialog, so it closes whichever way the request ends.
                error.printStackTrace();
                hideProgressDialog();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse response = error.networkResponse;
                // Timeouts and lost connections go to the else branch together, so a
                // NoConnectionError never reaches the NetworkError branch. The other Volley error
                // types are only logged by kind, and no error produces a message on screen.
                if (!(error instanceof TimeoutError) && !(error instanceof NoConnectionError)) {
                    if (error instanceof AuthFailureError) {
                        Log.i("autherror", "Error: " + error.getMessage());
                    } else if (error instanceof ServerError) {
                        try {
                            // For a server error, the body is decoded with the charset from the
                            // response headers (defaulting to utf-8) and parsed as JSON. The
                            // parsed object is not kept, so only the log line below results.
                            String responseBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            new JSONObject(responseBody);

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("servererror", "Error: " + error.getMessage());
                    } else if (error instanceof NetworkError) {
                        Log.i("networkerror", "Error: " + error.getMessage());
                    } else if (error instanceof ParseError) {
                        Log.i("parseerror", "Error: " + error.getMessage());
                    }
                } else {
                    Log.i("timeout", "Error: " + error.getMessage());
                }
            }
        }) {
            // Declares the body content type as JSON.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // Initial timeout of 50000 ms, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying attached to a stopped activity, and
        // setting it to null makes hideProgressDialog skip it if the response arrives later.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
