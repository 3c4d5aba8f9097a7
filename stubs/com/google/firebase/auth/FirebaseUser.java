package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stand-in for FirebaseUser (com.google.firebase.auth): the signed-in user, known by its uid; an
 * anonymous user has no photo.
 */
public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
