package app.auth.callback;

import app.net.http.HttpResponse;
import app.net.http.requests.FormRequest;

import com.app.garmeza.authentication.SignIn;

import java.util.HashMap;
import java.util.Map;

public class MobileCheckRequest extends FormRequest {
    public final SignIn signIn;
    public final String mobile;

    public MobileCheckRequest(SignIn signIn, int method, String url,
                                 HttpResponse.SuccessHandler listener, HttpResponse.FailureHandler errorListener,
                                 String mobile) {
        super(method, url, listener, errorListener);
        this.signIn = signIn;
        this.mobile = mobile;
    }

    @Override
    public Map<String, String> getFormParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Mobile", mobile);
        return params;
    }
}
