package app.error.compose

// parameters is Function0, 0 properties
object NoOpDismissAction : () -> Unit {
    /**
     * Does nothing on purpose; the error screen's primary button does nothing when tapped.
     */
    override fun invoke() { }
}
