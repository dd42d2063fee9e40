package app.error.compose

// parameters is Function0, 0 properties
object NoOpClickAction : () -> Unit {
    /**
     * Does nothing on purpose; the error screen's toolbar navigation icon does nothing when
     * tapped.
     */
    override fun invoke() { }
}
