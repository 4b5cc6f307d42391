/*
 * Turns each incoming push message into a notification that opens MainActivity, and stores each
 * refreshed token. The message callback a(b_2) first sets up one NotificationCompat builder with
 * the launcher icon and a tap intent. It then fills in the title, text, an optional picture and
 * action buttons. These come either from the message's key/value map (title, body, image,
 * contact_no, web_url) or, when that map is empty, from the fields of the object returned by j().
 * The result is posted under the fixed id 100 on channel my_id_1. The token callback a(String)
 * saves the token in private preferences and then announces it with a local broadcast named
 * registrationComplete.
 */
package com.app.garmeza;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import b.d.c.u.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{


    @Override
    public void a(b_2 remoteMessage)
    {

        //...........Declare Some Notification Methods ,Theam, Icon, Other Features.................

        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Set the Activity to start in a new, empty task
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //............ Make a random request code for the pending intent...............

        int n = (int) (Math.random() * 100.0);

        // Create the PendingIntent
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(this, n,  notifyIntent,0);

        // This channel id must match the channel created just before notify below. On API 26 and
        // later, a notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "my_id_1");

              mBuilder.setSmallIcon(R.mipmap.ic_launcher);
              mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
              mBuilder.setContentIntent(notifyPendingIntent);
              mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        //.......... Set title body Big Icon from Here .........

        if (remoteMessage.g().size() > 0)
        {
              Map<String, String> params = remoteMessage.g();
              Bitmap bitmap = null;

              try
              {
                  mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                  // A missing key gives null here, which leaves the title or text blank.
                  mBuilder.setContentTitle(params.get("title"));
                  mBuilder.setContentText(params.get("body"));

                 //.................... Sets the big picture via link ............

                 if(remoteMessage.g().get("image")!=null && remoteMessage.g().get("image").isEmpty()==false)
                 {
                       // Relaxes the thread policy so that StrictMode does not flag the blocking
                       // image download below.
                       StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                       StrictMode.setThreadPolicy(policy);
                       try {
                             // Any IOException leaves bitmap null. The big-picture style below is
                             // still applied with that value.
                             URL url = new URL(remoteMessage.g().get("image"));InputStream in = url.openStream();bitmap = BitmapFactory.decodeStream(in);in.close();
                       } catch (IOException e) {e.printStackTrace();}
                       NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                       s.bigPicture(bitmap);
                       mBuilder.setStyle(s);
                 }

                 // Each flag records whether a Call or website button was added. The fallback
                 // button further down appears only when both flags are still "0".
                 String Callflag ="0";
                //------AD Contact No------------------
                 if(remoteMessage.g().get("contact_no")!=null && remoteMessage.g().get("contact_no").isEmpty()==false)
                 {
                      Callflag ="1";
                      Intent intentContactTovisit =new Intent(Intent.ACTION_DIAL);
                      // For example, contact_no 12345 becomes tel:12345. ACTION_DIAL opens the
                      // dialer with the number filled in, without placing the call.
                      intentContactTovisit.setData(Uri.parse("tel:"+remoteMessage.g().get("contact_no")));
                      intentContactTovisit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                      // Uses request code 0, as the website intent does too. The two
                      // PendingIntents stay distinct because their actions and data differ.
                      PendingIntent pendingIntent_call_contact = PendingIntent.getActivity(this, 0, intentContactTovisit, 0);
                      mBuilder.addAction(R.mipmap.ic_launcher,"Call", pendingIntent_call_contact);


                 }

                 String WebUrlFlag ="0";
                //------AD Web Url------------------
                 if(remoteMessage.g().get("web_url")!=null &&remoteMessage.g().get("web_url").isEmpty()==false)
                 {
                      WebUrlFlag ="1";

                      Intent intentWebsiteTovisit =new Intent(Intent.ACTION_VIEW);
                      // The web_url value is used as it is, so it needs its own scheme (such as
                      // https) for a browser to handle it.
                      intentWebsiteTovisit.setData(Uri.parse(remoteMessage.g().get("web_url")));
                      PendingIntent pendingIntent_visit_website = PendingIntent.getActivity(this, 0, intentWebsiteTovisit, PendingIntent.FLAG_UPDATE_CURRENT);
                      mBuilder.addAction(R.mipmap.ic_launcher,"Goto Website", pendingIntent_visit_website);

                 }
                // ---------- if both are null--------------

                if(WebUrlFlag.equals("0") && Callflag.equals("0"))
                {
                     // With neither a phone number nor a link, the extra button reuses the tap
                     // intent and opens MainActivity.
                     mBuilder.addAction(R.mipmap.ic_launcher,"Check New Jobs", notifyPendingIntent);
                }
             } catch (Exception e) {
                  // Any failure in this branch is only logged. Whatever was set on the builder
                  // before the failure is still posted below.
                  e.printStackTrace();
             }

        }
        else if (remoteMessage.j() != null)
        {
             // Fields a, b and c of j() are used as the title, the text and the picture address.
             mBuilder.setContentTitle(remoteMessage.j().a);
             mBuilder.setContentText(remoteMessage.j().b);

             if(remoteMessage.j().c!=null && remoteMessage.j().c.isEmpty()==false)
             {
                  Bitmap bitmap = null;
                  StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                  StrictMode.setThreadPolicy(policy);
                  try
                  {
                      URL url = new URL(remoteMessage.j().c);
                      InputStream in = url.openStream();
                      bitmap = BitmapFactory.decodeStream(in);
                      in.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                  }
                  NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                  s.bigPicture(bitmap);
                  mBuilder.setStyle(s);
             }
        }

        // Tapping the notification also removes it.
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
              // On API 26 and later the channel has to exist before notify. Creating it again with
              // the same id keeps the existing channel.
              NotificationChannel notificationChannel = new NotificationChannel("my_id_1", "my_id_1", NotificationManager.IMPORTANCE_DEFAULT);
              notificationChannel.setDescription("Metro Rides");
              mNotificationManager.createNotificationChannel(notificationChannel);
        }
                  // The fixed id 100 means each new message replaces the previous notification
                  // instead of adding another one.
                  mNotificationManager.notify(100, mBuilder.build());
    }


    @Override
    public void a(String token)
    {
        // The token is stored under key regId in the private preferences file ubm_firebase.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("ubm_firebase", Context.MODE_PRIVATE).edit();
        editor.putString("regId", token);
        // commit writes synchronously, so the token is already saved when the broadcast goes out.
        editor.commit();
        Log.d("Token", "Token refreshed");
        // Receivers registered for the registrationComplete action through LocalBroadcastManager
        // get the token as the extra named token.
        Intent intent = new Intent("registrationComplete");
        intent.putExtra("token",token);
        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
    }
}
