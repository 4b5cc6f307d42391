/*
 * Checks that a suggested offer goes out through WhatsApp. fill opens Suggest_offer, enters a
 * number and a message, and presses send. The result depends on whether a com.whatsapp package is
 * installed on Robolectric's package manager.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SuggestOfferTest extends AppTest {

    static void fill(String number, String message) {
        Suggest_offer screen = start(Suggest_offer.class, new Intent());
        ((EditText) screen.findViewById(R.id.suggest_number)).setText(number);
        ((EditText) screen.findViewById(R.id.suggest_msg)).setText(message);
        screen.findViewById(R.id.suggest_button).performClick();
    }

    @Test
    public void suggestionOpensWhatsappSendLink() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp is enough for the app to treat WhatsApp as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        fill("9876543210", "Pizza 50% & free drink");

        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // The number gets a +91 prefix and the message is percent-encoded (space to %20, % to %25,
        // & to %26), which decodes back to the original text.
        assertEquals("http://api.whatsapp.com/send?phone=+919876543210&text=Pizza%2050%25%20%26%20free%20drink",
                sent.getDataString());
        assertEquals("Pizza 50% & free drink", sent.getData().getQueryParameter("text"));
        assertEquals("Thanks, going to your whatsapp now send", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWhatsappOnlyAToast() {
        fill("9876543210", "Pizza");
        assertNull(nextStarted());
        assertEquals("Whatsapp not installed on your device", ShadowToast.getTextOfLatestToast());
    }
}
