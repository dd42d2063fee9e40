/*
 * Logs a throwable together with the FlowName of the flow it occurred in.
 */
package app.contracts;

import org.jetbrains.annotations.NotNull;

import au.com.calvelix.travel.application.domain.models.FlowName;

public interface ExceptionLogger {

    void logException(@NotNull Throwable ex, @NotNull FlowName flowName);
}
