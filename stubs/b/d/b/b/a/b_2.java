// Stands in for the ads SDK's AdListener (told when an ad fails to load).
package b.d.b.b.a;

public abstract class b_2 {
    public abstract void a(int errorCode);
}
