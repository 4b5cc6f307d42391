/*
 * Volley string request that sends one mobile number as a form parameter. Volley reads getParams
 * when it builds the request body, so the number given to the constructor is the value the server
 * receives.
 */
package app.auth.callback;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.app.garmeza.authentication.SignIn;

import java.util.HashMap;
import java.util.Map;

public class MobileCheckRequest extends StringRequest {
    public final SignIn signIn;
    public final String mobile;

    public MobileCheckRequest(SignIn signIn, int method, String url,
                                 Response.Listener<String> listener, Response.ErrorListener errorListener,
                                 String mobile) {
        super(method, url, listener, errorListener);
        this.signIn = signIn;
        this.mobile = mobile;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The key is spelled "Mobile" with a capital M, and the server matches it by exact name.
        params.put("Mobile", mobile);
        return params;
    }
}
