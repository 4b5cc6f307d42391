/*
 * Parses the server's JSON reply to a password change made on Forgot_pass_otp and closes that
 * screen's progress dialog. On success it shows a toast, opens SignIn and finishes the current
 * screen; on failure it toasts the server's message. Invalid JSON or missing fields go to the
 * catch block, which also closes the dialog.
 */
package app.auth.callback;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import com.app.garmeza.authentication.Forgot_pass_otp;
import com.app.garmeza.authentication.SignIn;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeResponseListener implements Response.Listener<String> {
    public final Forgot_pass_otp activity;

    public PasswordChangeResponseListener(Forgot_pass_otp activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject((String) response);
            boolean status = obj.getBoolean("success");
            String statusmsg = obj.getString("message");
            activity.progressDialog.dismiss();
            if (status) {
                Toast.makeText(activity, "Password changed Successfully.", Toast.LENGTH_SHORT)
                        .show();
                Intent i = new Intent(activity, SignIn.class);
                activity.startActivity(i);
                // Finishing removes the reset screen from the back stack, so pressing Back from
                // SignIn does not return to it.
                activity.finish();
            } else {
                String msg = obj.getString("message");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            String error = e.getMessage();
            activity.progressDialog.dismiss();
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }
}
