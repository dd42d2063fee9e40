package app.coroutines.internal;

/**
 * A completion node that passes the completion on to another handler.
 */
public abstract class ForwardingNode extends CompletionNode {
}
