/*
 * Runnable posted to the callback executor that reports a failure, passing the wrapper's outer
 * call, not the delegate's, together with the throwable to the user's callback.
 */
package app.network.await;

public final class ErrorRunnable implements Runnable {
  public final ExecutorCallAdapterFactory.ExecutorCallbackCall.CallbackWrapper wrapper;
  public final HttpCallback callback;
  public final Throwable throwable;

  public ErrorRunnable(ExecutorCallAdapterFactory.ExecutorCallbackCall.CallbackWrapper wrapper, HttpCallback callback,
      Throwable throwable) {
    this.wrapper = wrapper;
    this.callback = callback;
    this.throwable = throwable;
  }

  @Override public void run() {
    callback.onFailure(wrapper.call, throwable);
  }
}
