/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class RequestFailedException extends AppException {
   public RequestFailedException(int code, String message) {
      super(code, message);
   }
}
