/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class OfflineException extends AppException {
   public OfflineException(int code, String message) {
      super(code, message);
   }
}
