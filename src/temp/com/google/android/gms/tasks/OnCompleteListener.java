// TEMP placeholder on the integration branch only: play-services-tasks (brought by branch w3premium) replaces it.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
