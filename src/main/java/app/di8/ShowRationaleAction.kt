package app.di8

/**
 * Checks again whether location is usable, handing the result to a [RationaleResultHandler].
 */
class ShowRationaleAction(
    private val onGrantedAction: () -> Unit,
    private val manager: LocationPermissionManager,
) : () -> Unit {
    /**
     * Each run checks again, and a false result comes back here through RationaleResultHandler.
     */
    override operator fun invoke() {
        manager.servicesComponent.checkLocationUsable(
            RationaleResultHandler(onGrantedAction, manager)
        )
    }
}
