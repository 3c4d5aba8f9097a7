package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Stand-in for FirebaseAuth (com.google.firebase.auth), with no Firebase server. Nobody is signed
 * in at first. The app's own sign-in screen signs in with signInAnonymously(), which makes a new
 * user with a random uid on the device; that user is the current user (kept across restarts)
 * until signOut().
 */
public class FirebaseAuth {

    private static final String KEY_UID = "auth_uid";

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        String uid = preferences().getString(KEY_UID, null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    public Task<AuthResult> signInAnonymously() {
        // Always makes a new uid; Firebase instead returns an anonymous user already signed in.
        final FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        preferences().edit().putString(KEY_UID, user.getUid()).apply();
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        preferences().edit().remove(KEY_UID).apply();
    }

    private static SharedPreferences preferences() {
        return FirebaseApp.getInstance().getApplicationContext().getSharedPreferences("firebase", Context.MODE_PRIVATE);
    }
}
