package app.auth.callback;

import app.net.http.HttpError;
import app.net.http.HttpResponse;

import com.app.garmeza.authentication.Forgot_pass_otp;

public class PasswordChangeErrorListener implements HttpResponse.FailureHandler {
    public final Forgot_pass_otp activity;

    public PasswordChangeErrorListener(Forgot_pass_otp activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpError error) {
        String errorMsg = error.getMessage();
        activity.progressDialog.dismiss();
    }
}
