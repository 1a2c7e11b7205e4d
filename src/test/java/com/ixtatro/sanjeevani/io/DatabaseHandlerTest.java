/*
 * Checks DatabaseHandler on a fresh Robolectric application. One test checks that the prebuilt
 * data is readable: API URLs, configuration settings and the menus of each role. The other writes
 * a ticket with its symptoms and reads them back by status and ticket id. Each test builds its own
 * handler on the runtime application.
 */
package com.ixtatro.sanjeevani.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer: the prebuilt database on a fresh app, and the ticket tables the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void freshAppCopiesThePrebuiltDatabase() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

        // The Login URL points at localhost on TestSupport.PORT, so the app's calls reach the test
        // server.
        assertEquals("http://localhost:" + com.ixtatro.sanjeevani.TestSupport.PORT + "/api/Login", db.getApiDetails("Login").getApiUrl());
        assertEquals("0", db.getConfiguration("OTP").getActive());
        // An unknown setting gives an object whose active value is "", not null.
        assertEquals("", db.getConfiguration("NO_SUCH_SETTING").getActive());

        // a role of two parts gets the menus of both
        List<String> menus = new ArrayList<>();
        for (MenuItemModel item : db.getMenuItems("Doctor/AI Doctor")) {
            menus.add(item.getMenuName() + ":" + item.getSubMenuName());
        }
        assertTrue(menus.contains("Treatment:Dashboard"));
        assertTrue(menus.contains("AI:AIFeedback"));
        assertTrue(db.getMenuItems("Director").size() > 0);
        // An unknown role gets an empty menu list rather than an error.
        assertEquals(0, db.getMenuItems("Nobody").size());
    }

    @Test
    public void ticketIsReadBackWithItsSymptoms() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        Ticket ticket = new Ticket();
        ticket.setTicketID("T1");
        ticket.setFarmerName("Farmer One");
        ticket.setStatusName("Open");
        ticket.setTicketActive("1");
        db.addTicket(ticket);
        db.addSymptomsForTicket(new Symptom("1", "Fever", "T1"));
        db.addSymptomsForTicket(new Symptom("2", "Cough", "T1"));

        // All five status filters are set to "Open" and the active flag to "1", which matches the
        // stored ticket; asking for "0" matches nothing because the ticket was stored as active
        // "1".
        List<Ticket> open = db.getTicket("Open", "Open", "Open", "Open", "Open", "1");
        assertEquals(1, open.size());
        assertEquals("Farmer One", open.get(0).getFarmerName());
        assertEquals(0, db.getTicket("Open", "Open", "Open", "Open", "Open", "0").size());
        List<Symptom> symptoms = db.getTicketSymptoms("T1");
        assertEquals(2, symptoms.size());
        // The test expects the symptoms back in the order they were added, so Cough is at index 1.
        assertEquals("Cough", symptoms.get(1).getALLSymptomsName());
    }
}
