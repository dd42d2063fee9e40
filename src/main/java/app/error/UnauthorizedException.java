/*
 * Unchecked app error whose code and message both come from the caller.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class UnauthorizedException extends AppException {
   public UnauthorizedException(int code, String message) {
      super(code, message);
   }
}
