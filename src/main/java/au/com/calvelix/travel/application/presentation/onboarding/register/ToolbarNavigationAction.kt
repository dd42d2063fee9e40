package au.com.calvelix.travel.application.presentation.onboarding.register

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.contracts.ToolbarController

/** What the navigation (Up) button of a screen's toolbar offers. */
sealed class ToolbarNavigationAction

/** No navigation button: Up is hidden, so the screen can only be left through its own actions. */
object ToolbarNavigationActionHiddenEmpty : ToolbarNavigationAction()

/**
 * The navigation button of the toolbar's screen: [ToolbarNavigationActionHiddenEmpty] while Up is
 * hidden, null while it is shown. Setting [ToolbarNavigationActionHiddenEmpty] hides Up, null
 * shows it again.
 */
var ToolbarController.navigationAction: ToolbarNavigationAction?
    get() {
        val actionBar = (titleView.context as? AppCompatActivity)?.supportActionBar ?: return null
        return if (actionBar.displayOptions and ActionBar.DISPLAY_HOME_AS_UP == 0) ToolbarNavigationActionHiddenEmpty else null
    }
    set(value) {
        (titleView.context as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(value == null)
    }
