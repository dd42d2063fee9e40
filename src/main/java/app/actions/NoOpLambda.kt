package app.actions

/**
 * Shared callback for callers that need an action with no effect.
 */
val NoOpLambda: () -> Unit = {
    /* Does nothing. */
}
