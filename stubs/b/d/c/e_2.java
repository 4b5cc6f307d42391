// Stand-in for Firebase's FirebaseException: a failed phone verification or sign-in.
package b.d.c;

public class e_2 extends Exception {

    public e_2(String message) {
        super(message);
    }
}
