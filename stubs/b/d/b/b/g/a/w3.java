// Stands in for the ads SDK's wrapper of an OnUnifiedNativeAdLoadedListener.
package b.d.b.b.g.a;

public class w3 {
    public final b.d.b.b.a.r.j.a_2 a;

    public w3(b.d.b.b.a.r.j.a_2 listener) {
        a = listener;
    }
}
