/*
 * Loads the AI tickets that have no appointment for the doctor ID kept in shared preferences,
 * lists them in a scrollable table, and opens an AI detail screen for a tapped row. onCreate
 * prepares the database handler and doctor ID. onCreateView sets up the table, headers, column
 * widths and progress dialog, then calls getUnappointedTickets. That method queues a Volley GET
 * whose response listener fills arrayList and the values grid and binds the grid to the table.
 * RowClickListener later reads arrayList by row index, and onDestroyView cancels the request and
 * hides the dialog.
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
import com.android.volley.Response;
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

public class UnappointedAIFragment extends Fragment {
    /**
     * Ten column titles, whose count also sets the number of columns in the width model. A title's
     * index is the column index the response listener fills in each row of values.
     */
    private static final String[] HEADER = new String[]{"Ticket ID", "FarmerName", "VillageName", "District ID", "Doctor Name", "Mobile Number", "CreatedDateTime", "Level", "Paravet Name", "Paravet No"};

    TableView<String[]> tableView;
    List<Ticket> list = new ArrayList<Ticket>();

    GPSTracker gpsTracker;
    DatabaseHandler databaseHandler;
    ProgressDialog pDialog;
    private String TAG = UnappointedAIFragment.class.getSimpleName();
    /**
     * Tag used when adding the request to the shared queue.
     */
    private String tag_string_req = "str_req";
    /**
     * Set just before the request is queued and cancelled in onDestroyView. It is null until the
     * first load.
     */
    private StringRequest unappointedReq;
    /**
     * doctorid is read once in onCreate and becomes the suffix of the request URL. ticketid holds
     * each parsed ticket's ID in turn, so it ends up with the last one's.
     */
    String ticketid, doctorid;
    /**
     * Table rows: row j is built from arrayList entry j, in HEADER order.
     */
    String[][] values;
    /**
     * Tickets from the latest response, indexed the same way as the table rows that
     * RowClickListener receives.
     */
    ArrayList<DoctorMaster> arrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gpsTracker = new GPSTracker(getActivity());
        // Both the handler and doctorid must be set before onCreateView starts the load, which
        // onCreate guarantees by running first.
        databaseHandler = new DatabaseHandler(getActivity());
        doctorid = SharedPreference.getString(getActivity(), "doctorid");
        Log.d("oncreate", "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments();
        View view = inflater.inflate(R.layout.fragment_ticket, container, false);
        tableView = (TableView<String[]>) view.findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView((AppCompatActivity) getActivity(), tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));

        // One column per header, with a default width of 300 dp. Columns 1 to 9 are set to 200 dp, and
        // column 0 keeps the 300 dp default.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getActivity(), HEADER.length, 300);
        columnModel.setColumnWidth(1, 200);
        columnModel.setColumnWidth(2, 200);
        columnModel.setColumnWidth(3, 200);
        columnModel.setColumnWidth(4, 200);
        columnModel.setColumnWidth(5, 200);
        columnModel.setColumnWidth(6, 200);
        columnModel.setColumnWidth(7, 200);
        columnModel.setColumnWidth(8, 200);
        columnModel.setColumnWidth(9, 200);
        columnModel.setColumnWidth(10, 200);
        tableView.setColumnModel(columnModel);
        // The dialog is created before getUnappointedTickets because showProgressDialog
        // dereferences it directly. Since it is not cancelable, only the listeners or
        // onDestroyView can close it.
        pDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Every creation of the view, including a return from the back stack, triggers a new
        // request.
        getUnappointedTickets();
        return view;
    }


    @Override
    public void onDestroyView() {
        // After cancel, Volley delivers neither the response nor the error callback, so a late
        // reply cannot touch this view.
        if (unappointedReq != null)
            unappointedReq.cancel();
        hideProgressDialog();
        // Empties the activity's whole container with id fragment. This needs the fragment to
        // still be attached to its activity.
        ViewGroup viewGroup = (ViewGroup) getActivity().findViewById(R.id.fragment);
        viewGroup.removeAllViews();
        super.onDestroyView();
    }

    private void showProgressDialog() {
        // Valid only after onCreateView has assigned pDialog.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgressDialog() {
        // The null check covers onDestroyView running when pDialog was never created.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showLoadError() {
        // A late callback after detach sees a null activity, and the toast is skipped rather than
        // failing.
        if (getActivity() != null)
            Toast.makeText(getActivity(), "Unable to load tickets", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches and shows the tickets. The base URL is stored locally under the name
     * UnAppointedAITicket and the doctor ID is appended with no separator, so the stored base must
     * already end with whatever precedes the ID: a base ending in "id=" plus doctorid 7 gives
     * "id=7".
     */
    public void getUnappointedTickets() {
        showProgressDialog();
        String Url = databaseHandler.getApiDetails("UnAppointedAITicket").getApiUrl() + doctorid;
        Log.d("url", "" + Url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Hiding first means the dialog closes whether or not the body parses.
                hideProgressDialog();
                try {
                    Log.d("response", "" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a Message array throws here and is reported by the catch
                    // as a load error.
                    JSONArray jsonArray1 = jsonObject.getJSONArray("Message");
                    for (int n = 0; n < jsonArray1.length(); n++) {
                        // Each Message element must be a JSON object. Any other value throws and
                        // the whole response is rejected.
                        jsonArray1.getJSONObject(n);
                    }
                    // The array key differs from the API name used for the URL. Any missing one of
                    // the eleven keys read below throws before the table is touched.
                    JSONArray jsonArray = jsonObject.getJSONArray("UnAppointmentAITickets");
                    values = new String[jsonArray.length()][11];
                    // Replacing the list means the click listener, which reads this field when a
                    // row is tapped, uses this response's tickets.
                    arrayList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        ticketid = jsonObject1.getString("TicketID");
                        String farmerName = jsonObject1.getString("FarmerName");
                        String blockName = jsonObject1.getString("BlockName");
                        String villageName = jsonObject1.getString("VillageName");
                        String districtID = jsonObject1.getString("DistrictID");
                        String doctorName = jsonObject1.getString("DoctorName");
                        String doctorNo = jsonObject1.getString("DoctorNo");
                        String createdDate = jsonObject1.getString("CreatedDateTime");
                        String level = jsonObject1.getString("Level");
                        String paravetName = jsonObject1.getString("ParavetName");
                        String paravetNo = jsonObject1.getString("ParavetNo");
                        // Adding at index i, which equals the list size at that point, keeps JSON
                        // order.
                        arrayList.add(i, new DoctorMaster(districtID, doctorName, doctorNo, paravetName, paravetNo, ticketid, farmerName, villageName, level, createdDate));
                    }
                    // Sized to the parsed list, so table row and list index match one to one.
                    values = new String[arrayList.size()][11];
                    // With an empty ticket array this loop never runs, so no data adapter is set.
                    for (int j = 0; j < arrayList.size(); j++) {
                        // A JSON null TicketID arrives as the text null. That row is kept but left
                        // with null cells, which preserves the row-to-list alignment.
                        if (!"null".equals(arrayList.get(j).getTicketID())) {
                            values[j][0] = arrayList.get(j).getTicketID();
                            values[j][1] = arrayList.get(j).getFarmerName();
                            values[j][2] = arrayList.get(j).getVillageName();
                            values[j][3] = arrayList.get(j).getDistrictID();
                            values[j][4] = arrayList.get(j).getDoctorName();
                            values[j][5] = arrayList.get(j).getDoctorNo();
                            values[j][6] = arrayList.get(j).getComplaintDate();
                            values[j][7] = arrayList.get(j).getLevelName();
                            values[j][8] = arrayList.get(j).getParavetName();
                            values[j][9] = arrayList.get(j).getParavetNo();
                        }
                        tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
                    }
                    tableView.addDataClickListener(new RowClickListener());
                } catch (JSONException e) {
                    // Parse failures are logged and reported, and the table keeps whatever it
                    // showed before.
                    e.printStackTrace();
                    showLoadError();
                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are logged and reported after the dialog is dismissed.
                error.printStackTrace();
                // Without this the non-cancelable dialog would stay on screen after a failed
                // request.
                hideProgressDialog();
                showLoadError();
                Log.i(TAG, "Error: " + error.getLocalizedMessage());
                NetworkResponse networkResponse = error.networkResponse;
                // NoConnectionError extends NetworkError in Volley, so it must be tested before
                // the NetworkError branch to get the timeout tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.i("timeout", "Error: " + error.getMessage());
                } else if (error instanceof AuthFailureError) {
                    Log.i("autherror", "Error: " + error.getMessage());
                } else if (error instanceof ServerError) {
                    String json = null;
                    try {
                        // The body is decoded with the header charset or UTF-8 and parsed as JSON.
                        // Any failure is only printed.
                        json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                        JSONObject jObjError = new JSONObject(json);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.i("servererror", "Error: " + error.getMessage());
                } else if (error instanceof NetworkError) {
                    Log.i("networkerror", "Error: " + error.getMessage());
                } else if (error instanceof ParseError) {
                    Log.i("parseerror", "Error: " + error.getMessage());
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Content type Volley reports for this request's body.
                return "application/json";
            }
        };
        // Timeout of 50000 ms per attempt, combined with Volley's default retry count and backoff
        // multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        unappointedReq = strReq;
        // unappointedReq is assigned before queuing, so the request can be cancelled from
        // onDestroyView at any point after this.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Builds the AI detail screen intent for a tapped row. The row index selects the arrayList
     * entry, and its fields go into extras under fixed key names.
     */
    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            Intent intent = new Intent(getActivity(), AIAlertDetailsActivity.class);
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
            // Mode marks the ticket as coming from the unappointed AI list.
            intent.putExtra("Mode","UnappointedAI");
            // An existing detail activity in the task has the activities above it cleared, so
            // repeated taps do not stack copies on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }



}
