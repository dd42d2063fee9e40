/*
 * Mutable holder that pairs a card label with its expiry date and an optional note.
 */
package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class CardWithExpiry {
    public String label;

    @Nullable
    public String note;
    public ExpiryDate expiryDate;
}
