package app.error.compose

// parameters is Function0, 0 properties
object NoOpBackAction : () -> Unit {
    /**
     * Does nothing; the error screen's back handler that holds it is disabled, so back passes on.
     */
    override fun invoke() { }
}
