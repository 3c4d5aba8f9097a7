package com.google.firebase.auth;

/**
 * Stand-in for AuthResult (com.google.firebase.auth): the outcome of a sign-in.
 */
public interface AuthResult {

    FirebaseUser getUser();
}
