package lowbalance;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Keeps the cards whose type is the one the low-balance message names (card_type, any case).
 */
public final class CardTypePredicate implements Predicate<LorvaRio> {

    private final String cardType;

    public CardTypePredicate(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public boolean test(LorvaRio card) {
        return card.cardType != null && card.cardType.name().equalsIgnoreCase(cardType);
    }
}
