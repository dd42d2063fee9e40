/*
 * IllegalStateException subclass with no message and no app code.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class IllegalUiStateException extends IllegalStateException {
}
