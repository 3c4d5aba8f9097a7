package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for the Play services Task (com.google.android.gms.tasks): the result of work done for
 * the app. The stand-ins in this build only make tasks that are already complete (Tasks).
 */
public abstract class Task<TResult> {

    /** The listener runs on the main thread once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    /** As above; the listener is for the given activity. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract TResult getResult();
}
