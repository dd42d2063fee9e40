/*
 * Builds three helpers for one BaseActivity, all created once at construction and exposed as plain
 * JVM fields.
 */
package app.di8

import app.core.view.NotificationsPermissionHelper
import app.location3.LocationTracker
import toolbar.BaseActivity
import app.analytics3.LocationPresenter
import app.analytics3.PermissionHandler

open class ActivityComponents(
    @JvmField val activity: BaseActivity,
) {
    @JvmField val servicesComponent = PermissionHandler(activity)
    @JvmField val dialogComponent = NotificationsPermissionHelper(activity)
    /**
     * The LocationTracker made here is handed only to this presenter.
     */
    @JvmField val promptsComponent = LocationPresenter(activity, LocationTracker(activity))

}
