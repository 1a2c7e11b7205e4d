/*
 * Shows every prescription from the local database in a searchable list and returns the ones
 * marked selected. onCreate loads and sorts the list, keeps an unfiltered copy, and binds the list
 * to CustomPrescriptionAdapter. The search view in onCreateOptionsMenu passes each query change to
 * the adapter's filter. Submit walks the unfiltered copy, turns each selected prescription into a
 * map, and returns them under "prescription" with RESULT_OK.
 */
package com.ixtatro.sanjeevani.adapters;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrescriptionListView extends AppCompatActivity {

    RecyclerView recyclerView;
    private CustomPrescriptionAdapter mAdapter;
    List<Prescription> list = new ArrayList<Prescription>();
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Result rows, one HashMap per selected prescription.
     */
    ArrayList<HashMap> array = new ArrayList<>();
    HashMap<String, String> hashMap = new HashMap<>();
    DatabaseHandler databaseHandler;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(PrescriptionListView.this);
        setContentView(R.layout.activity_symptoms_list_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.title_activity_precription_list_view));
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

        //BindVariables
        submitButton = (Button) findViewById(R.id.submitButton);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        // The whole prescription list is loaded from the local database each time the activity is
        // created.
        list = databaseHandler.getPrescriptionList();

        //Sort the Prescription List
        AppUtils.sortPrescriptionList(list);
        // This is a shallow copy taken after sorting, so it holds the same Prescription objects as
        // list. Submit therefore sees their isSelected flags, while later changes to list's
        // membership do not change what it walks.
        final List<Prescription> allPrescriptions = new ArrayList<>(list);

        // Create List Prescription Item
        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewSym);
        recyclerView.setHasFixedSize(true);
        mAdapter = new CustomPrescriptionAdapter(list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);


        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap only reads the element and takes no action.
                Prescription presc = list.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        mAdapter.notifyDataSetChanged();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection flags are read from every prescription, also those an active filter
                // hides.
                for (int i = 0; i < allPrescriptions.size(); i++) {
                    Prescription prescription = allPrescriptions.get(i);
                    if (prescription.isSelected()) {
                        // A fresh map per selection keeps each row separate in array.
                        hashMap = new HashMap<>();
                        Log.d("arrayin", "" + prescription.getMedicineID());
                        // These are the same keys PresListView reads, without totalquantity.
                        hashMap.put("presid", prescription.getPrescriptionID());
                        hashMap.put("presname", prescription.getPrescriptionName());
                        hashMap.put("quantity", prescription.getQuantity());
                        hashMap.put("measurement", prescription.getMeasurement());
                        hashMap.put("medicineid", prescription.getMedicineID());
                        // There is no duplicate check here, so each selected prescription adds
                        // exactly one row; with none selected an empty list is returned.
                        array.add(hashMap);
                        Log.d("arrayin", "" + array);
                    }
                }
                Intent intent = new Intent();
                Log.d("PresArrayList", "" + array);
                intent.putExtra("prescription", array);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        // The search_menu_item entry must provide a SearchView as its action view, or the listener
        // setup below fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_menu_item));
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.LEFT);
        searchView.setLayoutParams(layoutParams);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView; filtering happens on
                // each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter filters on any text; an empty query restores the full list.
                if (mAdapter != null) {
                    Log.d("query", "" + newText);
                    mAdapter.filter(newText);
                }
                return false;
            }
        });
        return true;
    }
}
