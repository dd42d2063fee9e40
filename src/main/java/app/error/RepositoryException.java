/*
 * Unchecked error that always uses code 10, with a default message, a caller's message, or a
 * wrapped cause.
 */
package app.error;

public final class RepositoryException extends AppException {
   public RepositoryException() {
      super(10, "There was an issue retrieving data from a repository");
   }

   public RepositoryException(String message) {
      super(10, message);
   }

   /**
    * Message then comes from the cause's toString().
    */
   public RepositoryException(Exception cause) {
      super(cause, 10);
   }
}
