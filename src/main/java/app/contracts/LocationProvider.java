/*
 * Checks location settings through callbacks: a LocationResultListener, a Function0 for resolution
 * and a Boolean Function1 for usability. isHighAccuracyEnabled is the deprecated blocking form.
 */
package app.contracts;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface LocationProvider {

    void checkLocationSettings(@NotNull LocationResultListener listener);

    @kotlin.Deprecated(message = "Legacy, use non blocking instead. This version doesn't take high accuracy into account.")
    boolean isHighAccuracyEnabled();

    void requestLocationResolution(@NotNull final Function0<Unit> listener);

    void checkLocationUsable(@NotNull final Function1<? super Boolean, Unit> listener);

}
