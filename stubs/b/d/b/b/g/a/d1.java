// Stands in for the ads SDK's parcel of NativeAdOptions.
package b.d.b.b.g.a;

public class d1 {
    public final b.d.b.b.a.r.c_2 a;

    public d1(b.d.b.b.a.r.c_2 options) { a = options; }
}
