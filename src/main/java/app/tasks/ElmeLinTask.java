/*
 * Runnable that calls setCardNickname with the key and reports the outcome to its callback.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin.ElmeLinPresenter;

public final class ElmeLinTask implements Runnable {
   public final String key;
   public final LorvaRioRepository repository;
   public Callback callback;

   public ElmeLinTask(String key, LorvaRioRepository repository, ElmeLinPresenter callback) {
      this.key = key;
      this.repository = repository;
      this.callback = callback;
   }

   @Override
   public final void run() {
      try {
         this.repository.setCardNickname(this.key);
         // onSuccess sits inside the try, so an exception thrown by onSuccess is also passed to
         // onError.
         this.callback.onSuccess();
      } catch (Exception e) {
         this.callback.onError(e);
      }
      // After one run the task no longer holds a reference to the presenter.
      this.callback = null;
   }

   public interface Callback {
      void onSuccess();

      void onError(Exception e);
   }
}
