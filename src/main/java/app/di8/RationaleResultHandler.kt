package app.di8

// Runs the granted action once location is usable, otherwise asks for a resolution and checks again
class RationaleResultHandler(
    private val onGrantedAction: () -> Unit,
    private val manager: LocationPermissionManager,
) : (Boolean) -> Unit {
    override operator fun invoke(granted: Boolean) {
        if (granted) {
            onGrantedAction()
        } else {
            // Alternates with ShowRationaleAction until a check reports usable; onGrantedAction
            // runs only then.
            manager.servicesComponent.requestLocationResolution(
                ShowRationaleAction(onGrantedAction, manager)
            )
        }
    }
}
