package app.error.compose

// parameters is Function0, 0 properties
object NoOpClickAction : () -> Unit {
    /**
     * Does nothing when invoked; the error screen's toolbar navigation icon goes back instead of
     * using it.
     */
    override fun invoke() { }
}
