/*
 * Unchecked app error with code 44 and a caller-given message.
 */
package app.error;

public final class OtpException extends AppException {
   public OtpException(String message) {
      super(44, message);
   }
}
