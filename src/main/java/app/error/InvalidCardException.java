/*
 * Unchecked app error with code 39 and a fixed message.
 */
package app.error;

public final class InvalidCardException extends AppException {
   public InvalidCardException() {
      super(39, "Provided card details were incorrect");
   }
}
