/*
 * Unchecked app error with code 31 and a fixed message.
 */
package app.error;

public final class AccountNotFoundException extends AppException {
   public AccountNotFoundException() {
      super(31, "User account details do not exist");
   }
}
