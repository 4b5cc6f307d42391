// Stands in for the AppCompat helper class a.b.k.t the app calls: the app's one Volley RequestQueue,
// and a not-null check.
package a.b.k;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class t {
    private static Context app;
    private static RequestQueue queue;

    /** The request queue of the context's application, made on first use. */
    public static synchronized RequestQueue b(Context context) {
        Context application = context.getApplicationContext();
        if (queue == null || app != application) {
            if (queue != null) {
                queue.stop();
            }
            app = application;
            queue = Volley.newRequestQueue(application);
        }
        return queue;
    }

    /** Throws a NullPointerException with the message when value is null. */
    public static void b(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
