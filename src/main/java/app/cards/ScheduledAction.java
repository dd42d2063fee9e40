/*
 * Contract for scheduling a no-argument Kotlin action with two long timing values, and for
 * cancelling it.
 */
package app.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface ScheduledAction {

    void schedule(long initialAt, long nextAt, @NotNull Function0<Unit> action);

    void cancel();
}
