// Stands in for the ads SDK's wrapper of an AdListener (the test ad never fails, so it is not kept).
package b.d.b.b.g.a;

public class jb2 {
    public jb2(b.d.b.b.a.b_2 listener) {
    }
}
