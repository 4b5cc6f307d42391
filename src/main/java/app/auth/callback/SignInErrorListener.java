/*
 * Volley error callback for requests made from SignIn. It closes the sign-in progress dialog and
 * shows one generic retry toast, whatever the VolleyError contains.
 */
package app.auth.callback;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.app.garmeza.authentication.SignIn;

public class SignInErrorListener implements Response.ErrorListener {
    public final SignIn signIn;

    public SignInErrorListener(SignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorMsg = error.getMessage();
        signIn.progressDialog.dismiss();
        Toast.makeText(signIn, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
    }
}
