// Stand-in for the support library's LocalBroadcastManager: sends an intent to receivers
// inside this app only, by limiting the broadcast to the app's own package.
package a.r.a;

import android.content.Context;
import android.content.Intent;

public class a_2 {

    private final Context context;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public void a(Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
