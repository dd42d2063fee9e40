/*
 * Unchecked app error with code 31 and a fixed message.
 */
package app.error;

public final class CredentialMismatchException extends AppException {
   public CredentialMismatchException() {
      super(31, "Incorrect combination of username and opal card details");
   }
}
