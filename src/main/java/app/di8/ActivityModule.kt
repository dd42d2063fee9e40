package app.di8

import app.analytics3.LocationPresenter
import app.analytics3.PermissionHandler
import app.core.view.NotificationsPermissionHelper
import toolbar.BaseActivity

/**
 * The activity-scoped helpers of a [BaseActivity], under the names the screen components use.
 */
class ActivityModule(activity: BaseActivity) : ActivityComponents(activity) {
    @JvmField val permissionHandler: PermissionHandler = servicesComponent

    @JvmField val locationPresenter: LocationPresenter = promptsComponent

    @JvmField val notificationsPermissionHelper: NotificationsPermissionHelper = dialogComponent
}
