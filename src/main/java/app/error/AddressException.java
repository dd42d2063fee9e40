/*
 * Unchecked app error with code 66; the caller supplies a message, which may be null.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
   parameters = 1
)
public final class AddressException extends AppException {
   public AddressException(@Nullable String message) {
      super(66, message);
   }
}
