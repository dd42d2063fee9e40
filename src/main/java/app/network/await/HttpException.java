package app.network.await;

import java.util.Objects;

import okhttp3.Response;

/**
 * Unchecked. Keeps the status code and the response; the response is transient, so serialization
 * drops it.
 */
public final class HttpException extends retrofit2.HttpException {
  public final int code;
  public final transient retrofit2.Response<?> response;

  public HttpException(retrofit2.Response<?> response) {
    // retrofit2.HttpException reads the code and message first, so a null response fails there.
    super(response);

    // The check repeats the one retrofit2.HttpException makes.
    Objects.requireNonNull(response, "response == null");
    Response rawResponse = response.raw();
    this.code = rawResponse.code();
    String message = rawResponse.message();
    this.response = response;
  }
}
