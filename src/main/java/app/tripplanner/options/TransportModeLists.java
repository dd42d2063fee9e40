/*
 * Two fixed transport mode lists built once when the class loads. supportedModes holds seven modes
 * in the order TRAIN, METRO, LIGHT_RAIL, BUS, COACH, FERRY, BUS_SCHOOL, and busSchoolModes holds
 * only BUS_SCHOOL, taken from the same local so both lists share that constant.
 */
package app.tripplanner.options;

import androidx.compose.runtime.internal.StabilityInferred;

import au.com.calvelix.travel.application.domain.models.TransportMode;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TransportModeLists {
    @NotNull
    public static final List<TransportMode> busSchoolModes;
    @NotNull
    public static final List<TransportMode> supportedModes;

    static {
        TransportMode transportMode = TransportMode.BUS_SCHOOL;
        supportedModes = CollectionsKt.listOf(new TransportMode[]{TransportMode.TRAIN, TransportMode.METRO, TransportMode.LIGHT_RAIL, TransportMode.BUS, TransportMode.COACH, TransportMode.FERRY, transportMode});
        busSchoolModes = CollectionsKt.listOf(transportMode);
    }
}
