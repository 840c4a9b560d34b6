/*
 * Task whose refresh reloads the controller reached through holder's owner.
 */
package unnamed;

public final class RefreshTask extends Task2 {
   public final ProgressHolder holder;

   public RefreshTask(ProgressHolder holder) {
      super();
      this.holder = holder;
   }

   @Override
   public final void refresh() {
      // A null owner or controller along this chain throws NullPointerException.
      this.holder.owner.controller.reload();
   }
}
