package app.network.await;

import java.util.Objects;

import okhttp3.Response;

/**
 * Unchecked. Keeps the status code and the response; the response is transient, so serialization
 * drops it.
 */
public final class HttpException extends RuntimeException {
  public final int code;
  public final transient HttpResponse<?> response;

  public HttpException(HttpResponse<?> response) {
    // A null response reaches requireNonNull below and fails there.
    super("HTTP " + (response != null ? response.rawResponse.code() : "null") + " " + (response != null ? response.rawResponse.message() : ""));

    // Only the message is built before this check.
    Objects.requireNonNull(response, "response == null");
    Response rawResponse = response.rawResponse;
    this.code = rawResponse.code();
    String message = rawResponse.message();
    this.response = response;
  }
}
