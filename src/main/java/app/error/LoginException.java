/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class LoginException extends AppException {
   public LoginException(int code, String message) {
      super(code, message);
   }
}
