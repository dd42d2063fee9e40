/*
 * Call adapter factory that makes asynchronous HTTP call results arrive on a chosen executor. get
 * accepts only parameterized HttpCall return types and picks the executor, or null under
 * SkipCallbackExecutor; ExecutorCallbackCall wraps a delegate call so that enqueue routes both
 * outcomes through CallbackWrapper, which posts ErrorRunnable or ResponseRunnable to the executor.
 * Synchronous execute and the other methods pass straight to the delegate.
 */
package app.network.await;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import okhttp3.Request;

public final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
  @Nullable public final Executor executor;

  public ExecutorCallAdapterFactory(@Nullable CallbackExecutor executor) {
    this.executor = executor;
  }

  @Override
  @Nullable
  public CallAdapter get(
      Type returnType, final Annotation[] annotations) {
    // Other return types yield null so another factory can handle them.
    if (Utils.getRawType(returnType) != HttpCall.class) {
      return null;
    }

    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalArgumentException(
          "Call return type must be parameterized" + " as Call<Foo> or Call<? extends Foo>");
    }
    // For Call<? extends Foo> the upper bound Foo becomes the response type.
    final Type responseType = Utils.getParameterUpperBound(0, (ParameterizedType) returnType);

    // SkipCallbackExecutor on the method turns off redispatch by passing null.
    final Executor executor =
        Utils.isAnnotationPresent(annotations, SkipCallbackExecutor.class) ? null : this.executor;

    return new ExecutorCallAdapter(responseType, executor);
  }

  public static final class ExecutorCallbackCall<T> implements HttpCall<T> {
    public final Executor executor;
    public final HttpCall<T> delegate;

    public ExecutorCallbackCall(Executor executor, HttpCall<T> delegate) {
      this.executor = executor;
      this.delegate = delegate;
    }

    @Override public HttpResponse<T> execute() throws IOException {
      return delegate.execute();
    }

    @Override public void enqueue(final HttpCallback<T> callback) {
      // Wrapping happens per enqueue, so each callback gets its own wrapper tied to this outer
      // call.
      HttpCallback<T> wrapper = new CallbackWrapper<>(this, callback);
      delegate.enqueue(wrapper);
    }

    @Override public boolean isCanceled() {
      return delegate.isCanceled();
    }

    @Override public void cancel() {
      delegate.cancel();
    }

    @Override public Request request() {
      return delegate.request();
    }

    @Override public HttpCall<T> clone() {
      // clone keeps the same executor and wraps a clone of the delegate.
      return new ExecutorCallbackCall<>(executor, delegate.clone());
    }

    // Hands the delegate's results to the caller's callback on the callback executor.
    static final class CallbackWrapper<T> implements HttpCallback<T> {
      final ExecutorCallbackCall<T> call;
      final HttpCallback<T> callback;

      CallbackWrapper(ExecutorCallbackCall<T> call, HttpCallback<T> callback) {
        this.call = call;
        this.callback = callback;
      }

      @Override
      public void onFailure(HttpCall<T> call, Throwable t) {
        this.call.executor.execute(new ErrorRunnable(this, callback, t));
      }

      @Override
      public void onResponse(HttpCall<T> call, HttpResponse<T> response) {
        // Both outcomes are redispatched, so the user's callback is never invoked directly from
        // the delegate's callback.
        this.call.executor.execute(new ResponseRunnable(this, callback, response));
      }
    }
  }
}
