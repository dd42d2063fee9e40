package app.galretor.refresh

/** The block a Scheduler runs when the caller gives none: does nothing. */
object EmptyBlock : () -> Unit {
    override fun invoke() {}
}
