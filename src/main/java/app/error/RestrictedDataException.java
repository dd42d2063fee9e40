/*
 * Access-denied error that inherits code 11 and takes the caller's message.
 */
package app.error;

public final class RestrictedDataException extends DataAccessDeniedException {
   public RestrictedDataException(String message) {
      super(message);
   }
}
