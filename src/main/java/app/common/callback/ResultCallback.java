/*
 * Declares an empty generic callback type, implemented by EmptyCallbacks.EmptyResultCallback.
 */
package app.common.callback;

public interface ResultCallback<R> {}
