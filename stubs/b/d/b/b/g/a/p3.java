// Stands in for the ads SDK's UnifiedNativeAd implementation (its assets and icon image).
package b.d.b.b.g.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

public class p3 extends b.d.b.b.a.r.j {
    public static class Assets {
        final String headline;

        Assets(String headline) {
            this.headline = headline;
        }

        public String f() throws RemoteException {
            return headline;
        }
    }

    public static class Image {
        public final Drawable b_4;

        Image(Drawable drawable) {
            b_4 = drawable;
        }
    }

    public final Assets a;
    public final Image c;
    private final String body, callToAction, advertiser, price, store;
    private final Double stars;

    p3(String headline, String body, String callToAction, String advertiser, String price, String store, Double stars, Drawable icon) {
        a = new Assets(headline);
        c = new Image(icon);
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.price = price;
        this.store = store;
        this.stars = stars;
    }

    public String a() {
        return advertiser;
    }

    public String b() {
        return body;
    }

    public String c() {
        return callToAction;
    }

    public String d() {
        return price;
    }

    public Double e() {
        return stars;
    }

    public String f() {
        return store;
    }
}
