/*
 * Handles a failed Volley request sent from the Otp_verify screen: it dismisses that activity's
 * progress dialog and shows a generic retry toast, so the activity's progressDialog must exist
 * before the request is sent.
 */
package app.auth.callback;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.app.garmeza.authentication.Otp_verify;

public class RegisterErrorListener implements Response.ErrorListener {
    public final Otp_verify activity;

    public RegisterErrorListener(Otp_verify activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
    }
}
