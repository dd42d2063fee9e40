/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class SyncException extends AppException {
   public SyncException(int code, String message) {
      super(code, message);
   }
}
