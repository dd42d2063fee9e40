/*
 * Unchecked app error with code 34 and a fixed message.
 */
package app.error;

public final class LorvaRioAlreadyRegisteredException extends AppException {
   public LorvaRioAlreadyRegisteredException() {
      super(34, "Opal card already registered");
   }
}
