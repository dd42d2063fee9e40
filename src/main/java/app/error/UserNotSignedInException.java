package app.error;

/**
 * An operation needed a signed-in user and there was none.
 */
public final class UserNotSignedInException extends IllegalStateException {
   public UserNotSignedInException(String message) {
      super(message);
   }
}
