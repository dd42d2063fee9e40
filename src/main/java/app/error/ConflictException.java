/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class ConflictException extends AppException {
   public ConflictException(int code, String message) {
      super(code, message);
   }
}
