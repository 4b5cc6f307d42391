// Stands in for the ads SDK's NativeAdOptions and its Builder.
package b.d.b.b.a.r;

public class c_2 {
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
