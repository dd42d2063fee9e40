/*
 * Unchecked app error with code 51 and a caller message, which may be null.
 */
package app.error;

import androidx.annotation.Nullable;

public final class BusinessErrorException extends AppException {
   public BusinessErrorException(@Nullable String message) {
      super(51, message);
   }
}
