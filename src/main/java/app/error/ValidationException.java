/*
 * Non-final unchecked error with code 12 and a fixed message.
 */
package app.error;

public class ValidationException extends AppException {
   public ValidationException() {
      super(12, "Input validation failed");
   }
}
