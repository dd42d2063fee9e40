/*
 * Unchecked app error with a caller-given code; its message comes from the wrapped cause.
 */
package app.error;

public final class WrappedServerException extends AppException {
   public WrappedServerException(Exception cause, int code) {
      super(cause, code);
   }
}
