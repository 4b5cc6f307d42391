// Stands in for the ads SDK's client that reaches the ad service.
package b.d.b.b.g.a;

public class xb2 {
}
