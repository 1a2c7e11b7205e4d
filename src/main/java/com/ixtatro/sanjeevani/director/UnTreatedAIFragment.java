/*
 * Fetches the untreated AI tickets for the doctor id kept in shared preferences and lists them in
 * a ten-column table, and tapping a row opens AIAlertDetailsActivity for that ticket. onCreate
 * prepares the database handler and the doctor id, then onCreateView builds the table and spinner
 * dialog and calls getUnTreatedTickets, which needs both. The Volley response handler rebuilds
 * arrayList and values, and RowClickListener later reads arrayList by row index, so table rows and
 * list entries must stay in the same order. onDestroyView cancels a pending request and hides the
 * dialog.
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

public class UnTreatedAIFragment extends Fragment {

	DatabaseHandler databaseHandler;

	ProgressDialog pDialog;
	TableView<String[]> tableView;
	/**
	 * Column labels in display order; each position matches the values column filled in
	 * onResponse, so position 5, "Mobile Number", shows the doctor's number.
	 */
	private static final String[] HEADER = {"Ticket ID","FarmerName","VillageName","District ID","Doctor Name","Mobile Number","CreatedDateTime","Level","Paravet Name","Paravet No"};
	String[][] values;


	/**
	 * Read once in onCreate and appended to the API URL, so it must be set before
	 * getUnTreatedTickets runs.
	 */
	String doctorid;
	GPSTracker gpsTracker;
	List<Ticket> list = new ArrayList<>();
	private String TAG = UnTreatedAIFragment.class.getSimpleName();
	private String tag_string_req = "str_req";
	/**
	 * Holds the latest request so onDestroyView can cancel it.
	 */
	private StringRequest untreatedReq;
	/**
	 * Tickets from the last parsed response; the row click handler looks entries up by table row
	 * number.
	 */
	ArrayList<DoctorMaster> arrayList = new ArrayList<DoctorMaster>();
	String ticketid ;
	/**
	 * Runs before onCreateView, which is what lets getUnTreatedTickets use databaseHandler and
	 * doctorid.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gpsTracker = new GPSTracker(getActivity());
		databaseHandler = new DatabaseHandler(getActivity());
		doctorid = SharedPreference.getString(getActivity(), "doctorid" );
		Log.d("oncreate","oncreate");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getArguments();
		View rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
		tableView = (TableView<String[]>)rootView.findViewById(R.id.tableView);
		AppUtils.applyThemeToTableView((AppCompatActivity)getActivity(),tableView);
		tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getActivity(), HEADER));

		// Ten columns, one per header, at 300dp each, then columns 1 to 9 narrowed to 200dp. Only
		// the first column stays at 300dp: 300 + 9 x 200 = 2100dp of table width.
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
		tableView.setColumnModel(columnModel);

		// Not cancelable, so the spinner stays until the response handler, the error handler or
		// onDestroyView hides it.
		pDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
		pDialog.setCancelable(false);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The request starts each time the view is created, so coming back to this fragment
		// reloads the list.
		getUnTreatedTickets();

		return rootView;
	}


	/**
	 * After cancel, Volley delivers no callback for the request, so the handlers never touch the
	 * dialog or table of a destroyed view. The activity's R.id.fragment container is then emptied
	 * of its child views.
	 */
	@Override
	public void onDestroyView() {
		if (untreatedReq != null)
			untreatedReq.cancel();
		hideProgressDialog();
		ViewGroup currentFragment = (ViewGroup) getActivity().findViewById(R.id.fragment);
		currentFragment.removeAllViews();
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

	/**
	 * getActivity returns null once the fragment is detached, and the Toast needs a context.
	 */
	private void showLoadError() {
		if (getActivity() != null)
			Toast.makeText(getActivity(), "Unable to load tickets", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The URL is the stored base URL for "UnTreatedAITickets" with the doctor id appended
	 * directly, with no separator, so the stored URL must end where the id belongs.
	 */
	public void getUnTreatedTickets() {

		showProgressDialog();
		String URL = databaseHandler.getApiDetails("UnTreatedAITickets").getApiUrl()+doctorid;

		Log.d("url",""+URL);

		StringRequest strReq = new StringRequest(Request.Method.GET,
				URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				hideProgressDialog();
				try {
					Log.d("response",""+response);
					// The body must be an object holding the arrays "Message" and
					// "UnTreatedTickets"; if either is missing, the JSONException goes to the
					// catch below and the load-error toast shows.
					JSONObject jsonObject = new JSONObject(response);

					JSONArray jsonArrayMessage = jsonObject.getJSONArray("Message");


					for(int i=0;i<jsonArrayMessage.length();i++)
					{}
					JSONArray jsonArrayticket = jsonObject.getJSONArray("UnTreatedTickets");
					values =new String[jsonArrayticket.length()][11];
					arrayList = new ArrayList<>();

					for(int i=0;i<jsonArrayticket.length();i++)
					{
						// Each ticket must carry every key read here; getString throws on a
						// missing one, which stops parsing before the table is updated.
						JSONObject jsonObject1 =  jsonArrayticket.getJSONObject(i);

						String ticketID = jsonObject1.getString("TicketID");
						String FarmerName = jsonObject1.getString("FarmerName");
						jsonObject1.getString("BlockName");
						String VillageName = jsonObject1.getString("VillageName");
						String DistrictID = jsonObject1.getString("DistrictID");
						String DoctorName = jsonObject1.getString("DoctorName");
						String DoctorNo = jsonObject1.getString("DoctorNo");
						String CreatedDateTime = jsonObject1.getString("CreatedDateTime");
						String Level = jsonObject1.getString("Level");
						String ParavetName = jsonObject1.getString("ParavetName");
						String ParavetNo = jsonObject1.getString("ParavetNo");
						// Adding at index i keeps arrayList position i matched to JSON ticket i.
						arrayList.add(i,new DoctorMaster(DistrictID,DoctorName,DoctorNo,ParavetName,ParavetNo,ticketID,FarmerName,VillageName,Level,CreatedDateTime));

					}

					values = new String[arrayList.size()][11];
					for(int i=0;i<arrayList.size();i++) {

						// org.json returns the text "null" for a JSON null, so a ticket whose
						// TicketID is null leaves that row's cells null while it still takes
						// position i in arrayList.
						if(!(arrayList.get(i).getTicketID().equals("null"))) {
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

						tableView.setDataAdapter(new SimpleTableDataAdapter(getActivity(), values));
					}
					tableView.addDataClickListener(new RowClickListener());


				} catch (JSONException e) {
					e.printStackTrace();
					showLoadError();
				}


			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are logged and reported, and the table keeps whatever it showed before.
				error.printStackTrace();
				hideProgressDialog();
				showLoadError();
				Log.i(TAG, "Error: " + error.getLocalizedMessage());
				NetworkResponse networkResponse = error.networkResponse;
				// The branches differ only in log tag. TimeoutError and NoConnectionError are
				// tested first because NoConnectionError is a subclass of NetworkError and would
				// otherwise fall into the NetworkError branch.
				if (error instanceof TimeoutError || error instanceof NoConnectionError) {
					Log.i("timeout", "Error: " + error.getMessage());
				} else if (error instanceof AuthFailureError) {
					Log.i("autherror", "Error: " + error.getMessage());
				} else if (error instanceof ServerError) {

					try {
						// The error body is decoded with the charset from the response headers,
						// falling back to UTF-8, and then parsed as JSON; a failure in either step
						// is only printed.
						String responseBody = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
						new JSONObject(responseBody);
					} catch (UnsupportedEncodingException errorr) {
						errorr.printStackTrace();
					} catch (JSONException errorr) {
						errorr.printStackTrace();
					}
					Log.i("servererror", "Error: " + error.getMessage());
				} else if (error instanceof NetworkError) {
					Log.i("networkerror", "Error: " + error.getMessage());
				} else if (error instanceof ParseError) {
					Log.i("parseerror", "Error: " + error.getMessage());
				}
			}

		}){
			@Override
			public String getBodyContentType() {
				return "application/json";
			}
		};

		// 50 s for the first attempt, then Volley's default single retry with backoff multiplier
		// 1, so the retry waits 50000 + 50000 × 1 = 100000 ms and an unresponsive server keeps the
		// spinner up for about 150 s.
		strReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		untreatedReq = strReq;
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Sends the clicked ticket's fields to AIAlertDetailsActivity. The ticket is looked up in
	 * arrayList by rowIndex rather than read from clickedData, so this works only while the table
	 * shows rows in list order. With FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the
	 * task, the activities above it are cleared.
	 */
	private class RowClickListener implements TableDataClickListener<String[]> {
		@Override
		public void onDataClicked(int rowIndex, String[] clickedData) {


			Intent i = new Intent(getActivity(), AIAlertDetailsActivity.class);
			// sending data to new activity
			i.putExtra("TicketID", arrayList.get(rowIndex).getTicketID());
			i.putExtra("FarmerName", arrayList.get(rowIndex).getFarmerName());
			i.putExtra("VillageName", arrayList.get(rowIndex).getVillageName());
			i.putExtra("ComplaintDate", arrayList.get(rowIndex).getComplaintDate());
			i.putExtra("DoctorName", arrayList.get(rowIndex).getDoctorName());
			i.putExtra("MobileNumber", arrayList.get(rowIndex).getDoctorNo());
			i.putExtra("Level", arrayList.get(rowIndex).getLevelName());
			i.putExtra("ParavetName", arrayList.get(rowIndex).getParavetName());
			i.putExtra("ParavetNo", arrayList.get(rowIndex).getParavetNo());
			i.putExtra("DistrictID", arrayList.get(rowIndex).getDistrictID());
			i.putExtra("Mode", "UnTreatedAI");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

}
