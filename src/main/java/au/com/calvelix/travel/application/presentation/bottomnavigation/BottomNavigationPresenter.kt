/*
 * Decides what a bottom tab selection does: it maps the clicked menu id to a navigation item,
 * adjusts the home and new trip badges, resets the banner, switches tabs and logs the screen view.
 * Badge state follows the ChangeBoardingGate. While canChangeBoarding is false,
 * updateChangeBoardingBadge puts a badge on the home item, and selecting home removes it and marks
 * the feature seen. The bar view calls onItemSelected and updateChangeBoardingBadge and reads
 * itemSet; the presenter answers only through BottomNavigationSurface.
 */
package au.com.calvelix.travel.application.presentation.bottomnavigation

import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.TabNavigator
import app.banner2.ErrorDisplay as BannerComponent
import app.banner2.ErrorDisplay
import boarding.ChangeBoarding as ChangeBoardingGate
import app.contracts.AnalyticsComponent
import javax.inject.Inject
import logging.AppLogger
import app.navigation4.MainTab
import app.navigation4.NavigationItem
import app.navigation4.NavigationMenu
import app.navigation4.NewTripItem
import app.ui.ResourceProvider

/**
 * Responsible for managing states and behavior of the bottom tab bar
 */
@StabilityInferred(parameters = 0)
class BottomNavigationPresenter @Inject constructor(
    val viewSurface: BottomNavigationSurface,
    val itemSet: NavigationMenu,
    private val mainRouter: TabNavigator,
    private val analyticsComponent: AnalyticsComponent,
    private val resourcesSurface: ResourceProvider,
    bannerComponent: BannerComponent,
    private val changeBoardingUseCaseFactory: ChangeBoardingGate
)
{
    private val bannerComponent: ErrorDisplay = bannerComponent

    interface BottomNavigationSurface {
        fun addBadge(bottomNavigationItem: NavigationItem, contentDesc: String)
        fun removeBadge2(bottomNavigationItem: NavigationItem)
    }

    /**
     * Adds a badge to the home item unless change boarding is available
     */
    fun updateChangeBoardingBadge() {
        if (!changeBoardingUseCaseFactory.canChangeBoarding()) {
            // No badge is added when itemSet has no home item.
            val departureItem = itemSet.items.firstOrNull {
                it.itemId == R.id.navigation_home
            }

            departureItem?.let {
                viewSurface.addBadge(
                    it,
                    resourcesSurface.getString(
                        R.string.depot_set_change_boarding
                    )
                )
            }
        }
    }

    /**
     * Handles selection events by Navigating to the routed target View
     * @param menuId Int ID of the Menu Item Selected
     */
    fun onItemSelected(menuId: Int) {
        try {

            // Tolerate unregistered selections
            val selected: NavigationItem = run {

                var found: NavigationItem? = null

                for (item in MainTab.values()) {
                    if (item.itemId == menuId) {
                        found = item
                        break
                    }
                }

                // Not a main tab, look among the new trip items
                if (found == null) {
                    for (item in NewTripItem.values()) {
                        if (item.itemId == menuId) {
                            found = item
                            break
                        }
                    }

                    // Failed? Use the first tab.
                    if (found == null) {
                        found = MainTab.values().first()
                    }
                }

                found
            }

            // Remove the badge when the new trip tab is selected.
            if (menuId == R.id.navigation_new_trip) {
                itemSet.items.firstOrNull { it.itemId == R.id.navigation_new_trip }
                    ?.let { viewSurface.removeBadge2(it) }
            } else {
                // Selecting home while change boarding is unavailable clears the badge and marks
                // it seen; any other tab re-evaluates the badge, which adds it to home again while
                // canChangeBoarding stays false.
                if (menuId == R.id.navigation_home && !changeBoardingUseCaseFactory.canChangeBoarding()) {
                    handleChangeBoarding()
                } else {
                    updateChangeBoardingBadge()
                }
            }

            bannerComponent.resetOnBack()

            mainRouter.selectTab(selected, false)

            analyticsComponent.logScreenView(
                resourcesSurface.getString(selected.analyticsMessageRes)
            )
        }
        catch(ex: Exception) {
            // Any exception from lookup, badges, navigation or analytics is logged and sent to
            // Crashlytics but not rethrown, and every step after the failing one is skipped.
            AppLogger.instance.error(ex)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    fun handleChangeBoarding() {
        val inputChangeBoardingItem = itemSet.items.firstOrNull {
            it.itemId == R.id.navigation_home
        }

        inputChangeBoardingItem?.let {
            viewSurface.removeBadge2(it)
        }

        // Runs after the badge removal and whether or not a home item was found.
        changeBoardingUseCaseFactory.markChangeBoardingSeen()
    }
}
