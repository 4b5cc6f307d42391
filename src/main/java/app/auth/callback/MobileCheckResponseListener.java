/*
 * Handles the server's JSON reply to the mobile-number check started from SignIn. It closes
 * SignIn's progress dialog, then either opens Forgot_pass_otp with the number or shows a
 * not-registered toast. A body that is not JSON, or that lacks "success" or "message", goes to the
 * catch block.
 */
package app.auth.callback;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import com.app.garmeza.authentication.Forgot_pass_otp;
import com.app.garmeza.authentication.SignIn;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileCheckResponseListener implements Response.Listener<String> {
    public final SignIn signIn;
    public final String phoneNumber;

    public MobileCheckResponseListener(SignIn signIn, String phoneNumber) {
        this.signIn = signIn;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject obj = new JSONObject((String) response);
            boolean status = obj.getBoolean("success");
            String statusmsg = obj.getString("message");
            // This runs only after both fields parse, so on a parse failure the catch block must
            // close the dialog instead.
            signIn.progressDialog.dismiss();
            if (status) {
                Intent i = new Intent(signIn.getApplicationContext(), Forgot_pass_otp.class);
                // The number travels under the key "phoneno", so the OTP screen has to read that
                // exact key.
                i.putExtra("phoneno", phoneNumber);
                signIn.startActivity(i);

            } else {
                String msg = obj.getString("message");
                Toast.makeText(signIn, "Sorry This Number Is Not Registered.Please Check Mobile.", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            String error = e.getMessage();
            signIn.progressDialog.dismiss();
            Toast.makeText(signIn, error, Toast.LENGTH_SHORT).show();
        }
    }
}
