/*
 * Loads the cards through getCards(false) and keeps only those whose isActiveState and isActive
 * are both true. Kept cards stay in their original order. The result also records whether any card
 * was dropped.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CardsTask implements Callable {
   public final LorvaRioRepository repository;

   public CardsTask(LorvaRioRepository repository) {
      this.repository = repository;
   }

   public static final class CardsResult {
      public final List<LorvaRio> cards;
      public final boolean hasRejected;
      public CardsResult(ArrayList cards, boolean hasRejected) {
         this.cards = cards;
         this.hasRejected = hasRejected;
      }
   }
   @Override
   public final Object call() throws Exception {
      List<LorvaRio> cards = this.repository.getCards(false);
      int i = 0;
      // Sized to the full list because at most every card is kept.
      ArrayList accepted = new ArrayList<>(cards.size());
      boolean hasRejected = false;
      for (;i<cards.size();i++) {
         LorvaRio lorvaRio = cards.get(i);
         if (lorvaRio.isActiveState && lorvaRio.isActive) {
            accepted.add(lorvaRio);
         } else {
            // For example, three cards with one inactive yield two cards and hasRejected true. An
            // empty list yields no cards and hasRejected false.
            hasRejected = true;
         }
      }

      return new CardsResult(accepted, hasRejected);
   }
}
