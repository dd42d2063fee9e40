/*
 * One-shot Runnable that tells its listener whether the user is signed in. It calls onConfirmed if
 * so and onCancelled otherwise.
 */
package app.tasks;

import app.carddetail.AddCardPresenter;
import au.com.calvelix.travel.application.data.managers.AuthRepository;

public final class DeferredAction implements Runnable {
   public Listener callback;
   public final AuthRepository source;

   /**
    * The presenter is stored as a Listener.
    */
   public DeferredAction(AddCardPresenter callback, AuthRepository source) {
      this.callback = callback;
      this.source = source;
   }

   @Override
   public final void run() {
      if (this.callback == null) {
         return;
      }

      if (this.source.isSignedIn()) {
         this.callback.onConfirmed();
      } else {
         this.callback.onCancelled();
      }
      // Clearing the callback makes any later run return at the top without notifying again.
      this.callback = null;
   }

   public interface Listener {
      void onConfirmed();

      void onCancelled();
   }
}
