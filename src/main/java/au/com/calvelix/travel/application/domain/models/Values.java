package au.com.calvelix.travel.application.domain.models;

import androidx.annotation.Nullable;

/**
 * Checks on the text values of the feedback model.
 */
public final class Values {

    private Values() {
    }

    /**
     * True for null and for text of length 0; blank text counts as a value.
     */
    public static boolean isEmpty(@Nullable CharSequence value) {
        return value == null || value.length() == 0;
    }
}
