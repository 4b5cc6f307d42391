/*
 * Runs a password reset by phone: a code is entered and checked, then a new password is posted for
 * the number with Volley. The number comes from the phoneno extra and goes to sendOtp, which hands
 * it to an a0 object along with callbacks. Those callbacks store the returned verification id, or
 * pass a code found on the credential straight to verifyOtp. verifyOtp joins verificationId with a
 * code and hands the result to FirebaseAuth, whose outcome goes to OtpVerifyListener. A 60-second
 * timer keeps the resend link disabled after each send, and progressDialog is replaced at each
 * step so a dismiss reaches the latest one.
 */
package com.app.garmeza.authentication;

import androidx.appcompat.app.AppCompatActivity;
import a.b.k.t;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.auth.callback.OtpVerifyListener;
import app.auth.callback.PasswordChangeErrorListener;
import app.auth.callback.PasswordChangeRequest;
import app.auth.callback.PasswordChangeResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import b.d.b.b.k.i;
import b.d.c.d_2;
import b.d.c.e_2;
import b.d.c.k.a0;
import b.d.c.k.z;

import com.app.garmeza.R;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.TimeUnit;

public class Forgot_pass_otp extends AppCompatActivity {

    public EditText otpInput,newPasswordInput,confirmPasswordInput;
    public String verificationId,phoneNumber;
    public CardView submitOtpCard,submitCard,otpCard,passwordCard;
    public ProgressDialog progressDialog;
    public TextView resendText,phoneLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass_otp);
        otpInput = findViewById(R.id.forgot_otpp);
        submitOtpCard = findViewById(R.id.otp_submit);
        otpCard = findViewById(R.id.cardotp);
        passwordCard = findViewById(R.id.cardpassword);
        newPasswordInput = findViewById(R.id.edt_pass);
        confirmPasswordInput = findViewById(R.id.edt_con_pass);
        submitCard = findViewById(R.id.btn_submit);
        resendText=findViewById(R.id.resend_forgot_otp);
        phoneLabel=findViewById(R.id.forgot_otp_number);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait a moment...");
        progressDialog.setCancelable(false);
        phoneNumber=getIntent().getStringExtra("phoneno");
        // The number is shown as given. sendOtp adds the +91 prefix itself.
        phoneLabel.setText(phoneNumber);
        sendOtp(phoneNumber);
        resendText.setEnabled(false);
        // The timer ticks every second, and integer division turns 45500 ms left into 45s. The
        // link is enabled again only in onFinish, after 60 seconds.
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
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each resend disables the link and starts a fresh 60-second timer, so sends from
                // this link are at least a minute apart.
                sendOtp(phoneNumber);
                resendText.setEnabled(false);
                Toast.makeText(Forgot_pass_otp.this, "OTP Resend Successfully", Toast.LENGTH_SHORT).show();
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
        submitOtpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = otpInput.getText().toString();
                // Six or more characters pass. An empty or shorter entry is flagged, focused, and
                // stops here.
                if (otp.isEmpty() || !(otp.length()>=6)){
                    otpInput.setError("Wrong Otp.....");
                    otpInput.requestFocus();
                    return;
                }
                // verificationId stays null until the callbacks receive it, and verifyOtp needs it
                // to build the credential.
                if (verificationId == null) {
                    Toast.makeText(Forgot_pass_otp.this, "OTP Not Sent Yet, Please Wait.", Toast.LENGTH_SHORT).show();
                    return;
                }
                verifyOtp(Forgot_pass_otp.this, otp);
                progressDialog = new ProgressDialog(Forgot_pass_otp.this);
                progressDialog.setMessage("OTP Verifying...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order on trimmed text and stop at the first failure. For
                // example, a new password of abc12 fails the six-character rule before the confirm
                // field is read.
                if (newPasswordInput.getText().toString().trim().equals("")) {
                    newPasswordInput.setError("Please Enter New PassWord.");
                } else if (newPasswordInput.getText().toString().trim().length() < 6) {
                    newPasswordInput.setError("Please Enter PassWord At Least 6 Digit Long");
                } else if (confirmPasswordInput.getText().toString().trim().equals("")) {
                    confirmPasswordInput.setError("Please Enter Confirm Your PassWord.");
                } else if (!confirmPasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())) {
                    confirmPasswordInput.setError("PassWord does not match");
                } else {
                    progressDialog = new ProgressDialog(Forgot_pass_otp.this);
                    progressDialog.setMessage("Wait a moment...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // This reads the extra again instead of the phoneNumber field, which was set
                    // from the same extra in onCreate.
                    if (getIntent().getStringExtra("phoneno") != null) {
                        // send the new password to the server
                        String mobile = phoneNumber;
                        String newPassword = newPasswordInput.getText().toString().trim();
                        RequestQueue queue = t.b(Forgot_pass_otp.this);
                        Log.e("ubm url", "https://rewards.example/garmeza/forgot.php?mobile=" + mobile);
                        // Method code 1 is Volley's POST. The mobile and the trimmed new password
                        // go into PasswordChangeRequest, and success and failure go to the two
                        // listeners, each given this activity.
                        Request request = new PasswordChangeRequest(Forgot_pass_otp.this, 1, "https://rewards.example/garmeza/forgot.php",
                                new PasswordChangeResponseListener(Forgot_pass_otp.this), new PasswordChangeErrorListener(Forgot_pass_otp.this), mobile, newPassword);
                        // The request uses a 20000 ms initial timeout and one retry. With a
                        // backoff multiplier of 1.0 the retry waits 20000 + 20000 × 1.0 = 40000
                        // ms.
                        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
                        queue.add(request);
                    } else {
                        Toast.makeText(Forgot_pass_otp.this, "Something Went Wrong, Please Try Again.", Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    // callback method called on Phone auth provider.
    public a0.b_2 callbacks = new a0.b_2() {
        @Override
        public void a(z phoneAuthCredential) {
            // When field c of the credential holds a code, verification runs at once, without the
            // user pressing submit.
            String code = phoneAuthCredential.c;
            if (code != null) {
                verifyOtp(Forgot_pass_otp.this, code);
            }
        }

        @Override
        public void a(e_2 e) {
            Toast.makeText(Forgot_pass_otp.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            // The dialog is dismissed only if showing, since this can run while no dialog is on
            // screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void a(String s, a0.a_2 forceResendingToken) {
            // verifyOtp reads this value later. A resend overwrites it with the newest id.
            verificationId = s;
        }
    };

    // to sent otp
    public final void sendOtp(String num) {
        a0 phoneAuthProvider = new a0(FirebaseAuth.getInstance(d_2.f()));
        // The +91 country prefix is fixed here, so callers pass the bare number. The 60 is given
        // in seconds through TimeUnit.
        String phoneData1 = "+91" + num;
        phoneAuthProvider.a(phoneData1, 60L, TimeUnit.SECONDS, i.a, callbacks);
    }

    public static void verifyOtp(Forgot_pass_otp forgot_pass_otp, String code) {
        // This is static and takes the activity, so the callbacks and the submit handler share one
        // path. The credential pairs the stored verificationId with the code, and the result goes
        // to an OtpVerifyListener bound to this activity.
        z credential = a0.a(forgot_pass_otp.verificationId, code);
        FirebaseAuth.getInstance().a(credential).a(forgot_pass_otp, new OtpVerifyListener(forgot_pass_otp));
    }
}
