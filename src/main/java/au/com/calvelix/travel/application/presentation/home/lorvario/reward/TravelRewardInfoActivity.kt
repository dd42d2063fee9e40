/*
 * Shows the travel reward info screen around an InfoPresenter whose analytics source and resource
 * provider come from the application's component. onCreate builds the presenter, sets the layout
 * and wires the close button inside a trace. onResume reports the screen view and moves
 * accessibility focus to the title, and onStart and onStop report activity state to the monitoring
 * agent. The presenter's viewSurface points back at this activity, so close and focus requests
 * made through the presenter end in this activity's finish and delayed focus.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.reward

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import di.AppComponent
import common.core.app.base.main.presentation.common.extensions.FocusRunnable
import common.core.app.base.main.presentation.feature.home.reward.InfoPresenter
import support.inject.internal.checks.BuilderPreconditions
import java.util.Objects
import javax.inject.Inject

@Instrumented
class TravelRewardInfoActivity : AppCompatActivity(), InfoPresenter.ViewSurface, TraceFieldInterface {

    @Inject
    lateinit var presenter: InfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("TravelRewardInfoActivity")
        TraceMachine.enterMethod(null, "TravelRewardInfoActivity#onCreate", null)
        try {
            // The presenter is built here by hand from component accessors, each checked for null,
            // so a missing dependency fails at once instead of later.
            val component = (application as App).component()
            Objects.requireNonNull(component)
            BuilderPreconditions.checkRequirement(component, AppComponent::class.java)
            val dataSource = component.analyticsDataSource()
            Objects.requireNonNull(dataSource, "Cannot return null from a non-@Nullable component method")
            val resourceProvider = component.resourceProvider()
            Objects.requireNonNull(resourceProvider, "Cannot return null from a non-@Nullable component method")
            // The presenter must be set here, because onResume and the close button read the
            // lateinit field and would throw if it were unset.
            presenter = InfoPresenter(dataSource, resourceProvider)

            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_travel_reward_info)

            // Close and focus requests made through the presenter call back into this activity.
            presenter.viewSurface = this
            findViewById<ImageButton>(R.id.travel_reward_info_close).setOnClickListener {
                presenter.viewSurface.closeScreen()
            }

        } finally {
            // Runs even if setup throws, so every enterMethod is matched by an exit.
            TraceMachine.exitMethod()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports the screen view again.
        presenter.dataSource.trackScreen(presenter.resourceProvider.getString(R.string.ga_screen_travel_reward_info))
        presenter.viewSurface.focusTitle()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun focusTitle() {
        // Move the initial accessibility focus to the title
        val title = findViewById<TextView>(R.id.travel_reward_info_title)
        // FocusRunnable is posted on the title to run after 400 ms rather than at once.
        title.postDelayed(FocusRunnable(title), 400L)
    }

    override fun closeScreen() = finish()
}
