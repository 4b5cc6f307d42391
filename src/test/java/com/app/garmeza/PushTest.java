/*
 * Drives the app's push-handling service with hand-built intents and checks what results. deliver
 * turns key/value pairs into an Intent, runs MyFirebaseMessagingService's start command with it
 * and reads back the notification posted under id 100. assertShown and opens then check the
 * channel, texts, picture and where each tap leads. Data messages carry plain keys such as title
 * and image, and notification-only messages carry the gcm.notification.* keys. A NEW_TOKEN intent
 * gives no notification to read; instead its token is checked in the preferences and in a local
 * broadcast.
 */
package com.app.garmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    static final String IMAGE = "https://offers.example/garmeza/images/1301.png";

    /** Delivers a push as the device's push service would: a start Intent with string extras. */
    static Notification deliver(String action, String... extras) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Extras come in key, value pairs: ("title", "Big sale", "body", "50% off today") sets
        // title to Big sale and body to 50% off today. An odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int k = 0; k < extras.length; k += 2) intent.putExtra(extras[k], extras[k + 1]);
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, which hands the
        // intent to the service after create().
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A token event is not checked for a notification, so null is returned. For every other
        // action the tests expect the service to have posted under id 100.
        return action.endsWith("NEW_TOKEN") ? null : shadowOf(nm).getNotification(100);
    }

    static Intent opens(PendingIntent pi) {
        return shadowOf(pi).getSavedIntent();
    }

    static void assertShown(Notification n, String title, String body, boolean picture) {
        assertNotNull(n);
        assertEquals("my_id_1", n.getChannelId());
        assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(body, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap big = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        // When a picture was sent, it must be present and 8 pixels wide; otherwise it must be
        // absent.
        if (picture) assertEquals(8, big.getWidth());
        else assertNull(big);
        // Whatever the message, tapping its body must open MainActivity.
        assertEquals(MainActivity.class.getName(), opens(n.contentIntent).getComponent().getClassName());
    }

    @Test
    public void dataMessageShowsPictureAndCallAndWebsiteActions() {
        Notification n = deliver("com.google.firebase.MESSAGING_EVENT", "title", "Big sale", "body", "50% off today",
                "image", IMAGE, "contact_no", "9876543210", "web_url", "https://shop.example/sale");
        assertShown(n, "Big sale", "50% off today", true);
        assertEquals(2, n.actions.length);
        assertEquals("Call", n.actions[0].title.toString());
        Intent call = opens(n.actions[0].actionIntent);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
        assertEquals("Goto Website", n.actions[1].title.toString());
        Intent web = opens(n.actions[1].actionIntent);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://shop.example/sale", web.getDataString());
    }

    @Test
    public void dataMessageWithoutContactOrUrlGetsTheFallbackAction() {
        // Empty contact and URL strings count as missing, and no image key is sent, so no picture
        // is expected.
        Notification n = deliver("com.google.firebase.MESSAGING_EVENT", "title", "New deals", "body", "Have a look",
                "contact_no", "", "web_url", "");
        assertShown(n, "New deals", "Have a look", false);
        assertEquals(1, n.actions.length);
        assertEquals("Check New Jobs", n.actions[0].title.toString());
        assertEquals(MainActivity.class.getName(), opens(n.actions[0].actionIntent).getComponent().getClassName());
    }

    @Test
    public void notificationOnlyMessageShowsTitleBodyAndPicture() {
        Notification n = deliver("com.google.firebase.MESSAGING_EVENT", "gcm.notification.title", "Flash offer",
                "gcm.notification.body", "Ends tonight", "gcm.notification.image", IMAGE);
        assertShown(n, "Flash offer", "Ends tonight", true);
        // A notification-only message gets no action buttons at all, so the array is null rather
        // than empty.
        assertNull(n.actions);
    }

    @Test
    public void newTokenIsSavedAndBroadcast() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i.getStringExtra("token"));
            }
        }, new IntentFilter("registrationComplete"));
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token", "tok-42");
        // A broadcast queued by LocalBroadcastManager reaches the receiver through the main
        // looper, so the looper is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tok-42", app.getSharedPreferences("ubm_firebase", Context.MODE_PRIVATE).getString("regId", null));
        assertEquals(List.of("tok-42"), got);
    }
}
