package app.di8

/**
 * Do nothing on permissions denied
 */
object EmptyDeniedAction : () -> Unit {
    /**
     * Default onDeniedAction of checkAndRequestLocation; being stateless, one shared instance is
     * enough.
     */
    override operator fun invoke() {
        // nothing
    }
}
