/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
   parameters = 1
)
public final class ReceiptException extends AppException {
   public ReceiptException(int code, String message) {
      super(code, message);
   }
}
