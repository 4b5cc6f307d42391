// Stand-in for Firebase's FirebaseApp: only the default app.
package b.d.c;

public class d_2 {

    private static final d_2 DEFAULT = new d_2();

    public static d_2 f() {
        return DEFAULT;
    }
}
