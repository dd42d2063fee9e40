/*
 * Presenter for editing one smart notification subscription. initView takes the subscription from
 * the config and keeps the edits in currentSubscription, which the picker callbacks in this
 * package replace. saveSubscription checks the time window, then either hands the result straight
 * back or sends it through the use case behind a loading overlay. Each async call subscribes a
 * callback observer that pairs an error consumer with a completion runnable, and keeps it in
 * disposables until onDestroy. showErrorDialog is shared by the load and save error paths and
 * picks the dialog by exception type.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings

import app.contracts.showResourceDialogWithoutNeutral

import android.os.Bundle
import androidx.annotation.StringRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import mvp.BasePresenter
import app.ui.callbacks.ClickLambda
import app.ui.callbacks.RetryLambda
import app.ui.callbacks.SubscriptionErrorRunnable
import app.ui.callbacks.SubscriptionSettingsRunnable
import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.navigation.ActivityTaskDispatcher as DispatcherSurface
import app.error.NoConnectionException
import org.joda.time.LocalTime
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.navigation.ActivityTaskDispatcher
import app.ui.ResourceProvider
import app.analytics3.AccessibilityAnnouncer
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import javax.inject.Inject

class GalriNiaSubscriptionSettingsPresenter @Inject constructor(
    val viewSurface: SubscriptionSettingsView,
    loadingStateComponent: LoadingStateComponent,
    toolbarComponent: ToolbarComponent,
    val galriNiaUseCaseFactory: SmartNotificationUseCase,
    dispatcherSurface: DispatcherSurface,
    promptsComponent: PromptsComponent,
    val analyticsComponent: AnalyticsComponent,
    accessibilityComponent: AccessibilityComponent,
    val resourcesSurface: ResourceProvider,
    val config: GalriNiaSubscriptionSettingsConfig?
) : BasePresenter() {
    /**
     * Set by restoreState or initView, and replaced as a whole copy, never changed in place, by
     * the picker callbacks. Reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentSubscription: SmartNotification

    // The injected implementations are kept through their interfaces
    val loadingStateComponent: LoadingOverlay = loadingStateComponent
    val toolbarComponent: ToolbarController = toolbarComponent
    val dispatcherSurface: ActivityTaskDispatcher = dispatcherSurface
    val promptsComponent: PromptPresenter = promptsComponent
    val accessibilityComponent: AccessibilityAnnouncer = accessibilityComponent
    /**
     * Holds the observers from loading and saving so that onDestroy can dispose of them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun restoreState(inState: Bundle) {
        // When the bundle has no entry under the key, currentSubscription stays as it was.
        inState.getParcelable<SmartNotification>(CURRENT_SUBSCRIPTION_KEY)?.let {
            currentSubscription = it
        }
    }

    override fun initView() {
        // With a config, currentSubscription is set from config.subscription and then shown. With
        // no config, the view closes at once with a null result and nothing is set.
        config?.let { config ->
            currentSubscription = config.subscription
            viewSurface.setPrimaryButtonText(config.primaryButtonTextResId)
            viewSurface.showSubscription(config.subscription)
        } ?: viewSurface.closeWithResult(null)
    }

    override fun saveState(outState: Bundle) {
        // Throws if currentSubscription was never set.
        outState.putParcelable(CURRENT_SUBSCRIPTION_KEY, currentSubscription)
    }

    override fun onDestroy() {
       // clear disposes of every pending observer but leaves the container usable.
       disposables.clear()
    }

    fun loadSubscriptionData() {
        // Shows the overlay, the loading title and a reset view, and announces the load for
        // accessibility before the use case runs.
        loadingStateComponent.showOverlay()
        toolbarComponent.setTitle(R.string.toolbar_smart_notifications)
        viewSurface.resetView()
        accessibilityComponent.announce(resourcesSurface.getString(R.string.a11y_smart_notifications_loading))
        // currentSubscription goes in the second list and the first list is empty;
        // saveSubscription uses the opposite order.
        val completable = dispatcherSurface.createView(
            galriNiaUseCaseFactory.applyChanges(emptyList(), listOf(currentSubscription))
        )
        // RxJava's callback observer takes the error consumer first and the completion action
        // second. LoadErrorConsumer handles failure and SubscriptionErrorRunnable runs on
        // completion.
        val observer = CallbackCompletableObserver(
            LoadErrorConsumer(this@GalriNiaSubscriptionSettingsPresenter),
            SubscriptionErrorRunnable(this@GalriNiaSubscriptionSettingsPresenter)
        )
        completable.subscribe(observer)
        disposables.add(observer)
    }

    fun saveSubscription() {
        when {
            // Equal start and end times pass this check, because isBefore is strict.
            currentSubscription.tapOnTimeMax.isBefore(currentSubscription.tapOnTimeMin) -> {
                accessibilityComponent.announce(resourcesSurface.getString(R.string.smart_notifications_invalid_time_range))
                viewSurface.showValidationError(R.string.smart_notifications_invalid_time_range)
            }

            // Rejects windows longer than 30 minutes (1,800,000 ms). From 08:00 to 08:45 gives
            // 2,700,000 and fails, while 08:00 to 08:30 gives exactly 1,800,000 and passes. This
            // branch is only reached when the end is not before the start, so the difference is
            // never negative.
            currentSubscription.tapOnTimeMax.millisOfDay - currentSubscription.tapOnTimeMin.millisOfDay > 30 * 60 * 1000 -> {
                accessibilityComponent.announce(resourcesSurface.getString(R.string.smart_notifications_time_range_exceeds_limit))
                viewSurface.showValidationError(R.string.smart_notifications_time_range_exceeds_limit)
            }

            else -> {
                viewSurface.clearValidationErrors()

                // A null config counts as false here and takes the use-case path.
                if(config?.isLocalUpdateOnly == true) {
                    viewSurface.closeWithResult(currentSubscription)
                } else {
                    loadingStateComponent.showOverlay()
                    toolbarComponent.setTitle(R.string.toolbar_saving_smart_notifications)
                    // The edited subscription goes in the first list; SaveErrorConsumer handles
                    // failure and SubscriptionSettingsRunnable runs on completion.
                    val completable = dispatcherSurface.createView(
                        galriNiaUseCaseFactory.applyChanges(listOf(currentSubscription), emptyList())
                    )
                    val observer = CallbackCompletableObserver(
                        SaveErrorConsumer(this@GalriNiaSubscriptionSettingsPresenter),
                        SubscriptionSettingsRunnable(this@GalriNiaSubscriptionSettingsPresenter)
                    )
                    completable.subscribe(observer)
                    disposables.add(observer)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by saveState and restoreState.
         */
        private const val CURRENT_SUBSCRIPTION_KEY = "CURRENT_SUBSCRIPTION_KEY"

        /**
         * Both dialogs have Retry and Cancel buttons and cannot be cancelled; onRetry is the retry
         * callback that the calling consumer supplies.
         */
        fun showErrorDialog(
            presenter: GalriNiaSubscriptionSettingsPresenter,
            e: Throwable,
            onRetry: () -> Unit
        ) {
            // Only NoConnectionException gets the connection error text and the RetryLambda
            // wrapper; any other throwable gets the generic text and ClickLambda.
            if (e is NoConnectionException) {
                presenter.promptsComponent.showResourceDialogWithoutNeutral(
                    titleResId = R.string.connection_error_title,
                    messageResId = R.string.connection_error_message,
                    positiveResId = R.string.retry,
                    positiveAction = RetryLambda(onRetry, 0),
                    negativeResId = R.string.prompts_cancel,
                    cancelable = false
                )
            } else {
                presenter.promptsComponent.showResourceDialogWithoutNeutral(
                    titleResId = R.string.generic_error_title,
                    messageResId = R.string.smart_notifications_unhandled_error,
                    positiveResId = R.string.retry,
                    positiveAction = ClickLambda(onRetry, 0),
                    negativeResId = R.string.prompts_cancel,
                    cancelable = false
                )
            }
        }
    }

    /**
     * Contract the screen implements. showTimePicker takes StartTimeSelectedLambda or
     * EndTimeSelectedLambda, and showOffsetPicker takes OffsetSelectedLambda.
     */
    interface SubscriptionSettingsView {
        fun showOffsetPicker(selectedOffset: Int, onOffsetSelected: OffsetSelectedLambda)
        fun showTimePicker(
            @StringRes titleResId:Int,
            initialTime: LocalTime,
            onTimeSelected: (Int, Int) -> Unit
        )
        fun resetView()
        fun clearValidationErrors()
        fun showValidationError(@StringRes messageResId: Int)
        fun showSubscription(subscription: SmartNotification)
        /**
         * Receives null when there is no config, and the edited subscription after a valid
         * local-only save.
         */
        fun closeWithResult(result: SmartNotification?)
        fun showContentError()
        fun setPrimaryButtonText(@StringRes textResId: Int)
    }
}
