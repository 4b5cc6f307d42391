// Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the extras of the
// intent that starts FirebaseMessagingService: string extras are the data map, the
// "gcm.notification.*" extras the notification part.
package b.d.c.u;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    private static final String PREFIX = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public b_2(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith(PREFIX)) {
                data.put(key, (String) value);
            }
        }
        String title = extras.getString(PREFIX + "title");
        String body = extras.getString(PREFIX + "body");
        String image = extras.getString(PREFIX + "image");
        if (title != null || body != null || image != null) {
            notification = new Notification();
            notification.a = title;
            notification.b = body;
            notification.c = image;
        }
    }

    public Map<String, String> g() {
        return data;
    }

    public Notification j() {
        return notification;
    }

    // The notification part: a title, b body, c image URL.
    public static class Notification {
        public String a;
        public String b;
        public String c;
    }
}
