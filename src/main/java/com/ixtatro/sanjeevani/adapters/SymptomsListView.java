/*
 * Lets the user tick symptoms from the locally stored list, with a toolbar search that narrows the
 * rows, and hands the ticked ones back as the activity result. onCreate loads and sorts the
 * symptoms from DatabaseHandler, keeps a full copy, and gives the list to CustomSymptomAdapter.
 * Every change in the search box goes to the adapter's filter. The submit button walks the full
 * copy rather than the shown rows, so the result covers every loaded symptom whatever the search
 * currently shows.
 */
package com.ixtatro.sanjeevani.adapters;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for picking symptoms from the local database. On submit it returns the picked ids and
 * names to the calling activity under "Symptom".
 */
public class SymptomsListView extends AppCompatActivity {

    private RecyclerView recyclerView;
    private CustomSymptomAdapter mAdapter;
    private Button submitButton;
    private DatabaseHandler databaseHandler;
    /**
     * Loaded and sorted in onCreate, then handed to CustomSymptomAdapter as the rows to show.
     */
    private List<Symptom> list = new ArrayList<>();
    /**
     * Result rows: one map per ticked symptom, with keys "symptomid" and "symptomname". It is
     * filled only in the submit handler.
     */
    private ArrayList<HashMap> array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_symptoms_list_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.title_activity_symptoms_list_view));
        setSupportActionBar(toolbar);
        // setSupportActionBar just above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by the navigation arrow sets no result, so the caller sees
                // RESULT_CANCELED and gets no "Symptom" extra.
                finish();
            }
        });

        submitButton = (Button) findViewById(R.id.submitButton);
        databaseHandler = new DatabaseHandler(getApplicationContext());
        list = databaseHandler.getAllSymptoms();
        // Sorting before the copy below gives the copy and the shown rows the same order, which is
        // also the order of the returned maps.
        AppUtils.sortSymptom(list);
        // A shallow copy that shares the Symptom objects, so ticks made through the adapter's rows
        // show up here. As its own ArrayList, it keeps the full loaded list whatever the adapter
        // does to list.
        final List<Symptom> allSymptoms = new ArrayList<>(list);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewSym);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's rows
        // change.
        recyclerView.setHasFixedSize(true);
        mAdapter = new CustomSymptomAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each row's check box marks its item selected; the list rows need no touch listener.
        recyclerView.setAdapter(mAdapter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with five symptoms loaded and the second and fourth ticked, two maps
                // are added in sorted order. With none ticked, the result is still RESULT_OK with
                // an empty list.
                for (Symptom symptom : allSymptoms) {
                    if (symptom.isSelected()) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("symptomid", symptom.getALLSymptomsID());
                        hashMap.put("symptomname", symptom.getALLSymptomsName());
                        array.add(hashMap);
                    }
                }
                Intent intent = new Intent();
                // ArrayList and HashMap are Serializable, so this goes through putExtra(String,
                // Serializable), and the caller reads it back by that type under "Symptom".
                intent.putExtra("Symptom", array);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.search_menu_item);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Gravity.LEFT is passed as the gravity of the search view's action-bar layout params,
        // which aligns it left in the toolbar.
        searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.LEFT));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's default handling; filtering
                // has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // As in the other pickers, an empty query restores the full list.
                mAdapter.filter(newText);
                return false;
            }
        });
        // Returning true makes the inflated search menu show.
        return true;
    }
}
