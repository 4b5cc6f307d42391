// Stand-in for Firebase Auth's PhoneAuthProvider: each request issues a random six-digit
// code for a new verification id, "sends" it by writing it to the log (tag PhoneAuthStub),
// and reports the id through the callbacks. No auto-verification.
package b.d.c.k;

import android.util.Log;

import b.d.c.e_2;

import com.google.firebase.auth.FirebaseAuth;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class a0 {

    static final Map<String, String> issued = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public a0(FirebaseAuth auth) {
    }

    public void a(String phone, long timeout, TimeUnit unit, Executor executor, final b_2 callbacks) {
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        issued.put(verificationId, code);
        Log.i("PhoneAuthStub", "SMS to " + phone + ": verification code " + code);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.a(verificationId, new a_2());
            }
        });
    }

    // Like the provider, refuses to make a credential without a verification id.
    public static z a(String verificationId, String code) {
        if (verificationId == null || verificationId.isEmpty()) {
            throw new IllegalArgumentException("A credential needs the verification id of a sent code.");
        }
        return new z(verificationId, code);
    }

    // Token for asking again for a code.
    public static class a_2 {
    }

    // Callbacks: a(z) verified, a(e_2) failed, a(String, a_2) code sent.
    public abstract static class b_2 {
        public abstract void a(z credential);

        public abstract void a(e_2 e);

        public void a(String verificationId, a_2 token) {
        }
    }
}
