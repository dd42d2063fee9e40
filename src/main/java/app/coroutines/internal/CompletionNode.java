package app.coroutines.internal;

/**
 * A completion handler registered on a job; the job calls {@link #handle} once it completes.
 */
public abstract class CompletionNode implements CompletionHandler {
}
