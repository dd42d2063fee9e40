package billing;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps the top-up amounts loaded for a card to the amounts offered for it: all of them when the
 * card can be topped up (registered and enabled), none otherwise.
 */
public final class CardFareMapper implements Function<List<BigDecimal>, List<BigDecimal>> {
    public final LorvaRio card;

    public CardFareMapper(LorvaRio card) {
        this.card = card;
    }

    @Override
    public List<BigDecimal> apply(List<BigDecimal> amounts) {
        return card.isTopUpAllowed() ? amounts : Collections.<BigDecimal>emptyList();
    }
}
