// Stands in for the ads SDK's wrapper of an AdListener.
package b.d.b.b.g.a;

public class jb2 {
    public final b.d.b.b.a.b_2 a;

    public jb2(b.d.b.b.a.b_2 listener) { a = listener; }
}
