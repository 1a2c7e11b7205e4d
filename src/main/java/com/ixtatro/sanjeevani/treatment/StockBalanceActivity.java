/*
 * Builds a read-only table of the local medicine stock. A fixed four-column header and dp column
 * widths are set first. The rows come from a single getMedicineList call, are copied field by
 * field into a String[][] in header order, and are handed to the data adapter. Nothing reloads the
 * table, so stock changes made elsewhere show only when the screen is opened again.
 */
package com.ixtatro.sanjeevani.treatment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Medicine;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the medicine stock from the local database (medinventory) as ID, medicine name, quantity
 * and unit, loaded once in onCreate. The treatment counterpart of ai.AIStockBalanceActivity.
 */
public class StockBalanceActivity extends AppCompatActivity {
    /**
     * The order of these columns must match the indices 0 to 3 filled into values below.
     */
    private static final String[] HEADER = {"ID","Medicine Name", "Quantity", "Unit"};
    TableView<String[]> tableView;
    DatabaseHandler databaseHandler;
    /**
     * The empty list is replaced by the database result in onCreate.
     */
    List<Medicine> list = new ArrayList<>();
    /**
     * Rows by columns: values[i] holds the four cells of the i-th medicine.
     */
    String[][] values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_stock_balance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.title_activity_stock_balance));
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

        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Four columns of 70 dp by default. Columns 1 to 3 are then widened to 300, 150 and 100
        // dp, while the ID column stays at 70, for 620 dp in total.
        TableColumnDpWidthModel tableColumnModel = new TableColumnDpWidthModel(getApplicationContext(), 4, 70);
        tableColumnModel.setColumnWidth(1, 300);
        tableColumnModel.setColumnWidth(2, 150);
        tableColumnModel.setColumnWidth(3, 100);
        tableView.setColumnModel(tableColumnModel);

        databaseHandler = new DatabaseHandler(getApplicationContext());
        // One query made here; the table is a snapshot of this result.
        list = databaseHandler.getMedicineList();
        // One row per medicine, in HEADER order. An empty stock gives a zero-row table.
        values = new String[list.size()][4];
        for (int i = 0; i < list.size(); i++) {
            values[i][0] = list.get(i).getMedicineID();
            values[i][1] = list.get(i).getMedicineName();
            values[i][2] = list.get(i).getQuantity();
            values[i][3] = list.get(i).getMeasurement();
        }
        tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
    }
}
