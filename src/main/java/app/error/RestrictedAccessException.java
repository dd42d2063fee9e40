/*
 * Access-denied error that inherits code 11 and takes the caller's message.
 */
package app.error;

public final class RestrictedAccessException extends DataAccessDeniedException {
   public RestrictedAccessException(String message) {
      super(message);
   }
}
