/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class SessionException extends AppException {
   public SessionException(int code, String message) {
      super(code, message);
   }
}
