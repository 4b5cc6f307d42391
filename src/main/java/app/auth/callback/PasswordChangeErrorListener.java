/*
 * Volley error callback for the password-change request on Forgot_pass_otp. It closes that
 * screen's progress dialog and shows the same generic retry toast whatever the error was.
 */
package app.auth.callback;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.app.garmeza.authentication.Forgot_pass_otp;

public class PasswordChangeErrorListener implements Response.ErrorListener {
    public final Forgot_pass_otp activity;

    public PasswordChangeErrorListener(Forgot_pass_otp activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg = error.getMessage();
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
    }
}
