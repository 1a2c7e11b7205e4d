/*
 * Shows stored advice entries as a searchable checkbox list and returns the ticked ones to the
 * activity that started it. onCreate loads the entries from DatabaseHandler, sorts them, and hands
 * the same list object to CustomAdviceAdapter. That adapter flips an entry's selected flag on each
 * tap and narrows that list in place as the search text changes. The submit button scans a
 * separate unfiltered copy, turns each selected entry into a map of id and name, and finishes with
 * RESULT_OK and those maps under the extra "advice".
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.Advice;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdviceListView extends AppCompatActivity {

    private RecyclerView recyclerView;
    private CustomAdviceAdapter mAdapter;

    private Button submitButton;
    private DatabaseHandler databaseHandler;
    private List<Advice> list =new ArrayList<>();

    private HashMap<String, String> hashMap;
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Collects one map per selected entry; the whole list is sent back as the result extra.
     */
    private ArrayList<HashMap> array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so any theme it sets is in place when the layout is
        // inflated.
        AppUtils.applyTheme(this);

        setContentView(R.layout.activity_symptoms_list_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolBarTitle.setText(getResources().getString(R.string.title_activity_advice_list_view));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden because the toolbar_title TextView shows it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here without setResult hands the caller RESULT_CANCELED and no advice.
                AdviceListView.this.finish();
            }
        });

        submitButton = (Button) findViewById(R.id.submitButton);

        databaseHandler = new DatabaseHandler(getApplicationContext());

        list = databaseHandler.getAdviceList();
        AppUtils.sortAdvice(list);
        // Copied after sorting but before the adapter can filter list. It holds the same Advice
        // objects, so flags set through the adapter are seen here.
        final List<Advice> allAdvice = new ArrayList<>(list);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewSym);
        recyclerView.setHasFixedSize(true);

        // The adapter keeps this exact list object and filters it in place, so list always holds
        // the adapter's current rows in order, which list.get(position) in the touch listener
        // relies on.
        mAdapter = new CustomAdviceAdapter(list);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                final Advice model = list.get(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        mAdapter.notifyDataSetChanged();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is examined, so items hidden by an active filter are still returned
                // if they were selected.
                for (int i = 0; i < allAdvice.size(); i++) {
                    Advice advice = allAdvice.get(i);
                    if (advice.isSelected() == true) {
                        // A fresh map per entry is needed; reusing one would leave every element
                        // of array pointing at the last entry's values.
                        hashMap = new HashMap<>();
                        hashMap.put("adviceid", advice.getAdviceID());
                        hashMap.put("advicename", advice.getAdviceName());
                        array.add(hashMap);
                        Log.d("arrayin", "" + array);
                    }
                }
                Intent intent = new Intent();
                Log.d("symptomArrayList", "" + array);
                // ArrayList is Serializable, so this uses putExtra(String, Serializable); the
                // caller gets a list of maps keyed "adviceid" and "advicename".
                intent.putExtra("advice", array);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.search_menu_item);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.LEFT));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView handle submit in its default way; filtering
                // already happens on each text change.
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
        // Returning true makes the inflated menu show.
        return true;
    }
}
