/*
 * Holds the options screen's collaborators and exposes several of them under other names.
 * removeCard runs its request through dispatcherSurface. On success it shows a prompt and then
 * runs the caller's callback; on failure it passes the error to errorsComponent together with a
 * CardRemovalDeferredRunnable. createClickListener and pendingAction are lateinit, so they must be
 * assigned before wrapAction (with enabled true) or hideCardAction is read.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options

import app.lorvario.actions.CardRemovalDeferredRunnable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.R
import app.tripplanner.tracking.AnalyticsTracker
import app.contracts.AnalyticsComponent
import app.analytics3.ErrorPresenter
import app.analytics3.PromptPresenter
import app.datetime.TimeFormatter
import javax.inject.Inject
import app.core.view.RegistrationView
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.navigation.ActivityTaskDispatcher
import app.ui.ResourceProvider
import app.billing.OpalAccountService
import app.billing.RouteSearchSource

/**
 * Builds and updates the card option rows, and hands its helpers to elmeLin at construction.
 */
class OptionsPresenter @Inject constructor(
    val viewSurface: OptionsViewSurface,

    val resourcesSurface: ResourceProvider,
    val opalCardsRepository: LorvaRioRepository,
    val lorvaRioUseCaseFactory: RouteSearchSource,
    val accountUseCaseFactory: OpalAccountService,

    val promptsComponent: PromptPresenter,
    val errorsComponent: ErrorPresenter,
    val dispatcherSurface: ActivityTaskDispatcher,
    val analyticsComponent: AnalyticsComponent,
    val notificationsPermissionComponent: RegistrationView,
    val elmeLin: AnalyticsTracker,
    val dateUtils: TimeFormatter,
) {

    /**
     * Implemented by the options view. Every visibility argument is a View visibility constant
     * such as View.VISIBLE or View.GONE.
     */
    interface OptionsViewSurface {

        fun showMessage(message: String)
        fun showColoredMessage(@ColorRes colorId: Int, message: String)

        fun showCardWithIcon(
            visibility: Int,
            title: String,
            subtitle: String?,
            @DrawableRes iconId: Int,
            listener: View.OnClickListener?,
        )

        fun hideCard()

        fun showPrimaryButton(visibility: Int, text: String, listener: View.OnClickListener?)

        fun showActionButton(visibility: Int, text: String, listener: View.OnClickListener?)

        fun showLabel(visibility: Int, message: String)

        fun showDetailedCard(
            visibility: Int,
            title: String,
            subtitle: String?,
            showIcons: Boolean,
            @DrawableRes centerIconId: Int,
            listener: View.OnClickListener?,
        )

        fun showIconLink(
            visibility: Int,
            title: String,
            @DrawableRes iconId: Int,
            listener: View.OnClickListener?,
        )

        fun showIconButton(
            iconId: Int,
            listener: View.OnClickListener?,
        )

        fun setProgressVisible(show: Boolean)

        fun setLoadingVisible(show: Boolean)
    }

    /**
     * Collects removeCard's subscriptions, so disposing it cancels any removal request still
     * running.
     */
    val disposables = CompositeDisposable()
    /**
     * Reading hideCardAction before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pendingAction: () -> Unit
    /**
     * Read only when wrapAction runs with enabled true. If it is unassigned at that point, an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var createClickListener: (() -> Unit) -> View.OnClickListener

    init {
        // These are function references, so createClickListener is read only when elmeLin calls
        // wrapAction, not here.
        elmeLin
            .also { presenter ->
                presenter.clickListenerFactory = ::wrapAction
                presenter.viewIdResolver = ::getActionIcon
                presenter.eventCategory = ::getEventCategory
            }
    }

    @VisibleForTesting
    fun removeCard(onCardRemovedAction: () -> Unit) {
        dispatcherSurface
            .createRequest(accountUseCaseFactory.subscribeLowBalanceNotifications())
            .subscribe(
                {
                    promptsComponent.showMessage(
                        resourcesSurface.getString(
                            R.string.remove_card_success
                        )
                    )
                    // The callback runs only on success, after the message. On error it is not
                    // called here; it is only carried inside the runnable.
                    onCardRemovedAction()
                },
                { throwable ->
                    errorsComponent.reportError(
                        throwable, CardRemovalDeferredRunnable(this, onCardRemovedAction)
                    )
                }
            ).apply { disposables.add(this) }
    }

    /**
     * If enabled is false, takeIf gives null and the result is a null listener. If enabled is
     * true, the action is wrapped in a new lambda and passed to createClickListener.
     */
    fun wrapAction(
        enabled: Boolean,
        action: () -> Unit
    ) = takeIf { enabled }
        ?.createClickListener
        ?.invoke { action() }

    // Rows without a listener get no icon; -1 stands for the default action icon.
    fun getActionIcon(listener: View.OnClickListener?, icon: Int): Int = when {
        // Examples: (null, 5) gives 0, (listener, -1) gives ic_option_action, and (listener, 5)
        // gives 5.
        listener == null -> 0
        icon == -1 -> R.drawable.ic_option_action
        else -> icon
    }

    /**
     * The !! throws if the app name string is null. Because && short-circuits, validate(null) is
     * called only when isValid passes for that name.
     */
    fun canRequestNotifications(): Boolean = resourcesSurface
        .getString(R.string.app_name)!!.let { appName ->
            notificationsPermissionComponent.isValid(appName)
                && notificationsPermissionComponent.validate(null)
        }

    fun getEventCategory(scheduled: Boolean) = when {
        // true selects the scheduled category string, and false selects the manual one.
        scheduled -> resourcesSurface.getString(R.string.analytics_event_elmeLin_scheduled_category)
        else -> resourcesSurface.getString(R.string.analytics_event_elmeLin_manual_category)
    }

    /** The auto top-up helper the options view binds its row to (the elmeLin constructor argument). */
    val elmeLinHelper get() = elmeLin

    /** The hide-card action the hide confirmation runs; held in pendingAction. */
    var hideCardAction: () -> Unit
        get() = pendingAction
        set(value) {
            // hideCardAction and pendingAction share one storage, so a write through either one is
            // seen by both.
            pendingAction = value
        }

    /**
     * dateFormatter, snackbarComponent, analytics, cardSettingsRepository and backgroundExecutor
     * each return the constructor instance itself.
     */
    val dateFormatter get() = dateUtils

    /** Dialogs and messages of the option actions go through the prompts component. */
    val snackbarComponent get() = promptsComponent

    val analytics get() = analyticsComponent

    /** Low balance notification settings are kept per card by the card repository. */
    val cardSettingsRepository get() = opalCardsRepository

    val backgroundExecutor get() = dispatcherSurface

    /**
     * Gives the same result as canRequestNotifications.
     */
    fun areNotificationsEnabled() = canRequestNotifications()

    companion object {
        /** The analytics category of [presenter] for a scheduled or manual top-up. */
        @JvmStatic
        fun getEventCategory(presenter: OptionsPresenter, scheduled: Boolean) =
            presenter.getEventCategory(scheduled)
    }
}
