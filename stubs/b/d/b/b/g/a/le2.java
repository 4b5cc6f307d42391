// Stands in for the ads SDK's AdRequest.
package b.d.b.b.g.a;

import java.util.HashSet;
import java.util.Set;

public class le2 {
    public final Set<String> testDevices;

    public le2(ke2 builder) { testDevices = new HashSet<>(builder.d); }
}
