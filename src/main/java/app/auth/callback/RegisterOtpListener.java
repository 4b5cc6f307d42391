/*
 * Completion callback for the OTP check on Otp_verify during registration. On success it starts a
 * RegisterTask and also queues a RegisterRequest built from the screen's name, phone, email and
 * password. The request's listener reads the JSON "Status" field and opens SignIn with a cleared
 * task in either case, with a duplicate or a success toast. On OTP failure, or when the reply is
 * not valid JSON, it shows the error and closes the dialog.
 */
package app.auth.callback;

import android.content.Intent;
import android.widget.Toast;

import app.cloud.core.common.tasks.CompletionListener;
import app.cloud.core.common.tasks.PendingTask;
import app.cloud.identity.results.AuthOutcome;
import com.android.volley.Response;

import com.app.garmeza.authentication.Otp_verify;
import com.app.garmeza.authentication.SignIn;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOtpListener implements CompletionListener<AuthOutcome> {

    public final Otp_verify activity;

    public RegisterOtpListener(Otp_verify activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(PendingTask<AuthOutcome> task) {
        if (task.isSuccessful()) {
            activity.new RegisterTask().execute();
            Otp_verify.RegisterRequest Register_request = activity.new RegisterRequest(activity.name, activity.phoneNumber, activity.email, activity.password,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject res = new JSONObject((String) response);
                                // Only the exact string "Duplicate" takes this branch; any other
                                // Status value, including an empty one, counts as success. A
                                // missing Status field throws JSONException and goes to the catch
                                // block.
                                if (res.getString("Status").equals("Duplicate")) {
                                    // The literal 1 is the duration argument, the same value as
                                    // Toast.LENGTH_LONG.
                                    Toast.makeText(activity, "Mobile number is already registerd", 1).show();
                                    Intent i = new Intent(activity.getApplicationContext(), SignIn.class);
                                    // NEW_TASK combined with CLEAR_TASK empties the current task
                                    // before SignIn starts, so Back cannot reach the OTP or
                                    // registration screens.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    activity.startActivity(i);
                                    if (activity.progressDialog.isShowing()) {
                                        activity.progressDialog.dismiss();
                                    }
                                } else {
                                    Toast.makeText(activity, "Registration Succesfull , Please SignIn", 1).show();
                                    Intent i = new Intent(activity.getApplicationContext(), SignIn.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    activity.startActivity(i);
                                    if (activity.progressDialog.isShowing()) {
                                        activity.progressDialog.dismiss();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                activity.progressDialog.dismiss();
                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            // Nothing is sent until the request is added to the screen's queue; its listener runs
            // later, when Volley delivers the response.
            activity.requestQueue.add(Register_request);
        } else {
            Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
