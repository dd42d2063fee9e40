/*
 * Carries another throwable; Throwable(cause) takes the cause's toString as its message.
 */
package app.errors;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class WrappedError extends Throwable {
    public WrappedError(Throwable th) {
        super(th);
    }
}
