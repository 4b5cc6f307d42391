/*
 * Collects name, number, email and password from the sign-up form and, on submit, passes them
 * unchanged as intent extras to Otp_verify; this screen does no validation of its own.
 */
package com.app.garmeza.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.app.garmeza.R;

/** The sign-up form: its fields go to Otp_verify, which registers them once the code is right. */
public class Signup extends AppCompatActivity {
    public EditText nameInput, numberInput, emailInput, passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        nameInput = findViewById(R.id.signup_name);
        numberInput = findViewById(R.id.signup_number);
        emailInput = findViewById(R.id.signup_email);
        passwordInput = findViewById(R.id.signup_password);
        findViewById(R.id.signup_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so an empty field is sent as an empty string,
                // and the extra keys sname, phoneno, semail and spassword are how the receiving
                // screen finds each value.
                Intent intent = new Intent(Signup.this, Otp_verify.class);
                intent.putExtra("sname", nameInput.getText().toString());
                intent.putExtra("phoneno", numberInput.getText().toString());
                intent.putExtra("semail", emailInput.getText().toString());
                intent.putExtra("spassword", passwordInput.getText().toString());
                startActivity(intent);
            }
        });
    }
}
