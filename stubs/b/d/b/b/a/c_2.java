// Stands in for the ads SDK's AdLoader (its context and the loader that fetches ads).
package b.d.b.b.a;

import android.content.Context;
import b.d.b.b.g.a.nc2;

public class c_2 {
    public final Context a;
    public final nc2 b;

    public c_2(Context context, nc2 loader) {
        a = context;
        b = loader;
    }
}
