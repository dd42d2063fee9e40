/*
 * Drives the subscription list screen by reading stored smart notifications, mapping them to
 * adapter rows and telling the view to show either the list or the empty state. When the screen
 * was opened from the more tab, it also records analytics on whether any subscriptions exist. The
 * overlay flag decides between a close icon with no add button and the normal add button plus a
 * new tag that stays until the add feature is marked discovered. The click handlers react to the
 * activity's buttons and row taps by updating that discovered flag, checking usable cards, or
 * launching the supported-modes screen, the settings screen or the learn-more URL through the
 * router's activity.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist

import android.content.Intent
import app.cards2.HasUsableCardsTask
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.navigation.AppNavigator
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState
import app.suggestion.ui.AdapterData
import app.suggestion.ui.toSubscriptionAdapterData
import app.functional.openUrl
import app.ui.CardView2 as NavigationSurface
import app.ui.ResourceProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.galrinia.tripsearch.GalriNiaSupportedModesActivity
import javax.inject.Inject
import javax.inject.Named
import mvp.BasePresenter
import app.analytics3.PromptPresenter

class SubscriptionListPresenter @Inject constructor(
    val viewSurface: SubscriptionListView,
    val resourcesSurface: ResourceProvider,
    val galriNiaUseCaseFactory: SmartNotificationUseCase,
    val analyticsComponent: AnalyticsComponent,
    val router: GalriNiaNavigator,
    promptsComponent: PromptPresenter,
    navigationSurface: AppNavigator,
    @Named("IS_FROM_MORE_TAB_KEY") val isFromMoreTab: Boolean,
    @Named("AS_OVERLAY_KEY") val isAsOverlay: Boolean
) : BasePresenter() {

    /**
     * Kept as a DialogPresenter so the activity's onNewIntent can show its resurface prompt
     * through it.
     */
    val promptsComponent: DialogPresenter = promptsComponent

    val navigationSurface: NavigationSurface = navigationSurface

    /**
     * Example: opened from the more tab, not as an overlay, with zero stored notifications and add
     * not yet discovered. The view gets showEmptyState, analytics gets trackNoActiveSubscriptions,
     * and the add button and new tag are both shown.
     */
    fun loadSavedSubscriptions() {
        val galriNia = galriNiaUseCaseFactory.disruptionRepository.getGalriNia()

        // Builds a new ArrayList in the repository's order, one row per notification; the cast
        // throws if the repository does not return a List.
        val subscriptionList = (galriNia as List<SmartNotification>).mapTo(ArrayList<AdapterData.SubscriptionAdapterData>()) { smartNotification ->
            smartNotification.toSubscriptionAdapterData(resourcesSurface)
        }

        if (subscriptionList.isEmpty()) viewSurface.showEmptyState() else viewSurface.showSubscriptions(subscriptionList)

        // Check if the list is empty or not.
        when {
            subscriptionList.isEmpty() && isFromMoreTab -> {
                // Send an analytics event to notify that there are no active subscriptions.
                analyticsComponent.trackNoActiveSubscriptions()
            }

            !subscriptionList.isEmpty() && isFromMoreTab -> {
                // Send an analytics event to notify that there are active subscription(s).
                analyticsComponent.trackActiveSubscriptions()
            }
        }

        // In overlay mode the discovered flag is not consulted; otherwise the tag stays visible
        // until onAddSubscriptionClicked marks the feature discovered.
        if (isAsOverlay) {
            viewSurface.setCloseNavigationIcon()
            viewSurface.hideAddButton()
            viewSurface.hideNewTag()
        } else {
            viewSurface.showAddButton()
            if (galriNiaUseCaseFactory.galriNiaRepository.isManageAddDiscovered()) {
                viewSurface.hideNewTag()
            } else {
                viewSurface.showNewTag()
            }
        }
    }

    fun openSupportedModes() {
        // The event carries the MANAGE origin and is sent before the screen is launched.
        analyticsComponent.trackSupportedModesOpened(GalriNiaState.Origin2.MANAGE)
        val activity = router.activity
        activity.startActivity(Intent(activity, GalriNiaSupportedModesActivity::class.java))
    }

    /**
     * Method called by the 'Add Subscription' Button.
     */
    fun onAddSubscriptionClicked() {
        // The first tap saves the discovered flag and hides the tag at once, so later loads keep
        // it hidden.
        if (galriNiaUseCaseFactory.galriNiaRepository.isManageAddDiscovered().not()) {
            galriNiaUseCaseFactory.galriNiaRepository.markManageAddDiscovered()
            viewSurface.hideNewTag()
        }

        // Runs the card check synchronously on the calling thread; true shows the dialog and false
        // opens the supported modes.
        if (HasUsableCardsTask(
                galriNiaUseCaseFactory.accountRepository,
                galriNiaUseCaseFactory.opalCardsRepository
            ).call()
        ) {
            viewSurface.showDeleteDialog()
        } else {
            openSupportedModes()
        }
    }

    fun onEditClicked(
        subscription: SmartNotification,
        @Suppress("UNUSED_PARAMETER") position: Int
    ) {
        analyticsComponent.logSmartEditPreferences()
        // The tapped subscription is wrapped in a config and passed under the
        // SMART_SUBSCRIPTION_CONFIG_EXTRA key; the row position is ignored.
        val config = GalriNiaSubscriptionSettingsConfig(subscription)
        val activity = router.activity
        activity.startActivity(
            Intent(activity, GalriNiaSubscriptionSettingsActivity::class.java).apply {
                putExtra("SMART_SUBSCRIPTION_CONFIG_EXTRA", config)
            }
        )
    }

    /**
     * Method called by the 'Learn More' Button of the empty screen.
     */
    fun onLearnMoreClicked() {
        // The address comes from a string resource, so it can vary by locale without code changes.
        val url = resourcesSurface.getString(R.string.smart_notifications_learn_more_url)
        router.activity.openUrl(url)
    }

    /**
     * Implemented by GalriNiaSubscriptionListActivity; a load first picks list or empty state,
     * then sets the icon, add button and tag.
     */
    interface SubscriptionListView {
        fun showSubscriptions(subscriptions: ArrayList<AdapterData.SubscriptionAdapterData>)
        fun showDeleteDialog()
        fun hideNewTag()
        fun showAddButton()
        fun hideAddButton()
        fun showNewTag()
        fun showEmptyState()
        fun setCloseNavigationIcon()
    }
}
