/*
 * Turns a card state string into a Boolean that is false for the two listed states and true for
 * any other value.
 */
package app.mapping;

import androidx.annotation.Nullable;

import javax.inject.Inject;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

public final class BlockedStateMapper implements Function<String, Boolean> {

    @Inject
    public BlockedStateMapper() {
    }

    @Override
    public Boolean apply(@Nullable String input) {
        Preconditions.checkArgument(input != null);
        // Matching is exact and case-sensitive: "BLOCKED" gives false, but "blocked" or an empty
        // string falls to default and gives true.
        switch (input) {
            case "HOTLISTED":
            case "BLOCKED":
                return Boolean.FALSE;
            default:
                return Boolean.TRUE;
        }
    }
}
