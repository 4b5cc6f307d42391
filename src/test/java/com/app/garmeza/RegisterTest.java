/*
 * Exercises sign-up through phone verification: the signup form leads to Otp_verify, whose code
 * check and server call decide whether the user gets registered. Each six-digit code is logged
 * under the tag PhoneAuthStub, and code() reads the latest one back so a test can type the right
 * code or a wrong one. otpFor opens the verify screen directly with the extras the form passes.
 * verify types a code, clicks and idles the main looper so that posted callbacks run.
 */
package com.app.garmeza;

import static com.app.garmeza.SignInTest.code;
import static com.app.garmeza.SignInTest.started;
import static com.app.garmeza.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStub;

import com.app.garmeza.authentication.Otp_verify;
import com.app.garmeza.authentication.SignIn;
import com.app.garmeza.authentication.Signup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    @Test
    public void formAndRightCodeRegisterThenSignIn() throws Exception {
        start(SignIn.class, null).findViewById(R.id.signup_button).performClick();
        Signup form = start(Signup.class, nextStarted());
        type(form, R.id.signup_name, "Asha");
        type(form, R.id.signup_number, "9876543210");
        type(form, R.id.signup_email, "asha@example.com");
        type(form, R.id.signup_password, "secret1");
        form.findViewById(R.id.signup_submit).performClick();
        Otp_verify otp = start(Otp_verify.class, nextStarted());
        assertEquals("9876543210", ((TextView) otp.findViewById(R.id.otp_number)).getText().toString());

        verify(otp, code());
        waitUntil(() -> ShadowToast.showedToast("Registration Succesfull , Please SignIn"));
        boolean registering = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The |= keeps the flag set once any shown dialog has had the title. String.valueOf
            // turns each CharSequence title into a String for the comparison.
            registering |= "Registering".equals(String.valueOf(shadowOf(d).getTitle()));
        }
        assertTrue(registering);
        assertFalse(otp.progressDialog.isShowing());
        assertEquals(SignIn.class.getName(), started().getComponent().getClassName());
        // Signing in with the new pair must succeed on the server, which shows the account was
        // stored.
        assertEquals("{\"Status\":\"Success\"}",
                post("https://offerhub.example/garmeza/login.php", "Mobile=9876543210&Password=secret1"));
    }

    @Test
    public void wrongCodeToastsAndAKnownNumberIsADuplicate() throws Exception {
        register("9876543210", "secret1");
        Otp_verify otp = otpFor("9876543210");
        // A five-digit code is refused on the field itself with an error, before any check against
        // the issued code.
        verify(otp, "12345");
        assertEquals("Wrong Otp.....", String.valueOf(((EditText) otp.findViewById(R.id.otppppppppppp)).getError()));
        String code = code();
        // The wrong code is 000000, or 000001 when the issued code happens to be 000000, so it
        // never matches.
        verify(otp, code.equals("000000") ? "000001" : "000000");
        waitUntil(() -> ShadowToast.showedToast("The verification code is invalid."));
        assertFalse(otp.progressDialog.isShowing());
        assertNull(nextStarted());

        // The right code passes verification, but register already stored this number, so a
        // duplicate is reported and SignIn opens.
        verify(otp, code);
        waitUntil(() -> ShadowToast.showedToast("Mobile number is already registerd"));
        assertEquals(SignIn.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void resendAfterTheCountAndChangeNumberGoesBack() throws Exception {
        Otp_verify otp = otpFor("9876543210");
        TextView resend = otp.findViewById(R.id.resend_otp);
        // Resend stays disabled for 60 seconds: at 59 it is still off, and one more second turns
        // it on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(resend.isEnabled());
        assertEquals("Resend OTP", resend.getText().toString());

        resend.performClick();
        assertEquals("OTP Resend Successfully", ShadowToast.getTextOfLatestToast());
        // Two codes were logged: the one sent when the screen opened and the resent one.
        assertEquals(2, ShadowLog.getLogsForTag("PhoneAuthStub").size());
        assertFalse(resend.isEnabled());

        otp.findViewById(R.id.change_number).performClick();
        // Change number only finishes the screen and starts nothing.
        assertTrue(otp.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void verifyBeforeTheCodeIsSentOrWithTheServerDownToasts() throws Exception {
        // Only create() runs here, and the test expects this click to come before the code-sent
        // callback, so verify is refused with a toast; idling below delivers the callback.
        Otp_verify otp = Robolectric.buildActivity(Otp_verify.class, new Intent().putExtra("sname", "Asha")
                .putExtra("phoneno", "9876543210").putExtra("semail", "asha@example.com")
                .putExtra("spassword", "secret2")).create().get();
        type(otp, R.id.otppppppppppp, "123456");
        otp.findViewById(R.id.verifyotp).performClick();
        assertEquals("OTP Not Sent Yet, Please Wait.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        BackendStub.unavailable();
        verify(otp, code());
        waitUntil(() -> ShadowToast.showedToast("Something Went Wrong, Please Try Again."));
        assertFalse(otp.progressDialog.isShowing());
        assertNull(nextStarted());
    }

    static Otp_verify otpFor(String mobile) {
        return start(Otp_verify.class, new Intent().putExtra("sname", "Asha").putExtra("phoneno", mobile)
                .putExtra("semail", "asha@example.com").putExtra("spassword", "secret2"));
    }

    static void verify(Otp_verify otp, String code) {
        type(otp, R.id.otppppppppppp, code);
        otp.findViewById(R.id.verifyotp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
