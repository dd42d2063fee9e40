/*
 * Provides a "More" section row that records an analytics click and then opens the virtual
 * assistant screen from the presenter's current activity.
 */
package au.com.calvelix.travel.application.presentation.more.virtualAssistant

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import au.com.calvelix.travel.R
import app.functional.onClick
import virtualassistant.MoreVirtualAssistantPresenter
import javax.inject.Inject

class MoreVirtualAssistantView(
        context: Context,
        attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Nothing in this class assigns the presenter, so it must be injected before the first tap, or
     * the click handler throws.
     */
    @Inject
    lateinit var presenter: MoreVirtualAssistantPresenter

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_more_virtual_assistant_section, this, true)

        findViewById<LinearLayout>(R.id.virtual_assistance_container)!!.onClick {
            presenter.analytics.trackVirtualAssistantClick()
            // The new screen is started from the presenter's activity rather than from this view's
            // context.
            val previousActivity = presenter.activityProvider.activity
            previousActivity.startActivity(Intent(previousActivity, VirtualAssistantActivity::class.java))
        }
    }
}
