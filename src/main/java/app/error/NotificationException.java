/*
 * Unchecked app error with code 76; the caller supplies a message, which may be null.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
   parameters = 1
)
public final class NotificationException extends AppException {
   public NotificationException(@Nullable String message) {
      super(76, message);
   }
}
