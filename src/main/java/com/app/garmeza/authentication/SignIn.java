/*
 * Runs the sign-in screen. It accepts a 10-character mobile number and a password of at least 6
 * characters and posts them as form fields to the login endpoint. When the JSON reply's Status is
 * "Success", it stores the number under RegId and sets IsLogin in the prefMain preferences, then
 * opens MainActivity. The forgot-password link posts the typed number to the mobile-check endpoint
 * through MobileCheckRequest. Both paths share the progressDialog field, which is shown before
 * each request is queued.
 */
package com.app.garmeza.authentication;

import androidx.appcompat.app.AppCompatActivity;
import a.b.k.t;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.auth.callback.MobileCheckResponseListener;
import app.auth.callback.SignInErrorListener;
import app.auth.callback.MobileCheckRequest;

import com.app.garmeza.MainActivity;
import com.app.garmeza.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn extends AppCompatActivity {
    /**
     * Hold the last values read from the two inputs; getstarted and the forgot-password click both
     * overwrite mobile before using it.
     */
    public String mobile,password;
    public EditText numberInput,passwordInput;
    public TextView forgotPasswordView;
    public RequestQueue requestQueue;
    /**
     * Shared by both request paths: onCreate builds one for the forgot-password flow, and each
     * login attempt replaces it in LoginProgressTask.onPreExecute, so the login response handler
     * dismisses whichever instance was assigned last.
     */
    public ProgressDialog progressDialog;

    /**
     * Click handler for the sign-in button. The checks run in order and stop at the first failure,
     * so a 9-character number with a 3-character password reports only the number. Length is the
     * only check, so any 10 characters pass, digits or not.
     */
    public void getstarted(View view) {
        mobile=numberInput.getText().toString();
        password=passwordInput.getText().toString();
        if (mobile.length()!=10){
            Toast.makeText(SignIn.this,"Please Enter 10 Digit Number",Toast.LENGTH_SHORT).show();

        }else if(password.length()<6){
            Toast.makeText(SignIn.this,"Please Enter PassWord At Least 6 Digit Long",Toast.LENGTH_SHORT).show();

        }else {
            // Executing the task calls onPreExecute at once on this thread, so the dialog is
            // already showing before the request below is queued and before any reply can dismiss
            // it.
            new LoginProgressTask().execute();
            SignIn.LoginRequest loginRequest = new SignIn.LoginRequest(mobile, password, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only an exact, case-sensitive "Success" counts; any other value falls to
                        // the incorrect-credentials toast, and a reply without a Status key throws
                        // into the catch below.
                        if (jsonObject.getString("Status").equals("Success")) {
                            Toast.makeText(SignIn.this, "Login Successfully", Toast.LENGTH_SHORT).show();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            String s = jsonObject.getString("Status");
                            // RegId is read again from the input field rather than taken from
                            // mobile, so it equals the validated value only if the field was not
                            // edited while the request was in flight.
                            SharedPreferences prefs = getSharedPreferences("prefMain", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("RegId", numberInput.getText().toString());
                            editor.putBoolean("IsLogin", true);
                            // commit writes synchronously, so both keys are stored before
                            // MainActivity is started.
                            editor.commit();

                            startActivity(new Intent(SignIn.this, MainActivity.class));

                        } else {
                            Toast.makeText(SignIn.this, "Mobile number or password incorrect", Toast.LENGTH_SHORT).show();
                        }
                        // Dismisses on the failure branch; on success the earlier block already
                        // dismissed it and the isShowing guard makes this a no-op.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // Unparsable or incomplete JSON dismisses the dialog and shows the
                        // parser's message to the user.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(SignIn.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Server and network errors never reach onResponse; they go to the SignInErrorListener
            // passed in the constructor.
            requestQueue.add(loginRequest);
        }
    }
    /**
     * Opens Signup with a zoom-in transition and leaves this screen on the back stack.
     */
    public void signup(View view){
        startActivity(new Intent(this,Signup.class));
        overridePendingTransition(R.anim.zoom_in, R.anim.stactic_animation);
    }

    /**
     * POST request whose form body comes from params. It is an inner class so it can give the
     * error listener the enclosing SignIn.
     */
    public class LoginRequest extends StringRequest {

        public Map<String, String> params;

        public LoginRequest(String mobile, String password, Response.Listener<String> listener) {
            // method 1 = POST
            super(1, "https://offerhub.example/garmeza/login.php", listener, new SignInErrorListener(SignIn.this));
            params = new HashMap<>();
            params.put("Password", password);
            params.put("Mobile", mobile);


        }

        /**
         * The request calls this when it builds the form body; it returns the map filled in the
         * constructor, holding the Password and Mobile keys.
         */
        @Override
        public Map<String, String> getParams() {
            return params;
        }

    }

    /**
     * Used only for the dialog it builds in onPreExecute; the background step returns an empty
     * string immediately.
     */
    public class LoginProgressTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {

            return "";
        }

        @Override
        public void onPostExecute(String s) {

            super.onPostExecute(s);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SignIn.this);
            progressDialog.setTitle("Sign In");
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Binds the views, prepares a non-cancelable dialog for the forgot-password flow and assigns
     * the request queue that getstarted uses.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        numberInput=findViewById(R.id.sign_number);
        passwordInput=findViewById(R.id.signin_password);
        forgotPasswordView=findViewById(R.id.forgotpassword);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait a moment...");
        progressDialog.setCancelable(false);
        requestQueue = t.b(this);

        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile=numberInput.getText().toString();
                // Same 10-character rule as sign-in; on failure nothing is sent and the dialog
                // stays hidden.
                if (mobile.length()!=10){
                    Toast.makeText(SignIn.this,"Please Enter 10 Digit Registerd Number",Toast.LENGTH_SHORT).show();
                }else {
                    // Shows the dialog from onCreate, or the last login dialog if a sign-in
                    // attempt replaced the field.
                    progressDialog.show();
                    sendRequestNow(mobile);
                }
            }
        });

    }

    /**
     * Posts the mobile number to the check endpoint; its reply goes to MobileCheckResponseListener
     * and failures go to SignInErrorListener.
     */
    private void sendRequestNow(String mobile) {

        RequestQueue queue =  t.b(this);
        String finaldata =  "https://offerhub.example/garmeza/mobile_check.php?mobile="+mobile;
        Log.e("ubm url",finaldata);

        // method 1 = POST
        MobileCheckRequest request = new MobileCheckRequest(this, 1,"https://offerhub.example/garmeza/mobile_check.php" , new MobileCheckResponseListener(this, mobile), new SignInErrorListener(this), mobile);
        // 20 s initial timeout with one retry. The backoff adds timeout × multiplier, so the retry
        // waits 20000 + 20000 × 1.0 = 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        queue.add(request);
    }
}
