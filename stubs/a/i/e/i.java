// Stand-in for the support library's notification builder (NotificationCompat.Builder);
// hands on to android.app.Notification.Builder.
package a.i.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class i {

    public Notification N = new Notification();
    public PendingIntent f;
    public int D;
    private final Notification.Builder builder;

    public i(Context context, String channelId) {
        builder = new Notification.Builder(context, channelId);
    }

    public i a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    public i b(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public i a(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public i a(g_2 style) {
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(style.c));
        return this;
    }

    public i a(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(new Notification.Action.Builder(icon, title, intent).build());
        return this;
    }

    public i a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Notification a() {
        builder.setSmallIcon(N.icon);
        builder.setContentIntent(f);
        builder.setPriority(D);
        return builder.build();
    }
}
