/*
 * Builds the Inventory menu tab with two horizontal rows, one for treatment stock and one for AI
 * stock, each gated by its own static flag on BaseActivity. When a flag is set, that row's entries
 * are filled and its wrapping LinearLayout is switched to VISIBLE. When it is not set, the list
 * stays empty and the container keeps the visibility given by the layout. Each row gets its own
 * HorizontalListAdapter with a distinct section label.
 */
package com.ixtatro.sanjeevani.menutabs.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.HorizontalListAdapter;
import com.ixtatro.sanjeevani.treatment.BaseActivity;

import java.util.ArrayList;

public class InventoryFragment extends Fragment {

    /**
     * Containers for the two rows, kept as fields and assigned in onCreateView; the code here only
     * ever makes them visible and never hides them.
     */
    LinearLayout ll_aiInventory, ll_trInventory;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invetory, container, false);

        TextView tv_aiInventory = (TextView) view.findViewById(R.id.tv_aiInventory);
        TextView tv_treatmentInventory = (TextView) view.findViewById(R.id.tv_treatmentInventory);
        RecyclerView recyclerView_treatmentInventory = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView recyclerView_AiInventory = (RecyclerView) view.findViewById(R.id.recycler_view2);
        ll_aiInventory = (LinearLayout) view.findViewById(R.id.ll_aiInventory);
        ll_trInventory = (LinearLayout) view.findViewById(R.id.ll_trInventory);

        recyclerView_treatmentInventory.setHasFixedSize(true);
        recyclerView_AiInventory.setHasFixedSize(true);

        // Two separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager treatmentLayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager aiLayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_treatmentInventory.setLayoutManager(treatmentLayoutmanager);
        recyclerView_AiInventory.setLayoutManager(aiLayoutmanager);

        ArrayList<Integer> treatment_icon = new ArrayList<>();
        ArrayList<String> treatment_text = new ArrayList<>();
        // All four treatment entries are added together or not at all; the visibility call between
        // the third and fourth additions has no effect on the order of the lists.
        if (BaseActivity.menu_treatmentInventory) {
            treatment_text.add("Stock Balance");
            treatment_icon.add(R.drawable.ic_medicin);
            treatment_text.add("Received Stock");
            treatment_icon.add(R.drawable.received_stock);
            treatment_text.add("Stock Wastage");
            treatment_icon.add(R.drawable.ic_wastage);
            ll_trInventory.setVisibility(View.VISIBLE);
            treatment_text.add("RoInventory Report");
            treatment_icon.add(R.drawable.inventory);
        }

        ArrayList<Integer> ai_Icons = new ArrayList<>();
        ArrayList<String> ai_text = new ArrayList<>();
        if(BaseActivity.menu_aIInventory){
            ai_text.add("AI Stock");
            ai_Icons.add(R.drawable.ic_medicin);
            ll_aiInventory.setVisibility(View.VISIBLE);
        }

        // The treatment list goes to R.id.recycler_view and the AI list to R.id.recycler_view2;
        // both adapters are created even when their lists are empty.
        HorizontalListAdapter treatmentAdapter = new HorizontalListAdapter(getActivity(), treatment_text, treatment_icon, "Treatment Inventory");
        HorizontalListAdapter aiAdapter = new HorizontalListAdapter(getActivity(), ai_text, ai_Icons, "AI Inventory");
        recyclerView_treatmentInventory.setAdapter(treatmentAdapter);
        recyclerView_AiInventory.setAdapter(aiAdapter);
        return view;
    }
}
