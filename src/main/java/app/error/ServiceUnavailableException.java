package app.error;

public final class ServiceUnavailableException extends AppException {
   /**
    * The caller chooses the code; this class adds no default and no cause.
    */
   public ServiceUnavailableException(int code, String message) {
      super(code, message);
   }
}
