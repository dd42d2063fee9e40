/*
 * Decides whether a card number belongs to the user and which follow-up actions apply. It first
 * matches the number against the signed-in user's cards, or against the single stored number when
 * signed out. It then fetches the card to learn its tapped and linked state. Finally it folds
 * these into a CardLookupResult. Intermediate values are also written to the public fields.
 */
package app.tasks;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import cards.CardMatcher;
import app.error.AppException;
import au.com.calvelix.travel.application.data.managers.AuthRepository;
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository;
import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.common.models.ParcelableLorvaRioScan;

import java.util.concurrent.Callable;

public final class CardLookupTask implements Callable {
    public final String cardNumber;
    public final LorvaRioRepository repository;
    public final AuthRepository profile;
    public final boolean forceLookup;
    /**
     * call sets only one of matchedByNumber and matchedByName, chosen by sign-in state, and the
     * other stays false.
     */
    public boolean matchedByNumber = false;
    public boolean matchedByName = false;
    public boolean loggedIn = false;
    public boolean isTapped;
    public boolean isLinked;
    public LorvaRio card;

    public CardLookupTask(AuthRepository profile, LorvaRioRepository repository, String cardNumber, boolean forceLookup) {
        this.cardNumber = cardNumber;
        this.repository = repository;
        this.profile = profile;
        this.forceLookup = forceLookup;
        this.isTapped = false;
        this.isLinked = false;
    }

    /**
     * Takes tapped and linked from the scan. These values remain in force when the card fetch
     * fails.
     */
    public CardLookupTask(ParcelableLorvaRioScan scan, LorvaRioRepository repository, AuthRepository profile) {
        this.cardNumber = scan.cardNumber;
        this.repository = repository;
        this.profile = profile;
        this.forceLookup = false;
        this.isTapped = scan.tapped;
        this.isLinked = scan.linked;
    }

    @Override
    public Object call() throws Exception {
        this.loggedIn = this.profile.isSignedIn();
        // A failed lookup leaves the card unmatched.
        if (this.loggedIn) {
            boolean matched = false;
            try {
                // When signed in, the number is checked against the user's full card list.
                matched = CardMatcher.containsCard(this.cardNumber, this.repository.getCards(false));
            } catch (AppException e) {
            }
            this.matchedByNumber = matched;
        } else {
            boolean matched = false;
            try {
                // When signed out, only the single stored card number is compared.
                matched = this.cardNumber.equals(this.repository.getCardNumber());
            } catch (AppException e) {
            }
            this.matchedByName = matched;
        }
        try {
            // With forceLookup the failure is rethrown. Otherwise card stays null and the earlier
            // isTapped and isLinked values are kept.
            this.card = this.repository.getLorvaRio(this.cardNumber, this.forceLookup);
        } catch (AppException ex) {
            if (this.forceLookup) {
                throw ex;
            }
        }
        // A fetched card replaces the scan values with its own active and registered state.
        if (this.card != null) {
            this.isTapped = this.card.isActiveState;
            this.isLinked = this.card.isRegistered;
        }
        // Arguments map by position to card, canRetry, canAdd, canLink and isUnknown, which
        // differs from the field order. Because of short-circuiting, isCardLinked runs only when
        // every canAdd term holds. Example: signed in, number matched, card active and not
        // registered. That gives canRetry true, canAdd true, canLink equal to !isCardLinked, and
        // isUnknown false.
        return new CardLookupTask.CardLookupResult(
                this.card,
                this.isTapped && (this.matchedByNumber || this.matchedByName),
                !this.isLinked && this.loggedIn && this.isTapped && (this.matchedByNumber || this.matchedByName),
                !this.isLinked && this.loggedIn && this.isTapped && (this.matchedByNumber || this.matchedByName) && !this.repository.isCardLinked(this.cardNumber),
                !this.loggedIn && !this.matchedByName);
    }

    public static final class CardLookupResult {
        public final LorvaRio card;
        public final boolean canRetry;
        public final boolean isUnknown;
        public final boolean canAdd;
        public final boolean canLink;

        @VisibleForTesting
        public CardLookupResult(@Nullable LorvaRio card, boolean canRetry, boolean canAdd, boolean canLink, boolean isUnknown) {
            this.canRetry = canRetry;
            this.card = card;
            this.canAdd = canAdd;
            this.canLink = canLink;
            this.isUnknown = isUnknown;
        }
    }
}
