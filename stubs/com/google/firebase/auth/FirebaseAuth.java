// Stand-in for Firebase Auth's FirebaseAuth: signs in with a phone credential, which
// succeeds only when its code is the one issued for its verification id.
package com.google.firebase.auth;

import app.cloud.core.common.tasks.PendingTask;
import app.cloud.identity.results.AuthOutcome;

import b.d.c.d_2;
import b.d.c.e_2;
import b.d.c.k.z;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final Map<d_2, FirebaseAuth> instances = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return getInstance(d_2.f());
    }

    public static synchronized FirebaseAuth getInstance(d_2 app) {
        FirebaseAuth auth = instances.get(app);
        if (auth == null) {
            auth = new FirebaseAuth();
            instances.put(app, auth);
        }
        return auth;
    }

    public PendingTask<AuthOutcome> a(z credential) {
        if (credential.matches()) {
            return new PendingTask<>(new AuthOutcome(), null);
        }
        return new PendingTask<>(null, new e_2("The verification code is invalid."));
    }
}
