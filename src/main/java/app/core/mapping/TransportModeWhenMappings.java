/*
 * Table from TransportMode ordinal to switch case number: TRAIN 1, FERRY 2, BUS 3, LIGHT_RAIL 4,
 * any other mode 0.
 */
package app.core.mapping;

import au.com.calvelix.travel.application.domain.models.TransportMode;

public final class TransportModeWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TransportMode.values().length];
        // Separate try blocks let a constant absent at run time leave its slot 0 without breaking
        // the others.
        try {
            mapping[TransportMode.TRAIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TransportMode.FERRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TransportMode.BUS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TransportMode.LIGHT_RAIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
