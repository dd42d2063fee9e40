/*
 * Unchecked app error with code 68; the caller supplies a message, which may be null.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(
   parameters = 1
)
public final class TokenException extends AppException {
   public TokenException(@Nullable String message) {
      super(68, message);
   }
}
