/*
 * Unchecked app error carrying a caller-given code, message and cause.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class NetworkErrorException extends AppException {
   public NetworkErrorException(int code, String message, Throwable cause) {
      super(code, message, cause);
   }
}
