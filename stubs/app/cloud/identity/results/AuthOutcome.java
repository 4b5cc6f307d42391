// Stand-in for Firebase Auth's AuthResult: the result of a successful sign-in.
package app.cloud.identity.results;

public class AuthOutcome {
}
