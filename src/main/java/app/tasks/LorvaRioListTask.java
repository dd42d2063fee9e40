/*
 * Callable that returns the card list from getCards(false) without filtering, unlike CardsTask.
 * Exceptions propagate to the caller.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import java.util.concurrent.Callable;

public final class LorvaRioListTask implements Callable {
   public final LorvaRioRepository repository;

   public LorvaRioListTask(LorvaRioRepository repository) {
      this.repository = repository;
   }

   @Override
   public Object call() throws Exception {
      return this.repository.getCards(false);
   }
}
