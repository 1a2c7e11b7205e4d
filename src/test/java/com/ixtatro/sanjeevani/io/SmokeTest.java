package com.ixtatro.sanjeevani.io;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void prebuilt() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHandler db = new DatabaseHandler(app);
        assertEquals("http://localhost:18080/api/Login", db.getApiDetails("Login").getApiUrl());
    }
}
