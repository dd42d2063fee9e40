package app.error;

/**
 * A payment step failed after the transaction itself went through; the cause is the failure.
 */
public final class PaymentTransactionException extends AppException {
   public PaymentTransactionException(int code, String message, Throwable cause) {
      super(code, message, cause);
   }
}
