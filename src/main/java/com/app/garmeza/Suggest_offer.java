/*
 * Lets the user suggest an offer by sending a typed message to a typed phone number through
 * WhatsApp. On each tap, the button listener reads both fields and checks whether the WhatsApp
 * package is present. It then either opens an api.whatsapp.com send link or shows a toast.
 */
package com.app.garmeza;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

public class Suggest_offer extends AppCompatActivity
{
    public EditText numberInput, messageInput;
    public CardView suggestButton;

    public String number, message;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_offer);

        numberInput = findViewById(R.id.suggest_number);
        messageInput = findViewById(R.id.suggest_msg);

        suggestButton = findViewById(R.id.suggest_button);

        suggestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Both fields are read fresh on every tap, so edits made after an earlier tap are
                // picked up.
                number = numberInput.getText().toString();
                message = messageInput.getText().toString();

                PackageManager pm=getPackageManager();

                // WhatsApp counts as installed when its package info can be read
                boolean installed = true;
                try
                {
                    // Only whether this call throws matters; the package info it returns is not
                    // used.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    installed = false;
                }

                if(installed == true)
                {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // The +91 prefix is fixed and the number is added unencoded, while the message
                    // goes through Uri.encode. For example, 9876543210 and "50% off" give
                    // phone=+919876543210&text=50%25%20off.
                    sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + number + "&text=" + Uri.encode(message)));
                    startActivity(sendIntent);

                    // The toast appears as soon as startActivity returns, even though the message
                    // has not been sent yet.
                    Toast.makeText(Suggest_offer.this, "Thanks, going to your whatsapp now send", Toast.LENGTH_SHORT).show();

                }
                else
                {
                    Toast.makeText(Suggest_offer.this, "Whatsapp not installed on your device", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
