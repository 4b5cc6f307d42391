// Stands in for the ads SDK's parcel of NativeAdOptions (the test ad takes no options).
package b.d.b.b.g.a;

public class d1 {
    public d1(b.d.b.b.a.r.c_2 options) {
    }
}
