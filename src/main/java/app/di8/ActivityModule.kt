package app.di8

import app.analytics3.LocationPresenter
import app.analytics3.PermissionHandler
import app.core.view.NotificationsPermissionHelper
import toolbar.BaseActivity

/**
 * The activity-scoped helpers of a [BaseActivity], under the names the screen components use.
 */
class ActivityModule(activity: BaseActivity) : ActivityComponents(activity) {
    val permissionHandler: PermissionHandler
        get() = servicesComponent

    val locationPresenter: LocationPresenter
        get() = promptsComponent

    val notificationsPermissionHelper: NotificationsPermissionHelper
        get() = dialogComponent
}
