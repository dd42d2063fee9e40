package app.di8

/**
 * Does nothing; default denied action of [LocationPermissionManager.requestPermissions]
 */
object EmptyGrantedAction : () -> Unit {
    /**
     * Stateless singleton, so every default use shares this one instance.
     */
    override operator fun invoke() {
        // nothing
    }
}
