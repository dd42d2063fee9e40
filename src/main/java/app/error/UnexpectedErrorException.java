/*
 * Unchecked error that always uses code 99, with either the fixed text or the caller's message.
 */
package app.error;

public final class UnexpectedErrorException extends AppException {
   public UnexpectedErrorException() {
      super(99, "Unexpected internal error");
   }

   public UnexpectedErrorException(String message) {
      super(99, message);
   }

   /**
    * Keeps the fixed text as the message instead of taking it from the cause.
    */
   public UnexpectedErrorException(Exception cause) {
      super(99, "Unexpected internal error", cause);
   }
}
