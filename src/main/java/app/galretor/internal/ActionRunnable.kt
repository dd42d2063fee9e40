package app.galretor.internal

import au.com.calvelix.travel.application.presentation.home.lorvario.add.ForgotPasswordObserver
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorActivity

/**
 * kind selects the target type: 0 expects a GalreTorActivity, any other value a
 * ForgotPasswordObserver. A mismatched target throws ClassCastException.
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as GalreTorActivity
                activity.getListAdapter().setLoading(false)
            }
            else -> {
                (target as ForgotPasswordObserver).presenter.view.update()
            }
        }
    }
}
