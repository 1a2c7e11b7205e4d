/*
 * Activity that lets the user pick diseases from the database and returns the picks to its caller.
 * It loads and sorts all diseases and shows them through CustomDiseaseAdapter. Tapping a row
 * toggles that disease's selected flag, and the search box text is fed to the adapter's filter. On
 * submit it collects each selected disease into a map of id and name and returns the list as the
 * result before finishing. The back arrow finishes with no result set.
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
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Disease;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiseaseListView extends AppCompatActivity {

    DatabaseHandler databaseHandler;
    private CustomDiseaseAdapter mAdapter;
    RecyclerView recyclerView;
    /**
     * Handed to the adapter and indexed by the tapped position in the touch listener.
     */
    List<Disease> list = new ArrayList<>();
    Button submitButton;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Result payload: one map per selected disease, keyed "diseaseid" and "diseasename".
     */
    ArrayList<HashMap> array = new ArrayList<>();
    HashMap<String, String> hashMap= new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        setContentView(R.layout.activity_symptoms_list_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView form_title = (TextView)findViewById(R.id.toolbar_title);
        form_title.setText(getResources().getString(R.string.title_activity_disease_list_view));

        setSupportActionBar(toolbar);

        // Enabling Up / Back navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // The up arrow closes the screen directly, without setResult, so the caller receives
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submitButton=(Button)findViewById(R.id.submitButton);

        databaseHandler=new DatabaseHandler(getApplicationContext());
        list = databaseHandler.getDisease();
        // Sorting happens before the copy below, so allDiseases has the same order as the list
        // first shown.
        AppUtils.sortDiseases(list);
        // The copy holds the same Disease objects as list, so flags set by taps are seen when
        // submit scans it.
        final List<Disease> allDiseases = new ArrayList<>(list);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewSym);
        // Tells RecyclerView that changes to the adapter's content do not change the view's own
        // size.
        recyclerView.setHasFixedSize(true);
        mAdapter = new CustomDiseaseAdapter(list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Tap handling is attached to the RecyclerView rather than to each row. position is the
        // touched row's adapter position, used to index list.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Disease s = list.get(position);
                    // Only the model flag changes; nothing here asks the adapter to rebind.
                    if (list.get(position).isSelected()){
                        list.get(position).setSelected(false);
                    }else {
                        list.get(position).setSelected(true);
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        mAdapter.notifyDataSetChanged();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every disease is checked for selection, also those an active filter hides.
                for (int i = 0; i < allDiseases.size(); i++) {
                    Disease disease = allDiseases.get(i);
                    if (disease.isSelected() == true) {

                        // A fresh map per disease is needed because array stores references.
                        // Reusing one map would leave every element showing the last disease.
                        hashMap = new HashMap<>();
                        hashMap.put("diseaseid",disease.getDiseaseID());
                        hashMap.put("diseasename",disease.getDiseaseName());
                        array.add(hashMap);
                        Log.d("arrayin",""+array);
                    }
                }
                Intent intent=new Intent();
                Log.d("symptomArrayList",""+array);
                // ArrayList and HashMap are Serializable, so the whole list travels in the Intent
                // as one extra under "ActivityResult".
                intent.putExtra("ActivityResult",array);
                setResult(Activity.RESULT_OK,intent);
                finish();//finishing activity
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem item = menu.findItem(R.id.search_menu_item);

        // Retrieve the SearchView
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Gravity LEFT places the search field at the start of the action bar.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Gravity.LEFT);
        searchView.setLayoutParams(layoutParams);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView take its default action on submit, since
                // filtering already happens on each change.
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

        // Returning true has the menu displayed.
        return true;
    }

}
