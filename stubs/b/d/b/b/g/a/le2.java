// Stands in for the ads SDK's AdRequest (the test ad is served to every device).
package b.d.b.b.g.a;

public class le2 {
    public le2(ke2 builder) {
    }
}
