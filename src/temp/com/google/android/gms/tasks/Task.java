// TEMP placeholder on the integration branch only: play-services-tasks (brought by branch w3premium) replaces it.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
