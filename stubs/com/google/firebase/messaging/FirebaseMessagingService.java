// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. The host starts the
// service with an Intent:
//   action "com.google.firebase.MESSAGING_EVENT": a push message; its data are string extras,
//     its notification part the extras "gcm.notification.title", "gcm.notification.body" and
//     "gcm.notification.image"; calls a(b_2).
//   action "com.google.firebase.messaging.NEW_TOKEN": a new registration token in the extra
//     "token"; calls a(String).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import b.d.c.u.b_2;

public class FirebaseMessagingService extends Service {

    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && MESSAGING_EVENT.equals(intent.getAction())) {
            a(new b_2(intent.getExtras()));
        } else if (intent != null && NEW_TOKEN.equals(intent.getAction())) {
            a(intent.getStringExtra("token"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void a(b_2 message) {
    }

    public void a(String token) {
    }
}
