package app.actions

/**
 * Shared callback for callers that need text handling with no effect.
 */
val NoOpTextLambda: (CharSequence) -> Unit = {
    /* Ignores the text. */
}
