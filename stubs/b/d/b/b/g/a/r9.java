// Stands in for the ads SDK's mediation adapter creator.
package b.d.b.b.g.a;

public class r9 {
}
