package app.billing;

import java.math.BigDecimal;

import javax.inject.Inject;

import app.storage.CardPreferences;

/**
 * What the top-up confirmation is built from: the stored card settings and the auto top-up
 * setting.
 */
public final class TopUpRepository {
    public final CardPreferences cardPreferences;
    public final ElmeLinSettings elmeLinSettings;

    @Inject
    public TopUpRepository(CardPreferences cardPreferences, ElmeLinSettings elmeLinSettings) {
        this.cardPreferences = cardPreferences;
        this.elmeLinSettings = elmeLinSettings;
    }

    /**
     * The auto top-up setting.
     */
    public interface ElmeLinSettings {
        boolean isEnabled();
    }

    /**
     * The confirmation state: whether the card is the stored default card, whether auto top-up is
     * on, and the stored balance for the card's type.
     */
    public static final class TopUpState {
        public boolean isSameCard;
        public boolean isElmeLin;
        public BigDecimal balance;
    }
}
