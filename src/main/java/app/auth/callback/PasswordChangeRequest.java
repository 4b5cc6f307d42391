package app.auth.callback;

import app.net.http.HttpResponse;
import app.net.http.requests.FormRequest;

import com.app.garmeza.authentication.Forgot_pass_otp;

import java.util.HashMap;
import java.util.Map;

public class PasswordChangeRequest extends FormRequest {
    public final Forgot_pass_otp activity;
    public final String mobile;
    public final String password;

    public PasswordChangeRequest(Forgot_pass_otp activity, int method, String url,
                                 HttpResponse.SuccessHandler listener, HttpResponse.FailureHandler errorListener,
                                 String mobile, String password) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public Map<String, String> getFormParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        return params;
    }
}
