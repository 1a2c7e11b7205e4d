/*
 * Shows a doctor's received medicine stock in a five-column table. onCreate sets up the toolbar,
 * the table and a spinner the user cannot cancel, then calls getData. getData fetches stock from a
 * URL stored in the local database, with the doctor id appended. Each valid record in the reply is
 * saved through DatabaseHandler, and the table is redrawn from getROInventoryList, so the rows
 * come from the database and not only from the reply. The list field is shared with
 * RowClickListener, which maps a tapped row index back to its record and opens EachStockUpdate
 * with that record's fields.
 */
package com.ixtatro.sanjeevani.treatment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.ROInventory;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.ui.EachStockUpdate;
import com.ixtatro.sanjeevani.utils.AppController;
import com.ixtatro.sanjeevani.utils.AppUtils;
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

public class ReceivedStockActivity extends AppCompatActivity {

    DatabaseHandler databaseHandler;
    TableView<String[]> tableView;
    String doctorid;
    ProgressDialog pDialog;
    LoginDetailsBean loginDetailsBean;
    /**
     * Row i of this grid is built from list element i, and RowClickListener depends on that
     * matching order.
     */
    String [][] values;
    /**
     * Labels are in the same order as the column indices filled in getData: 0 is the ID and 4 is
     * the received quantity.
     */
    private static final String[] HEADER = {"ID","Medicine Name","Quantity","Unit","Received Quantity"};
    /**
     * Replaced whole on each table rebuild, and indexed by table row when a row is clicked.
     */
    List<ROInventory> list = new ArrayList<ROInventory>();
    private String tag_string_req = "str_req";
    private String TAG = StockBalanceActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_received_stock);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTxt = (TextView) findViewById(R.id.toolbar_title);
        toolbarTxt.setText(getResources().getString(R.string.title_activity_received_stock));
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
        // Read once here and appended to the stock URL in getData.
        doctorid = SharedPreference.getString(getApplicationContext(),"doctorid");
        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this,tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(),HEADER));

        databaseHandler = new DatabaseHandler(getApplicationContext());
        // Five columns with a default of 70 dp, used by any column not given its own width, such
        // as column 0 holding the ID.
        final TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), 5, 70);
        columnModel.setColumnWidth(1,300);
        columnModel.setColumnWidth(2,100);
        columnModel.setColumnWidth(3,100);
        columnModel.setColumnWidth(4,300);
        columnModel.setColumnWidth(5,300);
        tableView.setColumnModel(columnModel);
        tableView.addDataClickListener(new RowClickListener());
        // Not cancelable, so only hideProgressDialog or onStop closes it while the request runs.
        pDialog = new ProgressDialog(this, R.style.MyTheme);
        pDialog.setCancelable(false);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Runs on every creation of the activity, including a recreation after a configuration
        // change, so the stock is fetched again each time.
        getData();
    }

    private void showProgressDialog() {
        // Guards against calling show on a dialog that is already visible.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        // The null check matters because onStop clears pDialog, and a Volley reply can still
        // arrive after that.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
    public void getData(){
        showProgressDialog();
        // The doctor id is joined directly with no separator, so the stored URL must already end
        // with whatever precedes the id.
        String url = databaseHandler.getApiDetails("Inventory Stock Details").getApiUrl()+ doctorid ;
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Hidden before parsing, so a JSON failure below still leaves no spinner on
                // screen.
                hideProgressDialog();
                try {
                    JSONObject mainObject = new JSONObject(response);
                    JSONArray jsonArray = mainObject.getJSONArray("Message");
                    // Each Message element replaces loginDetailsBean, so only the last element's
                    // StatusCode decides the branch. For example, codes [0, 1] give 1 and the
                    // stock is loaded. An empty Message leaves the field as it was, null on the
                    // first load, and neither branch runs.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        loginDetailsBean = new LoginDetailsBean();
                        loginDetailsBean.setStatusCode(jsonObject1.getInt("StatusCode"));
                    }
                    if(loginDetailsBean != null && loginDetailsBean.getStatusCode() == 1) {
                        JSONArray jsonArray1 = mainObject.getJSONArray("StockDetails");
                        Log.i("jsonObject1",""+jsonArray1.length());
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject = jsonArray1.getJSONObject(j);
                            ROInventory roInventory = new ROInventory();
                            // org.json returns the text "null" for a JSON null, so records whose
                            // MedicineID is null are skipped. A missing key throws JSONException,
                            // which ends the whole parse.
                            if (!jsonObject.getString("MedicineID").equals("null")) {
                                roInventory.setRoID(jsonObject.getString("MedicineID"));
                                roInventory.setRoName(jsonObject.getString("MedicineName"));
                                roInventory.setRoTotalQuantity(jsonObject.getString("Quantity"));
                                roInventory.setRoMeasure(jsonObject.getString("Unit"));
                                Log.i("prescription",roInventory.getRoName() + roInventory.getRoTotalQuantity());
                                try{
                                    // A failure to store one record is only printed, and the loop
                                    // goes on to rebuild the table from whatever the database
                                    // holds.
                                    databaseHandler.addROInventory(new ROInventory(roInventory.getRoID(),
                                    roInventory.getRoName(),
                                    roInventory.getRoTotalQuantity(),
                                    "",
                                    roInventory.getRoMeasure(),
                                    "Online"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // This rebuild happens after every stored record, so N valid
                                // records redraw the table N times, and the last redraw includes
                                // them all.
                                list = databaseHandler.getROInventoryList();
                                values = new String[list.size()][5];
                                try {
                                    for (int i = 0; i < list.size(); i++) {
                                        values[i][0] = list.get(i).getRoID();
                                        values[i][1] = list.get(i).getRoName();
                                        values[i][2] = list.get(i).getRoTotalQuantity();
                                        values[i][3] = list.get(i).getRoMeasure();
                                        values[i][4] = list.get(i).getRoReceivedQuantity();
                                    }

                                } catch (Exception e) {
                                }
                                // A new adapter replaces everything the table showed before.
                                tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(),values));
                            }
                        }
                    }else if(loginDetailsBean != null && loginDetailsBean.getStatusCode() ==0){
                        // Only code 0 shows this message; any code other than 0 or 1 shows
                        // nothing.
                        Toast.makeText(getApplicationContext(),"No data Available", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Records stored before the failure stay in the database, and the table keeps
                    // whatever it last showed.
                    Toast.makeText(getApplicationContext(),"Unable to load stock details", Toast.LENGTH_LONG).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        hideProgressDialog();
                        Log.i(TAG, "Error: " + error.getLocalizedMessage());
                        Toast.makeText(getApplicationContext(),"Unable to load stock details", Toast.LENGTH_LONG).show();
                        // Read only in the ServerError branch, which Volley raises after an HTTP
                        // response has been received.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError) {
                            String jsonError = null;
                            try {
                                // Decodes the error body using the charset named in the response
                                // headers, falling back to UTF-8, then tries a JSON parse;
                                // encoding and parse failures are only printed.
                                jsonError = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                new JSONObject(jsonError);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.i("servererror", "Error: " + error.getMessage());
                        } else if (error instanceof AuthFailureError) {
                            Log.i("autherror", "Error: " + error.getMessage());

                        } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.i("timeout", "Error: " + error.getMessage());

                        } else if (error instanceof ParseError) {
                            Log.i("parseerror", "Error: " + error.getMessage());

                        } else if (error instanceof NetworkError) {
                            Log.i("networkerror", "Error: " + error.getMessage());

                        }
                    }

                }) {

            @Override
            public String getBodyContentType() {
                // Declares a JSON content type on the request even though the call is a GET with
                // no body.
                return "application/json";
            }

        };

        // 50000 ms initial timeout, one retry and a backoff multiplier of 1, so the retry also
        // waits 50 s; the worst case is about 100 s before the error listener runs.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                1,
                1f));
        // Queued on the app-wide request queue under tag_string_req.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from outliving the activity window; afterwards
        // hideProgressDialog sees null and does nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private class RowClickListener implements TableDataClickListener<String[]> {

        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {
            // rowIndex is used directly on list, which holds because values was filled from list
            // in the same order.
            Log.i("clickedTableString",""+ list.get(rowIndex).getRoMeasure());
            Intent i = new Intent(getApplicationContext(), EachStockUpdate.class);
            i.putExtra("MedicineID", list.get(rowIndex).getRoID());
            i.putExtra("MedicineName",list.get(rowIndex).getRoName());
            i.putExtra("Quantity",list.get(rowIndex).getRoTotalQuantity());
            i.putExtra("RecQty",list.get(rowIndex).getRoReceivedQuantity());
            i.putExtra("Measure",list.get(rowIndex).getRoMeasure());

            // With finish below, this screen closes once EachStockUpdate opens, so pressing back
            // there does not return here.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }
    }


}
