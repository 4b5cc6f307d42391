/*
 * Volley string request that sends a mobile number and a new password as form fields; Volley reads
 * getParams when it builds the body. The Forgot_pass_otp screen is kept alongside them in a public
 * field.
 */
package app.auth.callback;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.app.garmeza.authentication.Forgot_pass_otp;

import java.util.HashMap;
import java.util.Map;

public class PasswordChangeRequest extends StringRequest {
    public final Forgot_pass_otp activity;
    public final String mobile;
    public final String password;

    public PasswordChangeRequest(Forgot_pass_otp activity, int method, String url,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener,
                                 String mobile, String password) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The keys here are lowercase "mobile" and "password", unlike the "Mobile" key that
        // MobileCheckRequest sends.
        params.put("mobile", mobile);
        params.put("password", password);
        return params;
    }
}
