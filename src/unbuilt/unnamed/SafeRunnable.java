package unnamed;

public interface SafeRunnable extends Runnable {
    void execute();

    default void onRunFailure(Throwable throwable) {
        KotlinIntrinsics.checkNotNullParameter(throwable, "throwable");
    }

    @Override
    default void run() {
        try {
            this.execute();
        } catch (Throwable e) {
            try {
                this.onRunFailure(e);
                KotlinUnit it = KotlinUnit.INSTANCE;
            } catch (Throwable ignored) {
            }
        }

    }
}
