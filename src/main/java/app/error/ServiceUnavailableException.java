package app.error;

public final class ServiceUnavailableException extends AppException {
   /**
    * The caller chooses the code; this class adds no default and no cause.
    */
   public ServiceUnavailableException(int code, String message) {
      super(code, message);
   }

   /** The service asked for is not set up (no config for it); same code as the mapped case. */
   public ServiceUnavailableException() {
      super(41, "Service unavailable");
   }
}
