// Stand-in for the support library's big-picture notification style (NotificationCompat.BigPictureStyle);
// the builder a.i.e.i turns it into android.app.Notification.BigPictureStyle.
package a.i.e;

import android.graphics.Bitmap;

public class g_2 {

    public Bitmap c;
}
