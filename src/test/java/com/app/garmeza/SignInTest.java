/*
 * Checks the sign-in screen against a registered account. A right pair stores the user and opens
 * MainActivity, bad input is refused on the device, and a wrong pair or a server error only shows
 * a toast. signIn opens a fresh SignIn and submits a mobile and password. Responses arrive
 * asynchronously, so checks after a request wait with waitUntil or started() rather than reading
 * at once. RegisterTest reuses type, started and code.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import backend.BackendStub;

import com.app.garmeza.authentication.SignIn;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void rightPairStoresTheUserAndOpensTheMainScreen() throws Exception {
        register("9876543210", "secret1");
        SignIn screen = signIn("9876543210", "secret1");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("Login Successfully", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = screen.getSharedPreferences("prefMain", Context.MODE_PRIVATE);
        assertEquals("9876543210", prefs.getString("RegId", null));
        assertTrue(prefs.getBoolean("IsLogin", false));
    }

    @Test
    public void badInputAndWrongPairToastAndStaySignedOut() throws Exception {
        register("9876543210", "secret1");
        signIn("987654321", "secret1");
        assertEquals("Please Enter 10 Digit Number", ShadowToast.getTextOfLatestToast());
        SignIn screen = signIn("9876543210", "secre");
        assertEquals("Please Enter PassWord At Least 6 Digit Long", ShadowToast.getTextOfLatestToast());
        // Neither bad input opened a progress dialog, so both were refused before any request.
        assertNull(ShadowDialog.getLatestDialog());

        type(screen, R.id.signin_password, "secret2");
        screen.findViewById(R.id.signin_button).performClick();
        // A well-formed but wrong password reaches the server, which refuses the pair.
        waitUntil(() -> ShadowToast.showedToast("Mobile number or password incorrect"));
        assertFalse(screen.progressDialog.isShowing());
        assertNull(nextStarted());
        // A failed sign-in must leave no stored RegId.
        assertNull(screen.getSharedPreferences("prefMain", Context.MODE_PRIVATE).getString("RegId", null));
    }

    @Test
    public void aServerErrorClosesTheDialogAndToasts() throws Exception {
        register("9876543210", "secret1");
        BackendStub.unavailable();
        SignIn screen = signIn("9876543210", "secret1");
        waitUntil(() -> !screen.progressDialog.isShowing());
        assertEquals("Something Went Wrong, Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    static SignIn signIn(String mobile, String password) {
        SignIn screen = start(SignIn.class, null);
        type(screen, R.id.sign_number, mobile);
        type(screen, R.id.signin_password, password);
        screen.findViewById(R.id.signin_button).performClick();
        return screen;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits for the next activity the app starts and takes it. */
    static Intent started() throws InterruptedException {
        // Peeking leaves the intent in place, so nextStarted can still return it once it appears.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** The latest code the phone-auth stand-in sent, as the phone would receive it. */
    static String code() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("PhoneAuthStub");
        String msg = sent.get(sent.size() - 1).msg;
        // The log message ends with the code, as in "SMS to 9876543210: verification code 042137",
        // so the last six characters give 042137. With no logged code, get(-1) throws
        // IndexOutOfBoundsException.
        return msg.substring(msg.length() - 6);
    }
}
