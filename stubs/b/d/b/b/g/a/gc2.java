// Stands in for the ads SDK's shared holder of the ad service client.
package b.d.b.b.g.a;

public class gc2 {
    public static final gc2 j = new gc2();
    public final xb2 b_4 = new xb2();
}
