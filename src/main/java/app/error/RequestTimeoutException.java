/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class RequestTimeoutException extends AppException {
   public RequestTimeoutException(int code, String message) {
      super(code, message);
   }
}
