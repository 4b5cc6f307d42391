// Stands in for the ads SDK's call that makes an ad loader builder for one ad unit.
package b.d.b.b.g.a;

import android.content.Context;

public class dc2 {
    public dc2(xb2 client, Context context, String adUnitId, r9 adapterCreator) {
    }

    public nc2 a(Context context, boolean remote) {
        return new nc2();
    }
}
