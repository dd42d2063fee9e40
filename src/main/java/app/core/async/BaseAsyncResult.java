/*
 * Abstract generic subtype of AsyncResult that adds no members of its own.
 */
package app.core.async;

import app.core.result.AsyncResult;

public abstract class BaseAsyncResult<T> extends AsyncResult<T> {
}
