/*
 * Unchecked app error with a caller-given code and message.
 */
package app.error;

public final class HttpException extends AppException {
   public HttpException(int code, String message) {
      super(code, message);
   }
}
