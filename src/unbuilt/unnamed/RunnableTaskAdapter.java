/*
 * Adapts a TaskHolder to Task2 by running the holder's task when run is called.
 */
package unnamed;

public final class RunnableTaskAdapter extends Task2 {
   
   public final TaskHolder holder2;
   
   
   @Override
   public final void run() {
        this.holder2.task.run();
    }
   
   public RunnableTaskAdapter(TaskHolder holder) {
      this.holder2 = holder;
   }
}
