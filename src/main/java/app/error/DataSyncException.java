/*
 * Unchecked app error carrying a caller-given code, message and underlying cause.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class DataSyncException extends AppException {
   public DataSyncException(int code, String message, Throwable cause) {
      super(code, message, cause);
   }
}
