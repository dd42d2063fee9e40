/*
 * Unchecked app error with code 13 and a fixed message.
 */
package app.error;

public final class AccessForbiddenException extends AppException {
   public AccessForbiddenException() {
      super(13, "Access forbidden");
   }
}
