// Stand-in for Firebase Auth's FirebaseAuth: signs in with a phone credential, which
// succeeds only when its code is the one issued for its verification id.
package com.google.firebase.auth;

import app.cloud.core.common.tasks.PendingTask;
import app.cloud.identity.results.AuthOutcome;

import b.d.c.d_2;
import b.d.c.e_2;
import b.d.c.k.z;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(d_2 app) {
        return INSTANCE;
    }

    public PendingTask<AuthOutcome> a(z credential) {
        if (credential.matches()) {
            return new PendingTask<>(new AuthOutcome(), null);
        }
        return new PendingTask<>(null, new e_2("The verification code is invalid."));
    }
}
