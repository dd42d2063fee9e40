/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class ServerException extends AppException {
   public ServerException(int code, String message) {
      super(code, message);
   }
}
