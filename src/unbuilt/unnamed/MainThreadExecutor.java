/*
 * Offers two ways to run work: a main executor that posts each Runnable to a Handler on the main
 * Looper, and a SerialExecutor built around the delegate given to the constructor. Work sent
 * through getMainExecutor or postToMain is queued, never run inline, even when the caller is
 * already on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements ExecutorProvider {

  /**
   * Bound to the main Looper explicitly, so construction on any thread still targets the main
   * thread.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Executor mainExecutor = new Executor() {
    @Override
    public void execute(Runnable command) {
      postToMain(command);
    }
  };

  private final SerialExecutor serialExecutor;

  public MainThreadExecutor(Executor delegate) {
    this.serialExecutor = new SerialExecutor(delegate);
  }

  public void postToMain(Runnable task) {
    mainHandler.post(task);
  }

  @Override
  public SerialExecutor getSerialExecutor() {
    return serialExecutor;
  }

  @Override
  public void runOnSerialExecutor(Runnable task) {
    serialExecutor.execute(task);
  }

  @Override
  public Executor getMainExecutor() {
    return mainExecutor;
  }

}
