/*
 * Four message kinds, each holding a lowercase string, returned by getType, that matches its
 * constant name.
 */
package messaging;

import org.jetbrains.annotations.NotNull;

public enum MessageType {
    BANNER("banner"),
    FORM("form"),
    END("end"),
    TOAST("toast");

    @NotNull
    private final String type;

    MessageType(String type) {
        this.type = type;
    }

    @NotNull
    public final String getType() {
        return this.type;
    }
}
