// Stands in for the ads SDK's native ad loader (no network: loading serves one test ad).
package b.d.b.b.g.a;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class nc2 {
    private w3 adLoaded;

    public void a(w3 listener) throws RemoteException {
        adLoaded = listener;
    }

    public void b(jb2 listener) throws RemoteException {
    }

    public void a(d1 nativeOptions) throws RemoteException {
    }

    public nc2 C1() throws RemoteException {
        return this;
    }

    /**
     * maxAds is ignored and exactly one ad is served, where the SDK's loader may serve up to
     * maxAds ads.
     */
    public void a(le2 request, int maxAds) throws RemoteException {
        final p3 ad = new p3("Test Ad", "A test ad shown in place of a live one.", "Open", "Test Advertiser",
                "Free", "Play Store", 4.0, new ColorDrawable(Color.rgb(66, 133, 244)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adLoaded != null) {
                    adLoaded.a.a(ad);
                }
            }
        });
    }
}
