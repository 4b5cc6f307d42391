// Stands in for the ads SDK's AdRequest builder (its test device ids).
package b.d.b.b.g.a;

import java.util.HashSet;

public class ke2 {
    public final HashSet<String> d = new HashSet<>();
}
