/*
 * Non-final unchecked error with code 11 and either a fixed message or the caller's; subclasses
 * keep that code.
 */
package app.error;

import androidx.annotation.Nullable;

public class DataAccessDeniedException extends AppException {
   public DataAccessDeniedException() {
      super(11, "Access to the requested data was denied");
   }

   public DataAccessDeniedException(@Nullable String message) {
      super(11, message);
   }
}
