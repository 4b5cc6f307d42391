package app.auth.callback;

import app.net.http.HttpError;
import app.net.http.HttpResponse;

import com.app.garmeza.authentication.SignIn;

public class SignInErrorListener implements HttpResponse.FailureHandler {
    public final SignIn signIn;

    public SignInErrorListener(SignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onFailure(HttpError error) {
        String errorMsg = error.getMessage();
        signIn.progressDialog.dismiss();
    }
}
