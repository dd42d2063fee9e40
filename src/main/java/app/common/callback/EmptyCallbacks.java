/*
 * Holds one shared instance of a ResultCallback implementation that declares no methods.
 */
package app.common.callback;

public final class EmptyCallbacks<R> {
  public final static EmptyResultCallback instance = new EmptyResultCallback();

  public static final class EmptyResultCallback<R> implements ResultCallback<R> {}
}
