/*
 * Unchecked app error with a caller-given code; its message comes from the wrapped cause.
 */
package app.error;

public final class WrappedException extends AppException {
   public WrappedException(Exception cause, int code) {
      super(cause, code);
   }
}
