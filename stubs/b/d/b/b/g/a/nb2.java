// Stands in for the ads SDK's step that turns an AdRequest into the request sent to the ad service.
package b.d.b.b.g.a;

import android.content.Context;

public class nb2 {
    public static le2 a(Context context, le2 request) {
        return request;
    }
}
