/*
 * Lookup table indexed by TransportMode ordinal. FERRY maps to 1, BUS 2, LIGHT_RAIL 3, TRAIN 4 and
 * METRO 5, and every other mode stays 0.
 */
package app.trip.tracking;

import au.com.calvelix.travel.application.domain.models.TransportMode;

public final class TransportModeMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TransportMode.values().length];
        // Each entry has its own try. If a constant is absent from the enum at run time, its
        // NoSuchFieldError is swallowed and the other entries still fill.
        try {
            mapping[TransportMode.FERRY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransportMode.BUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransportMode.LIGHT_RAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransportMode.TRAIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TransportMode.METRO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
