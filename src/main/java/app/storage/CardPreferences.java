package app.storage;

import java.math.BigDecimal;

import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

/**
 * Stored card settings the top-up confirmation reads.
 */
public interface CardPreferences {
    /**
     * The serial number of the card stored as the default one, or null when none is stored.
     */
    @Nullable
    String getDefaultCardNumber();

    /**
     * The stored balance for cards of the given type.
     */
    BigDecimal getBalance(LorvaRio.CardType cardType);
}
