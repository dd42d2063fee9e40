/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class RetryException extends AppException {
   public RetryException(int code, String message) {
      super(code, message);
   }
}
