/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class ConnectionException extends AppException {
   public ConnectionException(int code, String message) {
      super(code, message);
   }
}
