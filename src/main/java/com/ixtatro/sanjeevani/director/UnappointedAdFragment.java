/*
 * Loads the logged-in doctor's unappointed advisory tickets from a web API and shows them in a
 * ten-column table, opening a detail screen when a row is tapped. onCreate reads the doctor ID and
 * opens the local database; onCreateView then builds the table and spinner dialog and calls
 * getUnappointedTickets, which sends one GET request through the shared Volley queue. The response
 * listener parses the JSON into arrayList and the values grid, and RowClickListener reads
 * arrayList by the tapped row index, so the two must stay in the same order. onDestroyView cancels
 * the pending request and hides the dialog.
 */
package com.ixtatro.sanjeevani.director;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.DoctorMaster;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Ticket;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.GPSTracker;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnappointedAdFragment extends Fragment {

   TableView<String[]> tableView;
    /**
     * Column titles; the length of 10 sets the table's column count and the width of each values
     * row, and index i of a row fills column i.
     */
    private static final String[] HEADER = {"Ticket ID", "FarmerName", "VillageName", "District ID", "Doctor Name", "Mobile Number", "CreatedDateTime", "Level", "Paravet Name", "Paravet No"};
    List<Ticket> list = new ArrayList<>();
    /**
     * Rows built from the latest response, one per ticket in server order; a row whose ticket ID
     * is the text "null" stays all null.
     */
    String[][] values;

    GPSTracker gpsTracker;
    ProgressDialog pDialog;
    DatabaseHandler databaseHandler;
    /**
     * doctorid is read once in onCreate and appended to the request URL; ticketid ends up holding
     * the ID of the last ticket parsed.
     */
    String doctorid, ticketid;
    private String TAG = UnappointedAdFragment.class.getSimpleName();
    private String tag_string_req = "str_req";
    /**
     * Kept so onDestroyView can cancel the request if it is still in flight.
     */
    StringRequest adreq;
    /**
     * Parsed tickets in response order, replaced wholesale on each response and indexed by table
     * row in RowClickListener.
     */
    ArrayList<DoctorMaster> arrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new GPSTracker(getActivity());
        databaseHandler = new DatabaseHandler(getActivity());
        // onCreate runs before onCreateView, so the ID and database handler are ready when the
        // first request is built.
        doctorid = SharedPreference.getString(getActivity(), "doctorid");

        Log.d("oncreate", "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ticket, container, false);
        tableView = (TableView) v.findViewById(R.id.tableView);

        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);

        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));
        TableColumnDpWidthModel columnModel;
        // Every column starts at 300 dp and columns 1 to 9 are then narrowed to 200 dp, so only
        // Ticket ID keeps 300 dp; total width is 300 + 9 × 200 = 2100 dp.
        columnModel = new TableColumnDpWidthModel(getActivity(), HEADER.length, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
       columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
       columnModel.setColumnWidth(7, 200);
       columnModel.setColumnWidth(8, 200);
        columnModel.setColumnWidth(9, 200);
        tableView.setColumnModel(columnModel);

        // Must exist before getUnappointedTickets runs, because showProgressDialog uses pDialog
        // without a null check; not cancelable, so the spinner stays until a listener hides it.
        pDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Each newly created view starts a fresh fetch.
        getUnappointedTickets();
        return v;
    }

    @Override
    public void onDestroyView() {
        // A cancelled Volley request delivers neither response nor error, so the listeners never
        // touch a destroyed table or dialog.
        if (adreq != null)
            adreq.cancel();
        hideProgressDialog();
        // Clears every child of the activity's fragment container.
        ViewGroup vg = (ViewGroup) getActivity().findViewById(R.id.fragment);
        vg.removeAllViews();
        super.onDestroyView();
    }

    private void showProgressDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    public void getUnappointedTickets() {
        showProgressDialog();
        // The stored base URL for this key gets the doctor ID appended with no separator, so the
        // stored value must already end where the ID belongs.
        String url = databaseHandler.getApiDetails("UnAppointedAdvisoryTicket").getApiUrl() + doctorid;
        AppUtils.trustEveryone();
        Log.d("url", "" + url);
        adreq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the spinner goes away even when parsing throws.
                hideProgressDialog();
                try {
                    Log.d("response", "" + response);
                    JSONObject object = new JSONObject(response);
                    JSONArray array1 = null;

                    // Both the Message and ticket arrays must be present; a missing key or a
                    // non-object element throws JSONException, which skips the table update and
                    // shows the toast.
                    array1 = object.getJSONArray("Message");
                    for (int i = 0; i < array1.length(); i++) {
                        array1.getJSONObject(i);
                    }
                    array1 = object.getJSONArray("UnAppointmentAdvisoryTickets");
                    values = new String[array1.length()][HEADER.length];
                    arrayList = new ArrayList<>();
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject jsonObject = array1.getJSONObject(i);
                        String ticketID = jsonObject.getString("TicketID");
                        ticketid = ticketID;
                        String farmername = jsonObject.getString("FarmerName");
                        jsonObject.getString("BlockName");
                        String villagename = jsonObject.getString("VillageName");
                        String districtid = jsonObject.getString("DistrictID");
                        String doctorname = jsonObject.getString("DoctorName");
                        String doctorno = jsonObject.getString("DoctorNo");
                        String createdDateTime = jsonObject.getString("CreatedDateTime");
                        String level = jsonObject.getString("Level");
                        String paravetName=jsonObject.getString("ParavetName");
                        String paravetNo=jsonObject.getString("ParavetNo");


                        // Adding at index i while i counts up from 0 keeps the list in response
                        // order.
                        arrayList.add(i, new DoctorMaster(districtid, doctorname, doctorno, paravetName,paravetNo, ticketID, farmername,villagename, level, createdDateTime));

                    }
                    // Sized from arrayList, so table row i always matches arrayList.get(i) for the
                    // click listener.
                    values = new String[arrayList.size()][HEADER.length];

                    for (int i = 0; i < arrayList.size(); i++) {
                        // A ticket ID of the text "null", which is what getString returns for a
                        // JSON null, leaves that row's cells null but keeps the row, preserving
                        // the index match; with three tickets and the middle one "null", the table
                        // shows three rows with the second blank.
                        if (!"null".equals(arrayList.get(i).getTicketID())) {
                            values[i][0] = arrayList.get(i).getTicketID();
                            values[i][1] = arrayList.get(i).getFarmerName();
                            values[i][2] = arrayList.get(i).getVillageName();
                            values[i][3] = arrayList.get(i).getDistrictID();
                            values[i][4] = arrayList.get(i).getDoctorName();
                            values[i][5] = arrayList.get(i).getDoctorNo();
                            values[i][6] = arrayList.get(i).getComplaintDate();
                            values[i][7] = arrayList.get(i).getLevelName();
                            values[i][8] = arrayList.get(i).getParavetName();
                            values[i][9] = arrayList.get(i).getParavetNo();
                        }
                    }
                    // A new adapter replaces any rows from an earlier response.
                    tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
                    tableView.addDataClickListener(new RowClickListener());

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load tickets", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Hides the spinner and shows the toast for every error type; the branches below
                // only log by type.
                volleyError.printStackTrace();
                hideProgressDialog();
                Toast.makeText(getActivity(), "Unable to load tickets", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "Error: " + volleyError.getLocalizedMessage());
                NetworkResponse response = volleyError.networkResponse;

                String json = null;

                // NoConnectionError is a subclass of NetworkError in Volley, so it has to be
                // tested here before the NetworkError branch further down.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + volleyError.getMessage());

                } else if (volleyError instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + volleyError.getMessage());
                } else if (volleyError instanceof ServerError) {
                    try {
                        // Decodes the body with the charset named in the response headers, falling
                        // back to UTF-8, and test-parses it as JSON; the parsed object is not kept
                        // and failures are only printed.
                        json = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        new JSONObject(json);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("servererror", "Error: " + volleyError.getMessage());
                } else if (volleyError instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + volleyError.getMessage());
                } else if (volleyError instanceof ParseError) {
                    Log.i("parseerror", "Error: " + volleyError.getMessage());
                }


            }

        }) {
            @Override
            public String getBodyContentType() {
                // Declares a JSON content type on the request.
                return "application/json";
            }
        };

        // A 50,000 ms timeout with one retry; with Volley's default backoff multiplier of 1 the
        // retry waits up to 100,000 ms, so an unresponsive server keeps the spinner up for about
        // 150 seconds in total.
        adreq.setRetryPolicy(new DefaultRetryPolicy(50000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(adreq, tag_string_req);
    }

    /**
     * Opens AlertDetailsActivity for the tapped ticket, passing its fields as extras read from
     * arrayList at the same index, since the values rows mirror that list one to one.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {

            Intent intent = new Intent(getActivity(), AlertDetailsActivity.class);
            intent.putExtra("TicketID", arrayList.get(rowIndex).getTicketID());
            intent.putExtra("FarmerName", arrayList.get(rowIndex).getFarmerName());
            intent.putExtra("VillageName", arrayList.get(rowIndex).getVillageName());
            intent.putExtra("ComplaintDate", arrayList.get(rowIndex).getComplaintDate());
            intent.putExtra("DoctorName", arrayList.get(rowIndex).getDoctorName());
            intent.putExtra("MobileNumber", arrayList.get(rowIndex).getDoctorNo());
            intent.putExtra("Level", arrayList.get(rowIndex).getLevelName());
            intent.putExtra("ParavetName", arrayList.get(rowIndex).getParavetName());
            intent.putExtra("ParavetNo", arrayList.get(rowIndex).getParavetNo());
            intent.putExtra("DistrictID", arrayList.get(rowIndex).getDistrictID());
            // The Mode extra tells the detail screen which list opened it.
            intent.putExtra("Mode", "UnappointedAD");

            // If AlertDetailsActivity is already on the back stack, the activities above it are
            // cleared before it is shown.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }
}
