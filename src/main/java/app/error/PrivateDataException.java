/*
 * Access-denied error that inherits code 11 and takes the caller's message.
 */
package app.error;

public final class PrivateDataException extends DataAccessDeniedException {
   public PrivateDataException(String message) {
      super(message);
   }
}
