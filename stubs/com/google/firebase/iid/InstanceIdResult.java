package com.google.firebase.iid;

/**
 * Stand-in for InstanceIdResult (com.google.firebase.iid): the push token of this install.
 */
public interface InstanceIdResult {

    String getToken();
}
