/*
 * Unchecked app error with code 51 and a fixed message.
 */
package app.error;

public final class ClientErrorException extends AppException {
   public ClientErrorException() {
      super(51, "Generic business error handling for unhandled response status 400 - 499");
   }
}
