/*
 * Base of the app's unchecked errors, carrying an integer code next to the usual message and
 * cause.
 */
package app.error;

import androidx.annotation.Nullable;

public abstract class AppException extends RuntimeException {
   /**
    * Set once by one constructor, and readable directly by any handler.
    */
   public final int code;

   public AppException(int code, @Nullable String message) {
      super(message);
      this.code = code;
   }

   /**
    * With only a cause, Throwable takes the cause's toString() as the message, or null when the
    * cause is null.
    */
   public AppException(Exception cause, int code) {
      super(cause);
      this.code = code;
   }

   public AppException(int code, String message, Throwable cause) {
      super(message, cause);
      this.code = code;
   }
}
