package au.com.calvelix.travel.application.presentation.common.ixvalix;

import au.com.calvelix.travel.application.domain.models.LorvaRio;
import au.com.calvelix.travel.application.presentation.common.models.PresentableLorvaRio;

import java.util.Date;

/**
 * Special implementation of {@link PresentableLorvaRio} that stands in for
 * the "add Opal Card" entry in the card carousels.
 */
public final class AddLorvaRioPlaceholder extends PresentableLorvaRio {
    /** The empty card that exists as a placeholder in the carousels. */
    public static final AddLorvaRioPlaceholder PLACEHOLDER = new AddLorvaRioPlaceholder();

    /**
     * Creates an empty card of unknown type with a zeroed card number.
     */
    public AddLorvaRioPlaceholder() {
        // All amounts and counts are zero and all flags are false. Epoch zero is given as the
        // last-used date, so the placeholder never carries a null date.
        super("", LorvaRio.CardType.UNKNOWN, 0, 0, "0000000000000000", false, false, false, 0, new Date(0), false, false, 0);
    }
}
