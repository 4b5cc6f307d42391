/*
 * Checks a sign-up phone number by code before registration. onCreate reads the name, phone, email
 * and password extras, calls sendOtp and starts a 60-second resend timer. The verify card
 * validates the entry and calls verifyOtp, which pairs the stored verificationId with the code and
 * passes the result to FirebaseAuth with a RegisterOtpListener for this activity. RegisterRequest
 * packs the four sign-up values as POST parameters, and its failures go to RegisterErrorListener.
 * ChangeNumberAction closes this screen.
 */
package com.app.garmeza.authentication;

import androidx.appcompat.app.AppCompatActivity;
import a.b.k.t;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.auth.callback.RegisterErrorListener;
import app.auth.callback.RegisterOtpListener;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import b.d.b.b.k.i;
import b.d.c.d_2;
import b.d.c.k.a0;
import b.d.c.k.z;

import com.app.garmeza.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Otp_verify extends AppCompatActivity {

    public EditText otpInput;
    public TextView phoneLabel,resendText;
    public String verificationId;
    public CardView verifyCard;
    public ProgressDialog progressDialog;
    public RequestQueue requestQueue;
    public String name,email,phoneNumber,password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        // All four extras stay in fields for the rest of the flow, though the screen shows only
        // the phone number.
        name = getIntent().getStringExtra("sname");
        phoneNumber = getIntent().getStringExtra("phoneno");
        email = getIntent().getStringExtra("semail");
        password = getIntent().getStringExtra("spassword");
        otpInput = findViewById(R.id.otppppppppppp);
        verifyCard = findViewById(R.id.verifyotp);
        resendText=findViewById(R.id.resend_otp);
        phoneLabel=findViewById(R.id.otp_number);

        phoneLabel.setText(phoneNumber);
        // The queue is created once here and kept in a field for later requests.
        requestQueue = t.b(this);
        sendOtp(phoneNumber);
        resendText.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                resendText.setText(" Resend OTP in "+millisUntilFinished / 1000+"s");
                resendText.setTextColor(getResources().getColor(R.color.Appcolor1));
            }
            public void onFinish() {
                resendText.setText( "Resend OTP");
                resendText.setTextColor(getResources().getColor(R.color.Appcolor));
                resendText.setEnabled(true);

            }
        }.start();
        verifyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = otpInput.getText().toString();
                // Six or more characters pass. An empty or shorter entry is flagged and stops
                // before any dialog appears.
                if (otp.isEmpty() || !(otp.length()>=6)){
                    otpInput.setError("Wrong Otp.....");
                    otpInput.requestFocus();
                    return;
                }
                // verificationId is null until the callbacks deliver it, and verifyOtp cannot
                // build a credential without it.
                if (verificationId == null) {
                    Toast.makeText(Otp_verify.this, "OTP Not Sent Yet, Please Wait.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new dialog replaces the field before verifyOtp runs, so a later dismiss of
                // progressDialog reaches this one.
                progressDialog = new ProgressDialog(Otp_verify.this);
                progressDialog.setMessage("Wait a moment...");
                progressDialog.show();
                progressDialog.setCancelable(false);
                verifyOtp(Otp_verify.this, otp);
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each resend disables the link and restarts the 60-second countdown. Integer
                // division shows 45500 ms as 45s.
                sendOtp(phoneNumber);
                resendText.setEnabled(false);
                Toast.makeText(Otp_verify.this, "OTP Resend Successfully", Toast.LENGTH_SHORT).show();
                new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        resendText.setText(" Resend OTP in "+millisUntilFinished / 1000+"s");
                        resendText.setTextColor(getResources().getColor(R.color.Appcolor1));
                    }
                    public void onFinish() {
                        resendText.setText( "Resend OTP");
                        resendText.setTextColor(getResources().getColor(R.color.Appcolor));
                        resendText.setEnabled(true);
                    }
                }.start();
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    // to sent otp
    public final void sendOtp(String num) {
        a0 phoneAuthProvider = new a0(FirebaseAuth.getInstance(d_2.f()));
        String phoneData1 = "+91" + num;
        phoneAuthProvider.a(phoneData1, 60L, TimeUnit.SECONDS, i.a, callbacks);
    }

    // callback method called on Phone auth provider.
    public a0.b_2 callbacks = new a0.b_2() {
        @Override
        public void a(z phoneAuthCredential) {
            // A credential that already carries a code in field c is verified immediately, without
            // waiting for the verify card.
            String code = phoneAuthCredential.c;
            if (code != null) {
                verifyOtp(Otp_verify.this, code);
            }
        }

        @Override
        public void a(b.d.c.e_2 e) {
            // Failure only shows the message. No dialog is open at this point unless verify was
            // pressed.
            Toast.makeText(Otp_verify.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(String s, a0.a_2 forceResendingToken) {
            // The id is overwritten on each resend, so verifyOtp always pairs the code with the
            // newest id.
            verificationId = s;
        }
    };

    public static void verifyOtp(Otp_verify otp_verify, String code) {
        // verify with the code sent to the mobile
        z credential = a0.a(otp_verify.verificationId, code);
                // The outcome goes to a RegisterOtpListener holding this activity, which gives the
                // listener access to the stored sign-up fields.
                FirebaseAuth.getInstance().a(credential).a(otp_verify, new RegisterOtpListener(otp_verify));
    }

    // Goes back to the sign-up form, which stays under this screen.
    public final Runnable ChangeNumberAction = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * The View parameter lets a layout name this method in an android:onClick attribute.
     */
    public void change_number(View view) {
        // edit phone no

        ChangeNumberAction.run();
    }

    public class RegisterRequest extends StringRequest {

        public Map<String, String> params;

        public RegisterRequest(String nAme,String mObile, String eMail, String pAssword, Response.Listener<String> listener){
            // Method code 1 is Volley's POST. Success goes to the listener the caller passes, and
            // failure goes to RegisterErrorListener bound to this activity.
            super(1, "https://rewards.example/garmeza/register.php", listener, new RegisterErrorListener(Otp_verify.this));
            params = new HashMap<>();
            params.put("Name", nAme);
            params.put("Mobile", mObile);
            params.put("Email", eMail);
            params.put("Password", pAssword);
        }
        @Override
        public Map<String, String> getParams() {
            return params;
        }
    }

    public class RegisterTask extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This assigns the activity's progressDialog field, so a later dismiss reaches this
            // dialog. It runs on the main thread before doInBackground starts.
            progressDialog = new ProgressDialog(Otp_verify.this);
            progressDialog.setTitle("Registering");
            progressDialog.setMessage("Please wait....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {

            return "";
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
