// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id with the code typed in.
package b.d.c.k;

public class z {

    public final String verificationId;
    public String c;

    z(String verificationId, String code) {
        this.verificationId = verificationId;
        this.c = code;
    }

    public boolean matches() {
        return verificationId != null && c != null && c.equals(a0.issued.get(verificationId));
    }
}
