/*
 * Cancel listener that marks its target AdSessionContext inactive by calling setActive(false) each
 * time onCancel fires.
 */
package unnamed;

public final class CancelCallback implements CancelListener {
   public final AdSessionContext target;

   public CancelCallback(AdSessionContext target) {
      this.target = target;
   }

   @Override
   public final void onCancel() {
      this.target.setActive(false);
   }
}
