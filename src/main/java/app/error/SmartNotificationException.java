/*
 * Unchecked error built either with code 10 and a fixed message, or with a caller-given code,
 * message and cause.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class SmartNotificationException extends AppException {
   public SmartNotificationException() {
      super(10, "Smart notifications remote error");
   }

   public SmartNotificationException(int code, String message, Throwable cause) {
      super(code, message, cause);
   }
}
