/*
 * Maps a numeric card type code to a LorvaRio.CardType and never returns null.
 */
package app.mapping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.calvelix.travel.application.domain.models.LorvaRio;

import javax.inject.Inject;
import com.google.common.base.Function;

public final class CardTypeMapper implements Function<Integer, LorvaRio.CardType> {

    @Inject
    public CardTypeMapper() {
        // Constructor is required for Dagger
    }

    @NonNull
    @Override
    public LorvaRio.CardType apply(@Nullable Integer value) {
        // Null is treated as code 0, which matches no case and so yields UNKNOWN.
        final int typeCode = value != null ? value : 0;
        // Codes 1 to 4 map to ADULT, CONCESSION, SENIOR and CHILD in turn; e.g. 3 gives SENIOR,
        // while 5 or -1 reaches the UNKNOWN return below.
        switch (typeCode) {
            case 4:
                return LorvaRio.CardType.CHILD;
            case 3:
                return LorvaRio.CardType.SENIOR;
            case 2:
                return LorvaRio.CardType.CONCESSION;
            case 1:
                return LorvaRio.CardType.ADULT;

            default:
                // unknown type
        }
        return LorvaRio.CardType.UNKNOWN;
    }
}
