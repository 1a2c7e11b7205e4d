/*
 * Lists the breeds stored in the local database, with their quantities, in a three-column table.
 * onCreate themes the screen and sets up the header and column widths. It then reads the breed
 * list once, copies each breed's ID, name and quantity into a string grid, and passes the grid to
 * the table adapter. The options menu adds the items of call_menu, and item selection is left to
 * the default handling.
 */
package com.ixtatro.sanjeevani.ai;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Breed;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.LoginDetailsBean;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.SimpleTableDataAdapter;
import com.ixtatro.sanjeevani.utils.SimpleTableHeaderAdapter;

import de.codecrafters.tableview.TableView;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;

import java.util.ArrayList;
import java.util.List;

public class AIStockBalanceActivity extends AppCompatActivity {
    private static final String[] HEADER = {"ID","Breed Name", "Quantity"};
    TableView<String[]> tableView;
    DatabaseHandler databaseHandler;
    ProgressDialog pDialog;
    List<Breed> list = new ArrayList<>();
    String[][] values;
    String doctorid;
    LoginDetailsBean loginDetailsBean;
    private String tag_string_req = "str_req" ;
    private String TAG = AIStockBalanceActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_stock_balance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.title_activity_aistock));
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

        // Reads the doctor ID saved in shared preferences under the key "doctorid".
        doctorid = SharedPreference.getString(getApplicationContext(),"doctorid");

        tableView = (TableView<String[]>) findViewById(R.id.tableView);
        AppUtils.applyThemeToTableView(this, tableView);
        tableView.setHeaderAdapter(new SimpleTableHeaderAdapter(getApplicationContext(), HEADER));
        // Three columns with a 70 dp default; column 0 (ID) keeps 70 dp, and the calls below widen
        // column 1 to 300 dp and column 2 to 200 dp.
        TableColumnDpWidthModel tableColumnModel = new TableColumnDpWidthModel(getApplicationContext(), 3, 70);
        tableColumnModel.setColumnWidth(1, 300);
        tableColumnModel.setColumnWidth(2, 200);
        tableColumnModel.setColumnWidth(3, 300);

        tableView.setColumnModel(tableColumnModel);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        list = databaseHandler.getBreedList();
        // One row per breed; slots 0 to 2 hold the ID, name and quantity in header order.
        values = new String[list.size()][4];
        // If a getter throws partway, the stack trace is printed and the rows from that breed on
        // stay null, while the rows filled earlier are still shown.
        try {
            for (int i = 0; i < list.size(); i++) {
                values[i][0] = list.get(i).getBreedID();
                values[i][1] = list.get(i).getBreedName();
                values[i][2] = list.get(i).getQuantity();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The data is loaded only in onCreate, so the table shows the database as it was when the
        // screen opened.
        tableView.setDataAdapter(new SimpleTableDataAdapter(getApplicationContext(), values));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Adds the call_menu items to the toolbar menu; the superclass result decides whether the
        // menu is shown.
        inflater.inflate(R.menu.call_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is passed to the superclass handler.
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }
}
