/*
 * Gathers what a card view needs and returns it as a CardState: sign-in status, whether a card
 * exists, the card itself, and any payment method label. Signed-in users are served from a
 * specific card number or the card list, then from the payment gateway. Signed-out users are
 * served from the locally held cards and their default card. No repository exception is caught, so
 * any failure propagates out of call.
 */
package app.tasks;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import app.remoteconfig3.PaymentGateway;
import au.com.calvelix.travel.application.domain.models.CardWithExpiry;
import au.com.calvelix.travel.application.domain.models.LorvaRio;

import java.util.concurrent.Callable;

public final class CardLoadTask implements Callable {
    @Nullable
    public final String cardNumber;
    public final AuthRepository cardRepository;
    public final PaymentGateway profile;
    public final LorvaRioRepository tripRepository;

    public CardLoadTask(AuthRepository cardRepository, LorvaRioRepository tripRepository, PaymentGateway profile, @Nullable String cardNumber) {
        this.cardRepository = cardRepository;
        this.tripRepository = tripRepository;
        this.profile = profile;
        this.cardNumber = cardNumber;
    }

    @Override
    public final Object call() throws Exception {
        CardState state = new CardState();

        state.loggedIn = this.cardRepository.isSignedIn();
        if (state.loggedIn) {
            if (this.cardNumber != null) {
                // hasCard becomes true whenever getLorvaRio returns without throwing.
                LorvaRio card = this.tripRepository.getLorvaRio(this.cardNumber, false);
                state.hasCard = true;
                state.card = card;
            } else {
                // Without a card number only the presence of cards is known, so card stays null.
                // For example, an empty list gives hasCard false.
                state.hasCard = this.tripRepository.getCardList(false).size() > 0 ? true : false;
            }

            // The payment method is checked only for signed-in users. A null result leaves
            // hasPlacement false and placementId null.
            CardWithExpiry pm = this.profile.getPaymentMethod();
            if (pm != null) {
                state.hasPlacement = true;
                state.placementId = pm.label;
            }
        } else {
            // On the signed-out path hasPlacement is never set, so it stays false.
            state.hasCard = this.tripRepository.hasCards();
            if (state.hasCard) {
                state.card = this.tripRepository.getDefaultCard(false);
            }
        }

        return state;
    }

    /**
     * Plain mutable result. Booleans that call leaves unset stay false and references stay null.
     */
    public static final class CardState {
        public boolean loggedIn;
        public boolean hasCard;
        public boolean hasPlacement;
        public String placementId;
        public LorvaRio card;
    }
}
