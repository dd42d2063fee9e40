/*
 * Hardware bitmap policy that answers both questions with one fixed flag, whatever the request
 * size or open-file count.
 */
package app.imageloader.internal;

import org.jetbrains.annotations.NotNull;

public final class FixedHardwarePolicy implements HardwareBitmapPolicy {
    public final boolean enabled;

    public FixedHardwarePolicy(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final boolean allowHardware(@NotNull coil.size.Size request) {
        return this.enabled;
    }

    @Override
    public final boolean isFileCountOk() {
        return this.enabled;
    }
}
