package app.core.result;

/**
 * The result of asynchronous work; BaseAsyncResult is its one subclass and adds nothing to it.
 */
public abstract class AsyncResult<T> {
}
