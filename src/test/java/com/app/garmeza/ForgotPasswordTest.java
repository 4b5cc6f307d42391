/*
 * Tests password reset. From SignIn, the forgot-password link passes the typed number to
 * Forgot_pass_otp. There, a correct code hides the code card and shows the new-password card, and
 * a valid new password is saved so that signing in with it reaches MainActivity. code() gives the
 * code Forgot_pass_otp accepts, as the wrong-code test relies on.
 */
package com.app.garmeza;

import static com.app.garmeza.SignInTest.code;
import static com.app.garmeza.SignInTest.signIn;
import static com.app.garmeza.SignInTest.started;
import static com.app.garmeza.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.garmeza.authentication.Forgot_pass_otp;
import com.app.garmeza.authentication.SignIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTest {

    @Test
    public void codeThenNewPasswordWhichThenSignsIn() throws Exception {
        register("9876543210", "secret1");
        SignIn signIn = start(SignIn.class, null);
        type(signIn, R.id.sign_number, "9876543210");
        signIn.findViewById(R.id.forgotpassword).performClick();
        // The forgot-password link passes the typed number as the phoneno extra; that same intent
        // is replayed into Forgot_pass_otp, so the screen starts as the app would start it.
        Intent intent = started();
        assertEquals("9876543210", intent.getStringExtra("phoneno"));
        Forgot_pass_otp reset = start(Forgot_pass_otp.class, intent);
        verify(reset, code());
        assertEquals(View.GONE, reset.findViewById(R.id.cardotp).getVisibility());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.cardpassword).getVisibility());

        type(reset, R.id.edt_pass, "newpass1");
        type(reset, R.id.edt_con_pass, "newpass1");
        reset.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowToast.showedToast("Password changed Successfully."));
        assertEquals(SignIn.class.getName(), started().getComponent().getClassName());
        signIn("9876543210", "newpass1");
        // Reaching MainActivity with newpass1 shows that the backend stored the new password, not
        // just that the success toast appeared.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void shortOrUnknownNumberToasts() throws Exception {
        SignIn signIn = start(SignIn.class, null);
        // Nine digits are refused with a toast before any progress dialog is shown.
        type(signIn, R.id.sign_number, "987654321");
        signIn.findViewById(R.id.forgotpassword).performClick();
        assertEquals("Please Enter 10 Digit Registerd Number", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.progressDialog.isShowing());
        // Ten digits, but never registered because startBackend reset the store, so the server
        // refuses the number and no screen is started.
        type(signIn, R.id.sign_number, "9876543210");
        signIn.findViewById(R.id.forgotpassword).performClick();
        waitUntil(() -> ShadowToast.showedToast("Sorry This Number Is Not Registered.Please Check Mobile."));
        assertFalse(signIn.progressDialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void wrongCodeAndBadPasswordsAreRefused() throws Exception {
        register("9876543210", "secret1");
        Forgot_pass_otp reset = start(Forgot_pass_otp.class, new Intent().putExtra("phoneno", "9876543210"));
        String code = code();
        // Picks a six-digit code that surely differs from the real one: if the real code is
        // 000000, 000001 is sent instead, otherwise 000000.
        verify(reset, code.equals("000000") ? "000001" : "000000");
        assertEquals("The verification code is invalid.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reset.findViewById(R.id.cardpassword).getVisibility());
        // The real code then opens the password card, which the submits below need.
        verify(reset, code);

        EditText pass = reset.findViewById(R.id.edt_pass);
        EditText confirm = reset.findViewById(R.id.edt_con_pass);
        // A single space is treated as an empty password, so the check ignores surrounding blanks;
        // "new12" has five characters and trips the six-character minimum.
        submit(reset, " ", "");
        assertEquals("Please Enter New PassWord.", String.valueOf(pass.getError()));
        submit(reset, "new12", "new12");
        assertEquals("Please Enter PassWord At Least 6 Digit Long", String.valueOf(pass.getError()));
        submit(reset, "newpass1", "");
        assertEquals("Please Enter Confirm Your PassWord.", String.valueOf(confirm.getError()));
        submit(reset, "newpass1", "newpass2");
        assertEquals("PassWord does not match", String.valueOf(confirm.getError()));
        // None of the refused submits leaves the progress dialog showing.
        assertFalse(reset.progressDialog.isShowing());
    }

    static void verify(Forgot_pass_otp reset, String code) {
        type(reset, R.id.forgot_otpp, code);
        reset.findViewById(R.id.otp_submit).performClick();
        // Runs whatever the click queued on the main looper before the caller checks which card is
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void submit(Forgot_pass_otp reset, String password, String confirm) {
        type(reset, R.id.edt_pass, password);
        type(reset, R.id.edt_con_pass, confirm);
        reset.findViewById(R.id.btn_submit).performClick();
    }
}
