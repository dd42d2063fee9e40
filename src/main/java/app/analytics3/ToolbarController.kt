/*
 * Forwards toolbar and app bar actions to the hosting BaseActivity and looks up title and toolbar
 * views by id. Some actions combine steps: hide expands before hiding, and show collapses before
 * revealing the progress view.
 */
package app.analytics3

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import au.com.calvelix.travel.R
import app.contracts.ToolbarController as OpalToolbarController
import toolbar.BaseActivity

/**
 * Implementation of [OpalToolbarController] that delegates operations to the hosting [BaseActivity].
 */
class ToolbarController(private val activity: BaseActivity) : OpalToolbarController {

    /**
     * The !! throws if the activity layout has no activityTitle view.
     */
    override fun getTitleView(): TextView = activity.findViewById<TextView>(R.id.activityTitle)!!

    override fun collapse() {
        activity.collapseAppBar()
    }

    override fun expand() {
        activity.setAppBarExpanded(true)
    }

    override fun hide() {
        // Expands the app bar before hiding the bar.
        expand()
        activity.hideBar()
    }

    override fun resetTitle() {
        activity.resetTitle()
    }

    /**
     * Adds to the current end padding, so two calls with 10 add 20 in total. Nothing happens if
     * the toolbar view is missing.
     */
    override fun setProgress(padding: Int) {
        activity.findViewById<Toolbar>(R.id.tb_actionBar)?.let { toolbar ->
            toolbar.setPadding(
                toolbar.paddingStart,
                toolbar.paddingTop,
                toolbar.paddingEnd + padding,
                toolbar.paddingBottom
            )
        }
    }

    override fun show() {
        // Collapses the app bar through showLoading, then shows the progress view only if the
        // activity has one.
        showLoading()
        activity.progressView?.let { progressView ->
            progressView.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        activity.setAppBarExpanded(false)
    }

    override fun setTitle(title: CharSequence) {
        activity.title = title
    }

    override fun setTitle(@StringRes title: Int) {
        val theTitle = activity.getText(title)
        setTitle(theTitle)
    }
}
