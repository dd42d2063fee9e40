/*
 * RuntimeException subclass outside AppException, so it carries no code.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class InternalStateException extends RuntimeException {
}
