package app.error.compose

// parameters is Function0, 0 properties
object NoOpBackAction : () -> Unit {
    /**
     * Does nothing on purpose; used to absorb the system back press on the error screen.
     */
    override fun invoke() { }
}
