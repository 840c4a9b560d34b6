/*
 * Base for event handlers that forward events to a required EventCallback and run delayed stop
 * requests. schedule creates a one-shot task that tells the callback to stop and removes itself
 * from the shared task list. pause and destroy halt pending tasks while keeping their remaining
 * time, and onStop posts them again. destroy also empties the list, so tasks halted there are
 * never resumed. Most listener callbacks are empty hooks for subclasses.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractEventDispatcher implements Pausable, Disposable, Lifecycle, MessageListener, ProgressListener, VolumeListener, EventSink {
   
   /**
    * Holds pending DelayedTask objects; the copy-on-write list lets a task remove itself from
    * inside run while other methods iterate over a snapshot.
    */
   private final List tasks;
   
   private final EventCallback callback;
   
   public AbstractEventDispatcher(EventCallback eventCallback) {
      this.tasks = new CopyOnWriteArrayList();
      Preconditions3.requireNotNull(eventCallback, "eventCallback");
      this.callback = eventCallback;
   }
   
   public abstract String getTag();
   
   public EventCallback getEventCallback() {
      return this.callback;
   }
   
   public void postEvent(Event event) {
      this.getEventCallback().dispatch(event);
   }
   
   @Override
   public void onLevelChanged(Integer level) {
   }
   
   @Override
   public void onVolumeChanged(Integer volume) {
   }
   
   @Override
   public void onStart() {
   }
   
   public void destroy() {
      List list = this.tasks;
      Iterator iter = list.iterator();
      
      while (iter.hasNext()) {
         DelayedTask task = (DelayedTask) iter.next();
         
         task.pause();
      }
      
      list.clear();
   }
   
   @Override
   public void onStop() {
      List list = this.tasks;
      Iterator iter = list.iterator();
      
      // re-posts every pending task with its remaining delay
      while (iter.hasNext()) {
         DelayedTask task = (DelayedTask) iter.next();
         task.post();
      }
   }
   
   @Override
   public void pause() {
      List list = this.tasks;
      Iterator iter = list.iterator();
      
      while (iter.hasNext()) {
         DelayedTask task = (DelayedTask) iter.next();
         task.pause();
      }
   }
   
   @Override
   public void onDestroyed() {
   }
   
   @Override
   public void onResume() {
   }
   
   @Override
   public void onMessage(String msg) {
   }
   
   @Override
   public void onProgress(long elapsed, long duration, float progress) {
   }
   
   @Override
   public void schedule(long delayMillis) {
      DelayedTask task = new DelayedTask() {
         @Override
         public void run() {
            getEventCallback().onStop();
            tasks.remove(this);
         }
      };
      
      this.tasks.add(task);
      task.postDelayed(delayMillis);
   }
   
   // Keeps track of the time left so it can be paused and posted again later.
   private abstract static class DelayedTask implements Schedulable {
      
      /**
       * Time still to wait when next posted; pause overwrites it with what was left, so
       * postDelayed(5000) followed by pause 2000 ms later leaves 3000, and the next post waits
       * 3000 more.
       */
      private long delay;
      private long deadline;
      
      public DelayedTask() {
      }
      
      private final long remainingTime() {
         // Clamped at zero so a task paused after its deadline is posted at once instead of with a
         // negative delay.
         return Math.max(this.deadline - System.currentTimeMillis(), 0L);
      }
      
      public final void post() {
         this.deadline = System.currentTimeMillis() + this.delay;
         // A zero delay takes the plain post path rather than postDelayed.
         if (this.delay > 0L) {
            Scheduler.postDelayed(this, this.delay);
            return;
         }
         
         Scheduler.post(this);
      }
      
      public final void postDelayed(long delayMillis) {
         this.delay = delayMillis;
         this.deadline = System.currentTimeMillis() + this.delay;
         this.post();
      }
      
      public final void pause() {
         this.delay = this.remainingTime();
         Scheduler.cancel(this);
      }
   }
}
