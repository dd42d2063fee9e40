/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class NotFoundException extends AppException {
   public NotFoundException(int code, String message) {
      super(code, message);
   }
}
