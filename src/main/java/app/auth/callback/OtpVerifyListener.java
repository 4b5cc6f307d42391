/*
 * Completion callback for the OTP check on Forgot_pass_otp. On success it swaps the OTP card for
 * the password card and shows a toast; on failure it toasts the task's exception message.
 */
package app.auth.callback;

import android.view.View;
import android.widget.Toast;

import app.cloud.core.common.tasks.CompletionListener;
import app.cloud.core.common.tasks.PendingTask;
import app.cloud.identity.results.AuthOutcome;

import com.app.garmeza.authentication.Forgot_pass_otp;

public class OtpVerifyListener implements CompletionListener<AuthOutcome> {

    public final Forgot_pass_otp activity;

    public OtpVerifyListener(Forgot_pass_otp activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(PendingTask<AuthOutcome> task) {
        if (task.isSuccessful()) {
            activity.otpCard.setVisibility(View.GONE);
            activity.passwordCard.setVisibility(View.VISIBLE);
            Toast.makeText(activity, "OTP verified", Toast.LENGTH_SHORT).show();
            // Both branches dismiss the dialog only while it is showing, so an already-closed
            // dialog is left alone.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } else {
            Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
