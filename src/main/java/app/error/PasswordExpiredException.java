package app.error;

/**
 * The server rejected the password because it has expired and must be changed.
 */
public final class PasswordExpiredException extends AppException {
   public PasswordExpiredException(int code, String message) {
      super(code, message);
   }
}
