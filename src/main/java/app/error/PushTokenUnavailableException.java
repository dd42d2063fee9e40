/*
 * Unchecked app error with code 54 and a fixed message.
 */
package app.error;

public final class PushTokenUnavailableException extends AppException {
   public PushTokenUnavailableException() {
      super(54, "FCM token is not yet available.");
   }
}
