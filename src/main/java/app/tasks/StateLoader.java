/*
 * Loads the sign-in state and returns it in a StateResult. For signed-out users only, it also
 * loads whether a card is stored and that card's number.
 */
package app.tasks;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;

import java.util.concurrent.Callable;

public final class StateLoader implements Callable {
   public final AuthRepository source;
   public final LorvaRioRepository repository;

   public StateLoader(AuthRepository source, LorvaRioRepository repository) {
      this.source = source;
      this.repository = repository;
   }

   @Override
   public final Object call() throws Exception {
      boolean signedIn = this.source.isSignedIn();
      String cardNumber = null;
      boolean hasCard = false;
      // When signed in, the card repository is not queried, so hasCard stays false and cardNumber
      // stays null.
      if (!signedIn) {
         hasCard = this.repository.hasCards();
         if (hasCard) {
            cardNumber = this.repository.getCardNumber();
         }
      }
      return new StateResult(cardNumber, hasCard, signedIn);
   }

   /**
    * Fields are named differently from the constructor parameters: label is the card number, flag
    * is hasCard, and allowed is signedIn.
    */
   public static final class StateResult {
      public final String label;
      public final boolean flag;
      public final boolean allowed;

      public StateResult(String cardNumber, boolean hasCard, boolean signedIn) {
         this.flag = hasCard;
         this.allowed = signedIn;
         this.label = cardNumber;
      }
   }
}
