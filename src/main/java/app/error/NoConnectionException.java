/*
 * Unchecked app error with code 0 and a fixed message.
 */
package app.error;

public final class NoConnectionException extends AppException {
   public NoConnectionException() {
      super(0, "Could not connect to the internet");
   }
}
