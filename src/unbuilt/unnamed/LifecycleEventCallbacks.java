package unnamed;

public interface LifecycleEventCallbacks extends LifecycleObserver {

    default void onCreate(ComponentOwner owner) {
        KotlinIntrinsics.checkNotNullParameter(owner, "owner");
    }


    default void onStart(ComponentOwner owner) {
        KotlinIntrinsics.checkNotNullParameter(owner, "owner");
    }


    void onResume(ComponentOwner owner);


    default void onPause(ComponentOwner owner) {
        KotlinIntrinsics.checkNotNullParameter(owner, "owner");
    }


    default void onStop(ComponentOwner owner) {
        KotlinIntrinsics.checkNotNullParameter(owner, "owner");
    }


    default void onDestroy(ComponentOwner owner) {
        KotlinIntrinsics.checkNotNullParameter(owner, "owner");
    }
}
