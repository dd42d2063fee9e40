/*
 * Reports a throwable or a plain message, each with an optional callback, and clears reported
 * errors.
 */
package app.contracts;

import androidx.annotation.Nullable;

public interface ErrorReporter {
	public void reportError(Throwable error, @Nullable Runnable callback);

	public void reportMessage(String errorMessage, @Nullable Runnable callback);

	void clearErrors();
}
