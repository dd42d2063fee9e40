package app.error.compose

// parameters is Function0, 0 properties
object NoOpDismissAction : () -> Unit {
    /**
     * Does nothing when invoked; the error screen's primary button goes back instead of using it.
     */
    override fun invoke() { }
}
