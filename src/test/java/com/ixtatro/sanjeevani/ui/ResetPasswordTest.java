/*
 * Robolectric tests of the reset-password screen as reached from the login screen's reset link,
 * with the app started through start() before each test. Each test opens the screen through the
 * link, fills its fields and presses submit. One test checks that a full, matching form closes the
 * screen, that the new password then logs in and that the old one is refused. The others check the
 * validation toasts in field order and the server's reply for an unknown user.
 */
package com.ixtatro.sanjeevani.ui;

import static com.ixtatro.sanjeevani.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixtatro.sanjeevani.R;
import com.ixtatro.sanjeevani.menutabs.activity.MainActivityTabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "Reset Password?" link of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * Kept so the expected validation toasts can be read from the same string resources the screen
     * uses.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = start();
    }

    /**
     * Fails the test unless the link's click starts ResetPasswordActivity. That screen is then
     * built from that very intent, so any extras it carries reach it.
     */
    private ResetPasswordActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.resetpassword).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
    }

    @Test
    public void newPasswordIsSetAndLogsIn() throws Exception {
        final ResetPasswordActivity reset = openFromLogin();
        type(reset, R.id.username, "doc2");
        type(reset, R.id.newpassword, "fresh1");
        type(reset, R.id.confirmpassword, "fresh1");
        reset.findViewById(R.id.submit).performClick();
        // The reset goes on after the click, so the test waits until the screen is finishing
        // before it logs in with the new password.
        await(reset::isFinishing);

        assertEquals(MainActivityTabs.class.getName(), login("doc2", "fresh1").getComponent().getClassName());

        // the old password no longer logs in
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.email, "doc2");
        type(again, R.id.password, "doc2pass");
        again.findViewById(R.id.email_sign_in_button).performClick();
        await(() -> ShadowToast.showedToast("Invalid user name or password"));
        // A refused login starts no activity, so this is null.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void incompleteOrUnequalFormsAreRefused() throws Exception {
        ResetPasswordActivity reset = openFromLogin();
        // The form is filled one field per step, so each toast is the first check that still
        // fails: username, new password, confirmation, then "fresh1" against "fresh2".
        reset.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.empty_username), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.username, "doc2");
        reset.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.empty_password), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.newpassword, "fresh1");
        reset.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.empty_confirm_password), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirmpassword, "fresh2");
        reset.findViewById(R.id.submit).performClick();
        assertEquals(app.getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }

    @Test
    public void unknownUserGetsTheServersMessage() throws Exception {
        final ResetPasswordActivity reset = openFromLogin();
        type(reset, R.id.username, "nobody");
        type(reset, R.id.newpassword, "x");
        type(reset, R.id.confirmpassword, "x");
        reset.findViewById(R.id.submit).performClick();
        // String.valueOf turns a missing toast into "null", so the condition stays false rather
        // than throwing until the server's message arrives.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("nobody"));
        assertFalse(reset.isFinishing());
    }
}
