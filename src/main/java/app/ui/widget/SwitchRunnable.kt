/*
 * Runs one of three deferred actions chosen by id, casting target to the type that action needs,
 * so a mismatched target throws ClassCastException.
 */
package app.ui.widget

import android.content.Context
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import androidx.profileinstaller.ProfileInstallerInitializer
import app.callbacks.lorvario.ResetPasswordObserver
import au.com.calvelix.travel.application.presentation.common.widget.HideableChildrenLinearLayout

class SwitchRunnable(private val target: Any, private val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> with(target as HideableChildrenLinearLayout) {
                // Unconstrained measuring yields the layout's natural content size for comparison
                // with its current size.
                measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)

                when (orientation) {
                    LinearLayout.HORIZONTAL -> {
                        // The loop ends only when hideChildren shrinks the measured size to fit,
                        // so each call must reduce it.
                        while (measuredWidth > width) {
                            hideChildren()
                        }
                    }
                    LinearLayout.VERTICAL -> {
                        while (measuredHeight > height) {
                            hideChildren()
                        }
                    }
                }
            }
            1 -> (target as ResetPasswordObserver).presenter.submitReset()
            else -> Thread { androidx.profileinstaller.ProfileInstaller.writeProfile(target as Context) }.start()
        }
    }
}
