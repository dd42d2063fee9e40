/*
 * Unchecked app error with a caller-given code and a fixed message.
 */
package app.error;

public final class BpointTransactionException extends AppException {
   public BpointTransactionException(int code) {
      super(code, "BPOINT transaction failed");
   }
}
