/*
 * Lists medicine wastage records from the local database in a five-column table and opens
 * EachWastageUpdate for the medicine the user taps. onCreate sets up the toolbar, header and
 * column widths. It loads the records once with getWastageList and copies each into a row in the
 * same order, so a tapped row index also indexes `list`. The click handler passes that record's
 * fields as extras and then finishes this activity.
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

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Wastage;
import com.ixtatro.sanjeevani.ui.EachWastageUpdate;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class WastageActivity extends AppCompatActivity {

    /**
     * Order matches the column indices written into `values` in onCreate.
     */
    private static final String[] HEADER = {"ID","Medicine Name","Quantity", "Unit","Wastage/Missing"};
    ProgressDialog pDialog;

    TableView<String[]> tableView;
    String[][] values;
    DatabaseHandler databaseHandler;
    List<Wastage> list = new ArrayList<>();
    LoginDetailsBean loginDetailsBean;
    String doctorid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        // Shares the stock balance layout; only the toolbar title below differs.
        setContentView(R.layout.activity_stock_balance);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        toolbar_title.setText(getResources().getString(R.string.title_activity_wastage_medicine));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation arrow only closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        doctorid = SharedPreference.getString(getApplicationContext(), "doctorid");


        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(WastageActivity.this,tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));

        // Five columns with a 70 dp default, which only column 0 (ID) keeps.
        TableColumnDpWidthModel columnModel = new TableColumnDpWidthModel(getApplicationContext(), 5, 70);

        columnModel.setColumnWidth(1, 300);
        columnModel.setColumnWidth(2, 150);
        columnModel.setColumnWidth(3, 100);
        columnModel.setColumnWidth(4, 300);

        tableView.setColumnModel(columnModel);

        databaseHandler = new DatabaseHandler(getApplicationContext());
        list = databaseHandler.getWastageList();


        // Exactly one row per record, with no padding rows; an empty list gives an empty table.
        values = new String[list.size()][5];

        try {
            for (int i = 0; i < list.size(); i++) {

                values[i][0] = list.get(i).getMedicineID();
                values[i][1] = list.get(i).getMedicineName();
                values[i][2] = list.get(i).getQuantity();
                values[i][3] = list.get(i).getMeasurement();
                values[i][4] = list.get(i).getMissing();
            }
        }catch (Exception e) {
            // An exception stops the loop and leaves the rest of the rows null; the table is still
            // given the grid.
            e.printStackTrace();
        }
        tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
        tableView.addDataClickListener(new RowClickListener());
    }

    private class RowClickListener implements TableDataClickListener<String[]> {
        @Override
        public void onDataClicked(int rowIndex, String[] clickedData) {

            // rowIndex maps straight to `list` because rows were filled in list order.
            Log.i("clickedTableString", "" + list.get(rowIndex).getMissing());
            Intent intent = new Intent(getApplicationContext(), EachWastageUpdate.class);
            intent.putExtra("MedicineID", list.get(rowIndex).getMedicineID());
            intent.putExtra("MedicineName", list.get(rowIndex).getMedicineName());
            intent.putExtra("Quantity", list.get(rowIndex).getQuantity());
            intent.putExtra("Unit", list.get(rowIndex).getMeasurement());
            intent.putExtra("Wastage", list.get(rowIndex).getMissing());

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // This screen finishes after starting the update screen, so going back from there does
            // not return here; the list is reloaded only when this activity is started again.
            finish();
        }
    }



}
