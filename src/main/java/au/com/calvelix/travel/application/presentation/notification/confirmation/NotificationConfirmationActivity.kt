/*
 * Shows a success snackbar after a notification is registered or updated, then schedules
 * CloseConfirmationTask on the main looper. injectPresenter builds ConfirmationPresenter by hand
 * from the intent extras and the activity module, with this activity as the view surface. onCreate
 * then reads the presenter's mode to pick the message. finishWithResult is the ViewSurface
 * callback, and it ends the screen with RESULT_OK.
 */
package au.com.calvelix.travel.application.presentation.notification.confirmation

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationState.Origin
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig.Mode
import app.binding.FrameOnlyBinding
import inject.NullChecks
import java.util.Objects
import javax.inject.Inject
import mvp.Presenter
import app.navigation.AppNavigator
import app.session.ActionBarHost
import tasks.CloseConfirmationTask
import toolbar.BaseToolbarActivity
import app.analytics3.PromptPresenter

class NotificationConfirmationActivity : BaseToolbarActivity(), ActionBarHost, ConfirmationPresenter.ViewSurface {

    @Inject
    lateinit var presenter: ConfirmationPresenter

    override fun providePresenter(): Presenter = presenter

    override fun injectPresenter() {
        Objects.requireNonNull((application as App).appComponent)
        // A missing EXTRA_ORIGIN, or one that is not an Origin, falls back to Origin.HOME.
        val origin = intent.getSerializableExtra("EXTRA_ORIGIN") as? Origin ?: Origin.HOME
        // Mode has no default: the hard cast throws if EXTRA_MODE is missing or has another type.
        val mode = intent.getSerializableExtra("EXTRA_MODE") as Mode
        val activity = NullChecks.checkFromModule(activityModule.activity)
        // The presenter is assigned directly rather than injected, and onCreate reads it, so this
        // must run first.
        presenter = ConfirmationPresenter(
            viewSurface = this,
            router = NotificationNavigator(activity, AppNavigator(activity)),
            promptsComponent = PromptPresenter(activity),
            origin = origin,
            mode = mode,
        )
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameOnlyBinding.inflate(layoutInflater).root)
        presenter.also {
            it.promptsComponent.showSnackbar(
                when (it.mode) {
                    Mode.EDIT,
                    Mode.SUGGESTION_EDIT,
                    -> R.string.notifications_update_success_message
                    else -> R.string.notifications_register_success_message
                }
            )
            // Runs CloseConfirmationTask once, on the main thread, 2000 ms after the snackbar is
            // requested.
            Handler(Looper.getMainLooper()).postDelayed(CloseConfirmationTask(it), CLOSE_CONFIRMATION_DELAY)
        }
    }

    /**
     * Back navigation is disabled on this screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    companion object {
        private const val CLOSE_CONFIRMATION_DELAY = 2000L
    }
}
