/*
 * Presents one GlobalMessage. onCreate restores it, onViewReady pushes its non-null parts to
 * GlobalMessageView, and onResume logs a screen view. Taps arrive from the activity through
 * handleAction and dismiss, which open a dialog, open the trip planner, show an error or dismiss.
 * The don't-show-again flag is saved through saveDontShowAgain, which runs
 * GlobalMessageDismissTask on the io scheduler and drops any errors. globalMessage is lateinit, so
 * onCreate must run before onViewReady or any click handler reads it.
 */
package au.com.calvelix.travel.application.presentation.home.globalmessage

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.BannerAction
import au.com.calvelix.travel.application.domain.models.GlobalMessage
import au.com.calvelix.travel.application.domain.models.MessageAction
import app.contracts.AnalyticsComponent
import app.contracts.ToolbarController
import billing.NewTripPresenter as NewTripComponent
import javax.inject.Inject
import mvp.BasePresenter
import app.navigation.AppNavigator
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import app.tasks.GlobalMessageDismissTask
import app.contracts.ToolbarController as ToolbarComponent
import app.util.parseIntOrDefault

@StabilityInferred(parameters = 0)
class GlobalMessagePresenter @Inject constructor(
    val viewSurface: GlobalMessageView,
    toolbarComponent: ToolbarComponent,
    val resourcesSurface: ResourceProvider,
    navigationSurface: AppNavigator,
    val applicationConfigUsecaseFactory: NewTripComponent,
    val analyticsComponent: AnalyticsComponent
) : BasePresenter() {

    /**
     * Exposed so the activity can expand the toolbar on resume.
     */
    val toolbarComponent: ToolbarController = toolbarComponent

    /**
     * Held under the NavigationSurface type; dismiss calls refresh on it and handleAction calls
     * showDialog.
     */
    val navigationSurface: NavigationSurface = navigationSurface

    /**
     * Assigned in onCreate. onViewReady and the activity's click handlers read it, so they throw
     * if onCreate has not run.
     */
    lateinit var globalMessage: GlobalMessage

    /**
     * Implemented by the activity. Display calls go out through it, and isDontShowAgainChecked is
     * the only call that returns a value.
     */
    interface GlobalMessageView {
        fun showError(error: String)
        fun showContent(content: String)
        fun showHeader(header: String)
        fun showPrimaryAction(primaryAction: MessageAction)
        fun showSecondaryAction(secondaryAction: MessageAction)
        fun showTertiaryAction(tertiaryAction: MessageAction)
        fun showIcon(@DrawableRes iconResId: Int)
        fun isDontShowAgainChecked(): Boolean
        fun showDontShowAgain()
        fun setDontShowAgainDescription(contentDescription: String)
        fun openTripPlanner()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no saved state, or no message under the key, a default GlobalMessage is used
        // instead.
        globalMessage = savedInstanceState?.getParcelable<GlobalMessage>(ARGUMENT_KEY_GLOBAL_MESSAGE)
            ?: GlobalMessage()
    }

    override fun onViewReady() {
        // Stores false first; the branch below may then store true.
        saveDontShowAgain(false)
        // Keeps the message that is about to be shown.
        val message = globalMessage
        globalMessage = message

        val maxDisplayLimit =
            applicationConfigUsecaseFactory.getConfigValue("globalMessageDoNotShowMaxLimit")

        // A parsed limit above 1 offers the checkbox. Any other value, for example 1 or 0, stores
        // true at once and never shows the checkbox.
        if (parseIntOrDefault(4, maxDisplayLimit) > 1) {
            viewSurface.showDontShowAgain()
        } else {
            saveDontShowAgain(true)
        }

        // Each part is optional; a null part skips its view call and leaves that view as the
        // layout has it.
        globalMessage.content?.let { viewSurface.showContent(it) }
        globalMessage.header?.let { viewSurface.showHeader(it) }
        globalMessage.campaignName?.let {
            // The comparison is exact and case-sensitive: NCLR gets the opal icon, any other
            // non-null campaign gets the info icon, and a null campaign gets no icon call.
            if (it == CAMPAIGN_NCLR) {
                viewSurface.showIcon(R.drawable.opal_black)
            } else {
                viewSurface.showIcon(R.drawable.android_info_banner_icon)
            }
        }
        globalMessage.primaryAction?.let { viewSurface.showPrimaryAction(it) }
        globalMessage.secondaryAction?.let { viewSurface.showSecondaryAction(it) }
        globalMessage.tertiaryAction?.let { viewSurface.showTertiaryAction(it) }
    }

    override fun onResume() {
        val openButtonDescription =
            resourcesSurface.getString(R.string.global_message_screen_open_button)
        // Logged on every resume under the localized open-button string.
        analyticsComponent.logScreenView(openButtonDescription)
    }

    fun dismiss() {
        // The flag is saved only when the box is checked; an unchecked box leaves whatever
        // onViewReady stored.
        if (viewSurface.isDontShowAgainChecked()) {
            saveDontShowAgain(true)
        }
        navigationSurface.refresh()
    }

    fun saveDontShowAgain(isChecked: Boolean) {
        val dismissTask = GlobalMessageDismissTask(applicationConfigUsecaseFactory.repository, isChecked)
        // RxJava 3 rejects null from fromCallable, so a null task result is replaced by Unit.
        // subscribeOn runs the task on the io scheduler.
        val dismissal = Observable.fromCallable<Any> { dismissTask.call() ?: Unit }
            .subscribeOn(Schedulers.io())
        // Errors are turned into an empty Observable, so a failed save completes without an error
        // reaching subscribe, which has no error handler. The returned Disposable is not kept.
        io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorNext<Any>(dismissal) {
            @Suppress("UNCHECKED_CAST")
            ErrorSwallowingMapper.INSTANCE.apply(it) as Observable<Any>
        }.subscribe()
    }

    fun handleAction(messageAction: MessageAction) {
        // A BannerAction value other than the three listed does nothing.
        when (messageAction.actionType) {
            BannerAction.LINK -> navigationSurface.showDialog(messageAction.stem)
            BannerAction.IN_APP_SCREEN -> {
                // The stem match ignores case, so "trip_planner" opens the planner too; any other
                // in-app stem shows the error toast.
                if ("TRIP_PLANNER".equals(messageAction.stem, ignoreCase = true)) {
                    viewSurface.openTripPlanner()
                } else {
                    viewSurface.showError(resourcesSurface.getString(R.string.global_message_screen_no_active_opal_card_error))
                }
            }
            BannerAction.DISMISS -> dismiss()
        }
    }

    /**
     * Updates the content description of the "Don't show again" option for its checked state.
     */
    fun updateDontShowAgainLabel(isChecked: Boolean) {
        // The two strings are joined with no separator: the base description is followed directly
        // by the checked or unchecked text.
        val label = "${resourcesSurface.getString(R.string.global_message_screen_dont_show_again_content_description)}${
            resourcesSurface.getString(
                if (isChecked) R.string.global_message_screen_dont_show_checked else R.string.global_message_screen_dont_show_unchecked
            )
        }"
        viewSurface.setDontShowAgainDescription(label)
    }

    /**
     * Compared against campaignName in onViewReady; the bundle key below is read in onCreate.
     */
    private val CAMPAIGN_NCLR = "NCLR"
    private val ARGUMENT_KEY_GLOBAL_MESSAGE = "ARGUMENT_KEY_GLOBAL_MESSAGE"
}
