/*
 * Lifecycle observer whose callbacks receive the LifecycleOwner. Every callback except onResume
 * has a default that only rejects a null owner, so implementers must supply onResume and may
 * override the rest.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;

public interface LifecycleEventCallbacks extends LifecycleObserver {

    default void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }


    default void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }


    /**
     * This is the only abstract callback, so it is the one every implementer must write.
     */
    void onResume(LifecycleOwner owner);


    default void onPause(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }


    default void onStop(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }


    default void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
