/*
 * Unchecked app error keeping a caller-given code, message and cause.
 */
package app.error;

public final class ChainedException extends AppException {
   public ChainedException(int code, String message, Throwable cause) {
      super(code, message, cause);
   }
}
