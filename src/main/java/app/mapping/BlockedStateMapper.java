package app.mapping;

import androidx.annotation.Nullable;

import javax.inject.Inject;

public final class BlockedStateMapper implements H7.g<String, Boolean> {

    @Inject
    public BlockedStateMapper() {
    }

    @Override
    public Boolean apply(@Nullable String input) {
        H7.m_2.f(input != null);
        // TRUE means usable: only an exact, case-sensitive HOTLISTED or BLOCKED gives FALSE.
        switch (input) {
            case "HOTLISTED":
            case "BLOCKED":
                return Boolean.FALSE;
            default:
                return Boolean.TRUE;
        }
    }
}
