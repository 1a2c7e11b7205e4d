/*
 * Lets the user review and set the total dosage of prescriptions and treatments handed in through
 * the launching intent, then returns both as lists of string maps. onCreate reads the
 * "Prescription" and "Treatment" extras into list and listTreat, shows each in its own
 * RecyclerView, and sends a row tap to the matching dosage dialog. Each dialog replaces the tapped
 * element of that shared list with a new object carrying the entered total, so the submit handler
 * sees every accepted edit. Submit turns both lists into HashMaps, puts them in a result intent as
 * "prescription" and "treatment" with RESULT_OK, and finishes.
 */
package com.ixtatro.sanjeevani.adapters;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.io.DatabaseHandler;
import com.ixtatro.sanjeevani.io.Prescription;
import com.ixtatro.sanjeevani.io.Treatment;
import com.ixtatro.sanjeevani.utils.AppUtils;
import com.ixtatro.sanjeevani.utils.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PresListView extends AppCompatActivity {

    RecyclerView recyclerView, treatRecyclerView;
    private CustomPresDosageAdapter mPresAdapter;
    private CustomTreatDosageAdapter mTreatAdapter;
    /**
     * Prescriptions being edited: replaced in onCreate by the list from the "Prescription" extra,
     * indexed by row position in the tap handler and dialog, and read by submit.
     */
    List<Prescription> list = new ArrayList<Prescription>();
    /**
     * Treatments being edited: filled from the "Treatment" extra and handled the same way as list.
     */
    List<Treatment> listTreat = new ArrayList<Treatment>();
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Result rows for prescriptions, one HashMap per prescription, sent back under the
     * "prescription" key.
     */
    ArrayList<HashMap> array = new ArrayList<>();
    /**
     * Result rows for treatments, sent back under the "treatment" key.
     */
    ArrayList<HashMap> arrayTreat = new ArrayList<>();
    HashMap<String, String> hashMap = new HashMap<>();
    HashMap<String, String> hashMapTreat = new HashMap<>();
    ArrayList<JSONObject> arraySelectedTreatMent = new ArrayList<JSONObject>();
    List<Prescription> listPrescription = new ArrayList<Prescription>();
    List<Treatment> listTreatment = new ArrayList<Treatment>();
    /**
     * Comes from the "TicketID" extra and stays null without extras; each dialog passes it into
     * the replacement Prescription or Treatment.
     */
    String ticketid;
    DatabaseHandler databaseHandler;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(PresListView.this);
        setContentView(R.layout.list_dosage_prestreat);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.title_activity_prestreat_list_view));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //Get the prescription details
        databaseHandler = new DatabaseHandler(getApplicationContext());
        submitButton = (Button) findViewById(R.id.submitButton);

        // With no extras both lists stay empty and ticketid stays null. When extras exist, both
        // the Treatment and Prescription values are dereferenced at once, so a caller that sends
        // extras must include both.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Treatment mValue = (Treatment) extras.get("Treatment");
            listTreat = mValue.getTreatmentList();
            Prescription mPresValue = (Prescription) extras.get("Prescription");
            list = mPresValue.getPrescriptionList();
            ticketid = extras.getString("TicketID");
            Log.i("ticketid", "" + ticketid);
        }
        // Create List Prescription Item
        recyclerView = (RecyclerView) findViewById(R.id.recyclerviewPres);
        recyclerView.setHasFixedSize(true);
        mPresAdapter = new CustomPresDosageAdapter(list);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mPresAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position is used directly as an index into list, so the rows must be in the
                // same order as list.
                Prescription presc = list.get(position);
                Toast.makeText(getApplicationContext(), presc.getPrescriptionName(), Toast.LENGTH_SHORT).show();
                // Opens the editor for the same index; the dialog writes its result back into list
                // at this position.
                ShowPresDosageDialog(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        mPresAdapter.notifyDataSetChanged();

        //Create the Treatment Items
        treatRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewTreat);
        treatRecyclerView.setHasFixedSize(true);
        mTreatAdapter = new CustomTreatDosageAdapter(listTreat);
        RecyclerView.LayoutManager treatLayoutManager = new LinearLayoutManager(getApplicationContext());
        treatRecyclerView.setLayoutManager(treatLayoutManager);
        treatRecyclerView.setItemAnimator(new DefaultItemAnimator());
        treatRecyclerView.setAdapter(mTreatAdapter);

        treatRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes listTreat, so the treatment rows must follow listTreat's
                // order.
                Treatment treat = listTreat.get(position);
                Toast.makeText(getApplicationContext(), treat.getTreatmentName(), Toast.LENGTH_SHORT).show();
                ShowTreatDosageDialog(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        mTreatAdapter.notifyDataSetChanged();


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each prescription becomes one map with six string entries.
                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Prescription pres = list.get(i);
                        hashMap = new HashMap<>();
                        hashMap.put("presid", pres.getPrescriptionID());
                        hashMap.put("presname", pres.getPrescriptionName());
                        hashMap.put("quantity", pres.getQuantity());
                        hashMap.put("measurement", pres.getMeasurement());
                        hashMap.put("medicineid", pres.getMedicineID());
                        hashMap.put("totalquantity", pres.getTotalQuantity());
                        // This replaces the totalquantity put just above. A missing total falls
                        // back to the prescribed quantity, so quantity "2" with no total gives
                        // totalquantity "2", and a total of "6" stays "6".
                        if (pres.getTotalQuantity() == null) {
                            hashMap.put("totalquantity", pres.getQuantity());
                        } else {
                            hashMap.put("totalquantity", pres.getTotalQuantity());
                        }
                        // HashMap equality compares entries, so a prescription whose six values
                        // all match an earlier row adds no second row.
                        if (!array.contains(hashMap)) {
                            array.add(hashMap);
                        }
                        Log.d("listPrescription", "" + list.get(i).getQuantity());
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        Prescription pres = list.get(i);
                        hashMap = new HashMap<>();
                        hashMap.put("presid", pres.getPrescriptionID());
                        hashMap.put("presname", pres.getPrescriptionName());
                        hashMap.put("quantity", pres.getQuantity());
                        hashMap.put("measurement", pres.getMeasurement());
                        hashMap.put("medicineid", pres.getMedicineID());
                        hashMap.put("totalquantity", pres.getTotalQuantity());
                        if (pres.getTotalQuantity() == null) {
                            hashMap.put("totalquantity", pres.getQuantity());
                        } else {
                            hashMap.put("totalquantity", pres.getTotalQuantity());
                        }
                        array.add(hashMap);
                        Log.d("totalQ", "" + list.get(i).getTotalQuantity());

                    }
                }

                // Treatments are converted the same way, except their measurement goes under the
                // key "measure" rather than "measurement", so the receiver must read each list
                // with its own key.
                if (listTreat.size() != 0) {
                    for (int i = 0; i < listTreat.size(); i++) {
                        Treatment treat = listTreat.get(i);
                        hashMapTreat = new HashMap<>();
                        hashMapTreat.put("treatid", treat.getTreatmentID());
                        hashMapTreat.put("treatname", treat.getTreatmentName());
                        hashMapTreat.put("quantity", treat.getQuantity());
                        hashMapTreat.put("measure", treat.getMeasurement());
                        hashMapTreat.put("medicineid", treat.getMedicineID());
                        hashMapTreat.put("totalquantity", treat.getTotalQuantity());
                        // As with prescriptions, a null total falls back to the treatment's
                        // quantity.
                        if (treat.getTotalQuantity() == null) {
                            hashMapTreat.put("totalquantity", treat.getQuantity());
                        } else {
                            hashMapTreat.put("totalquantity", treat.getTotalQuantity());
                        }
                        // A treatment map equal in every entry to one already in arrayTreat is
                        // skipped.
                        if (!arrayTreat.contains(hashMapTreat)) {
                            arrayTreat.add(hashMapTreat);
                        }

                    }
                } else {
                    for (int i = 0; i < listTreat.size(); i++) {
                        Treatment treat = listTreat.get(i);
                        hashMapTreat = new HashMap<>();
                        hashMapTreat.put("treatid", treat.getTreatmentID());
                        hashMapTreat.put("treatname", treat.getTreatmentName());
                        hashMapTreat.put("quantity", treat.getQuantity());
                        hashMapTreat.put("measure", treat.getMeasurement());
                        hashMapTreat.put("medicineid", treat.getMedicineID());
                        hashMapTreat.put("totalquantity", treat.getTotalQuantity());
                        if (treat.getTotalQuantity() == null) {
                            hashMapTreat.put("totalquantity", treat.getQuantity());
                        } else {
                            hashMapTreat.put("totalquantity", treat.getTotalQuantity());
                        }

                        arrayTreat.add(hashMapTreat);
                        Log.d("listTreat", "" + listTreat.get(i).getQuantity());

                    }
                }

                // The intent has no target; setResult hands it back to the activity that started
                // this one for a result.
                Intent intent = new Intent();

                Log.d("PresArrayList", "" + array);
                Log.d("TreatArrayList", "" + arrayTreat);

                // Both lists are ArrayLists of HashMaps, so they travel as Serializable extras
                // even when empty.
                intent.putExtra("prescription", array);
                intent.putExtra("treatment", arrayTreat);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Opens a modal editor for list[position]. It fills the views from that prescription and, on a
     * valid Submit, stores a new Prescription built from the dialog's id, name and measurement
     * views, the old quantity and medicine ID, and the entered total.
     */
    public void ShowPresDosageDialog(int position) {
        final Dialog dialog = new Dialog(PresListView.this);
        dialog.setContentView(R.layout.custom_alert_dosage_pres);
        dialog.setTitle("Enter Dosage...");
        // With cancel disabled, back presses and outside touches do not close the dialog; only
        // Cancel or an accepted Submit does.
        dialog.setCancelable(false);

        final TextView medicineid = (TextView) dialog.findViewById(R.id.medicineid);
        final TextView medicinename = (TextView) dialog.findViewById(R.id.medicinename);
        final TextView dosage = (TextView) dialog.findViewById(R.id.dosage);
        final TextView measurement = (TextView) dialog.findViewById(R.id.measurement);
        final TextView finaldosage = (TextView) dialog.findViewById(R.id.total_dosage);

        medicineid.setText(list.get(position).getPrescriptionID());
        medicinename.setText(list.get(position).getPrescriptionName());
        dosage.setText(list.get(position).getQuantity());
        measurement.setText(list.get(position).getMeasurement());
        // Shows any existing total, so reopening a row shows the last accepted value.
        finaldosage.setText(list.get(position).getTotalQuantity());

        Button submit = (Button) dialog.findViewById(R.id.submit);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("db prescription", " " + medicineid.getText().toString() + " " + medicinename.getText().toString() + " " + ticketid + " " + finaldosage.getText().toString() + " " + measurement.getText().toString() + " " + list.get(position).getMedicineID());

                // Only two inputs are rejected: empty text and a lone ".". Any other text, such as
                // "2.5", is stored as typed.
                if (finaldosage.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Dosage", Toast.LENGTH_SHORT).show();
                } else if (finaldosage.getText().toString().equals(".")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Dosage", Toast.LENGTH_SHORT).show();
                } else {
                    // If building the replacement throws, the trace is printed and the dialog
                    // still closes, leaving list[position] unchanged.
                    try {
                        // Quantity and medicine ID come from the current element, not from the
                        // dialog, so only the shown fields and the total can change.
                        list.set(position, new Prescription(medicineid.getText().toString(), medicinename.getText().toString(), ticketid, list.get(position).getQuantity(), measurement.getText().toString(), list.get(position).getMedicineID(), finaldosage.getText().toString(), "Online"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Treatment version of the dosage editor. It uses the custom_alert_dosage layout, reads its
     * total from total_treatment_dosage, and on a valid Submit replaces listTreat[position].
     */
    public void ShowTreatDosageDialog(int position) {
        final Dialog treatDialog = new Dialog(PresListView.this);
        treatDialog.setContentView(R.layout.custom_alert_dosage);
        treatDialog.setTitle("Enter Dosage...");
        // Only Cancel or an accepted Submit closes this dialog.
        treatDialog.setCancelable(false);

        final TextView medicineid = (TextView) treatDialog.findViewById(R.id.medicineid);
        final TextView medicinename = (TextView) treatDialog.findViewById(R.id.medicinename);
        final TextView dosage = (TextView) treatDialog.findViewById(R.id.dosage);
        final TextView measurement = (TextView) treatDialog.findViewById(R.id.measurement);
        final TextView finaldosage = (TextView) treatDialog.findViewById(R.id.total_treatment_dosage);

        medicineid.setText(listTreat.get(position).getTreatmentID());
        medicinename.setText(listTreat.get(position).getTreatmentName());
        dosage.setText(listTreat.get(position).getQuantity());
        measurement.setText(listTreat.get(position).getMeasurement());
        finaldosage.setText(listTreat.get(position).getTotalQuantity());
        Button submit = (Button) treatDialog.findViewById(R.id.submit);
        Button cancel = (Button) treatDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treatDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("db treatment", "" + medicineid.getText().toString() + " " + medicinename.getText().toString() + " " + ticketid + " " + finaldosage.getText().toString() + " " + measurement.getText().toString() + " " + listTreat.get(position).getMedicineID());

                // Same rule as for prescriptions: empty text or a lone "." is rejected, and
                // anything else is kept as typed.
                if (finaldosage.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Dosage", Toast.LENGTH_SHORT).show();
                } else if (finaldosage.getText().toString().equals(".")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Valid Dosage", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Any exception while building the replacement is printed, the dialog
                        // closes, and listTreat keeps its old element.
                        listTreat.set(position, new Treatment(medicineid.getText().toString(), medicinename.getText().toString(), ticketid, listTreat.get(position).getQuantity(), measurement.getText().toString(), listTreat.get(position).getMedicineID(), finaldosage.getText().toString(), "Online"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    treatDialog.dismiss();
                }
            }
        });
        treatDialog.show();
    }
}
