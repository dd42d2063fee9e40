/*
 * Carries another throwable; Throwable(cause) takes the cause's toString as its message.
 */
package app.errors;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class WrappedException extends Throwable {
    public WrappedException(Throwable th) {
        super(th);
    }
}
