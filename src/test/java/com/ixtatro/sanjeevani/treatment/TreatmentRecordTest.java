/*
 * Records treatments on appointed tickets through TreatmentDetailActivity and checks what the test
 * server receives and what the local database keeps. Features are switched on with turnOn, and
 * seeded rows are changed with direct ContentValues updates before the form opens, since the form
 * reads them when it is built. pick drives each picker activity that the form starts for a result
 * and hands that result back to the form. dose drives the dosage dialog inside the dosage picker.
 * Observations dialogs and OTP records are checked as the configuration asks for them.
 */
package com.ixtatro.sanjeevani.treatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.TestSupport;
import com.ixtatro.sanjeevani.adapters.DiseaseListView;
import com.ixtatro.sanjeevani.adapters.PresListView;
import com.ixtatro.sanjeevani.adapters.PrescriptionListView;
import com.ixtatro.sanjeevani.io.CattleDetails;
import com.ixtatro.sanjeevani.io.SharedPreference;
import com.ixtatro.sanjeevani.io.Symptom;
import com.ixtatro.sanjeevani.ui.ConfigActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recording a treatment on an appointed ticket: TreatmentDetailActivity, its pickers and what the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class TreatmentRecordTest extends TreatmentScreens {

    /** Turns a setting of the app's configuration table on, as the server's configuration would. */
    void turnOn(String configuration) {
        // update sets active to "1" on each row whose configuration column matches; a name with no
        // row changes nothing and raises no error.
        ContentValues on = new ContentValues();
        on.put("active", "1");
        db.getWritableDatabase().update("app_Configurables", on, "configuration=?", new String[]{configuration});
    }

    /** Taps a medicine in the dosage editor and enters its total dose in the dialog that opens. */
    static void dose(View list, String medicine, int total, String value) {
        // tap asserts that exactly one row shows the medicine, so the latest dialog is the dosage
        // dialog that tap opened. total is the id of its total field, which differs between the
        // treatment list and the prescription list.
        tap((RecyclerView) list, medicine);
        Dialog dosage = ShadowDialog.getLatestDialog();
        ((TextView) dosage.findViewById(total)).setText(value);
        dosage.findViewById(R.id.submit).performClick();
    }

    @Test
    public void closingATicketSendsTheRecordAndDeductsTheMedicines() throws Exception {
        home("doc1", "doc1pass");
        // the initial load keeps the weight only on the ticket's treatment rows (its addTicket drops
        // it), so the ticket row gets the 300 kg here, as a loader that handed it on would store it
        ContentValues weight = new ContentValues();
        // The doctor table row for ticket 1002 must be updated before treatmentForm, because the
        // form shows the weight it reads when it opens.
        weight.put("cattleweight", "300");
        db.getWritableDatabase().update("doctor", weight, "ticket_id=?", new String[]{"1002"});
        TreatmentDetailActivity form = treatmentForm("1002");
        // The weight field is filled from the ticket row.
        assertEquals("300", TestSupport.text(form, R.id.weight));

        // the status stays at its first choice, Closed; two diseases bring both their treatments,
        // Meloxicam (Mastitis) and Oxytetracycline (HS), into the dosage editor
        pick(form, R.id.changeDisease, DiseaseListView.class, p -> {
            // tap goes through touch events, so both the row listener and the check box see the
            // pick.
            tap((RecyclerView) p.findViewById(R.id.recyclerviewSym), "Mastitis");
            // a search that hides Mastitis leaves it picked
            search(p, "Haem");
            tap((RecyclerView) p.findViewById(R.id.recyclerviewSym), "Haemorrhagic Septicaemia");
        });
        // The prescription picker adds Calcium gel alongside the disease treatments.
        pick(form, R.id.changePrescription, PrescriptionListView.class,
                p -> tap((RecyclerView) p.findViewById(R.id.recyclerviewSym), "Calcium gel"));
        pick(form, R.id.dosagebutton, PresListView.class, p -> {
            // Only Oxytetracycline and Calcium gel get entered totals; Meloxicam keeps the
            // quantity the editor gave it.
            dose(p.findViewById(R.id.recyclerviewTreat), "Oxytetracycline injection", R.id.total_treatment_dosage, "12");
            dose(p.findViewById(R.id.recyclerviewPres), "Calcium gel", R.id.total_dosage, "5");
        });
        form.findViewById(R.id.radio).performClick();
        form.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(form::isFinishing);

        JSONObject ticket = new JSONObject(TestSupport.server("ticket?id=1002"));
        // The server gets the Closed status code "04" and the level SL, while the local row is
        // named Closed.
        assertEquals("04", ticket.getString("status"));
        assertEquals("SL", ticket.getString("level"));
        assertEquals("Closed", db.getTicket("1002").getStatusName());
        // 100 - 12 Oxytetracycline, 30 - 5 Calcium gel; Meloxicam, left as it was in the dosage
        // editor, goes with its quantity (0.025)
        assertEquals("88.0", db.getMedicine("1").getQuantity());
        assertEquals("49.975", db.getMedicine("2").getQuantity());
        assertEquals("25.0", db.getMedicine("4").getQuantity());
        // The server's stock for doc1 is keyed by medicine id under "Medicines" and is compared as
        // doubles with a 0.001 tolerance.
        JSONObject stock = new JSONObject(TestSupport.server("stock?user=doc1")).getJSONObject("Medicines");
        assertEquals(88, stock.getDouble("1"), 0.001);
        assertEquals(49.975, stock.getDouble("2"), 0.001);
        assertEquals(25, stock.getDouble("4"), 0.001);
    }

    @Test
    public void closingNeedsTheRightPdsCode() throws Exception {
        home("doc1", "doc1pass");
        // With OTP on, closing needs the PDS code the test server holds for the ticket.
        turnOn("OTP");
        TreatmentDetailActivity form = treatmentForm("1002");
        TestSupport.type(form, R.id.weight, "300");
        form.findViewById(R.id.recyclerviewDBdisease).performClick();
        form.findViewById(R.id.submitbutton).performClick();
        // An empty code and a wrong code each get their own toast, and the form stays open until
        // the code matches.
        assertEquals("Please enter PDS code", ShadowToast.getTextOfLatestToast());
        TestSupport.type(form, R.id.otp, "1111");
        form.findViewById(R.id.submitbutton).performClick();
        assertEquals("Please Enter Correct PDS code", ShadowToast.getTextOfLatestToast());

        TestSupport.type(form, R.id.otp, "7310");
        form.findViewById(R.id.submitbutton).performClick();
        TestSupport.await(form::isFinishing);
        assertEquals("04", new JSONObject(TestSupport.server("ticket?id=1002")).getString("status"));
    }

    @Test
    public void missingChoicesAreRefused() throws Exception {
        home("doc1", "doc1pass");
        // With VACCINATION_PRETREATMENT on, opening ticket 1008's form opens an observations
        // dialog first.
        turnOn("VACCINATION_PRETREATMENT");
        // masters without eye colours and without the statuses a visit can end in
        ContentValues renamed = new ContentValues();
        renamed.put("dataname", "EyeColour");
        // Renaming the ColorOfEyes master rows leaves the observations dialog with no eye colours
        // to choose.
        db.getWritableDatabase().update("precollectedata", renamed, "dataname=?", new String[]{"ColorOfEyes"});
        // Deleting the end statuses leaves the status choice empty, so submit has nothing to send.
        db.getWritableDatabase().delete("status", "status_name in (?,?,?)", new String[]{"Closed", "Not Treated", "Not Visited"});

        TreatmentDetailActivity form = treatmentForm("1008");
        AlertDialog observations = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) observations.findViewById(R.id.temperature)).setText("101.5");
        observations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's posted check run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter Congestion of Eyes", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.submitbutton).performClick();
        // The refusal uses the prompt_treatstatus toast.
        assertEquals(form.getString(R.string.prompt_treatstatus), ShadowToast.getTextOfLatestToast());
        // Nothing was posted to the server, and the form stays open.
        assertEquals("[]", TestSupport.server("records?kind=pretreatment"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void preTreatmentDataAndTheOtpArePosted() throws Exception {
        home("doc1", "doc1pass");
        turnOn("VACCINATION_PRETREATMENT");
        turnOn("OTP");
        TreatmentDetailActivity form = treatmentForm("1008");
        AlertDialog observations = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) observations.findViewById(R.id.temperature)).setText("101.5");
        // Colour position 1 is "Dark" and routine position 2 is "Hard", as the posted record
        // shows.
        choose(observations.findViewById(R.id.feasescolor), 1);
        choose(observations.findViewById(R.id.feasesroutine), 2);
        observations.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the observations also sends an OTP, and the test waits until the server has
        // recorded it.
        TestSupport.await(() -> TestSupport.server("records?kind=otp").contains("3145"));

        JSONObject sent = new JSONArray(TestSupport.server("records?kind=pretreatment")).getJSONObject(0);
        assertEquals("Dark", sent.getString("ColorOfFeaces"));
        assertEquals("Hard", sent.getString("RoutineFeaces"));
        // The same observations are kept locally for ticket 1008.
        CattleDetails kept = db.getCollectedDetails("1008");
        assertEquals("Dark", kept.getFeasesColor());
        assertEquals("Hard", kept.getFeasesRoutine());

        // "Gen OTP" sends the farmer the code again
        form.findViewById(R.id.genOtp).performClick();
        // Each press adds one OTP record, so two records mean the code was sent again.
        TestSupport.await(() -> new JSONArray(TestSupport.server("records?kind=otp")).length() == 2);
    }

    @Test
    public void aWormSymptomMakesTheVisitADeworming() throws Exception {
        home("doc1", "doc1pass");
        // DEWORMING_PRETREATMENT decides the observations asked for when a worm symptom is
        // present.
        turnOn("DEWORMING_PRETREATMENT");
        // 1008 (five cattle) has a worm symptom listed before another one
        db.getWritableDatabase().delete("ticket_symptoms", "ticket_id=?", new String[]{"1008"});
        db.addSymptomsForTicket(new Symptom("5", "Worm infestation", "1008"));
        db.addSymptomsForTicket(new Symptom("6", "Vaccination due", "1008"));
        treatmentForm("1008");
        // the deworming observations are asked for
        Dialog observations = ShadowDialog.getLatestDialog();
        // The dialog must exist and carry a temperature field.
        assertNotNull(observations);
        assertNotNull(observations.findViewById(R.id.temperature));
    }

    @Test
    public void paravetCallGoesThroughTheDidNumberAndIsLogged() throws Exception {
        // The paravet role has the drawer entry for its settings.
        home("pv1", "pv1pass");
        ConfigActivity settings = drawer(R.id.nav_config, ConfigActivity.class);
        TestSupport.type(settings, R.id.paravetno1, "9000000011");
        TestSupport.type(settings, R.id.paravetno2, "9000000099");
        // Both paravet numbers are ten digits, so saveNumber accepts them.
        settings.findViewById(R.id.saveNumber).performClick();
        // nothing in the app writes the DID number the call reads; it is set here
        SharedPreference.saveString(settings, SharedPreference.DIDNUMBER, "18004190001");

        TreatmentDetailActivity form = treatmentForm("1008");
        // Clearing the started activities leaves the call intent as the next one.
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.callImageView).performClick();
        // The call dials the DID number rather than the farmer's number.
        assertEquals("tel:18004190001", shadowOf(form).getNextStartedActivity().getDataString());
        // Logging the call is asynchronous; the record must carry the first saved paravet number.
        TestSupport.await(() -> TestSupport.server("records?kind=did").contains("9000000011"));
        JSONObject call = new JSONArray(TestSupport.server("records?kind=did")).getJSONObject(0);
        // The record names the user who called and the number dialled.
        assertEquals("pv1", call.getString("UserName"));
        assertEquals("18004190001", call.getString("DIDNumber"));
    }
}
