/*
 * Unchecked app error with code 38 and a fixed message.
 */
package app.error;

public final class LorvaRioBlockedException extends AppException {
   public LorvaRioBlockedException() {
      super(38, "Opal card blocked");
   }
}
