// Stands in for the ads SDK's logging helper.
package b.d.b.b.d.r;

import android.util.Log;

public class e_2 {
    public static void c(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void d(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
