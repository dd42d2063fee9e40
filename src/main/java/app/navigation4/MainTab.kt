/*
 * Enumerates the five main navigation tabs, each bundling a tag, a menu item id, a title string,
 * an analytics message string, a factory that builds a new fragment on each call, and whether the
 * tab shows a toolbar. The enum implements NavigationItem by returning its stored resource ids
 * from getter overrides.
 */
package app.navigation4

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import app.base.BaseFragment
import app.cardlink.CardLinkFragment
import app.helpfeedback.MoreFragment
import home.HomeFragment
import app.renlavia.ui.RenlaViaFragment

/**
 * hasToolbar defaults to true, so only entries that pass false hide the toolbar.
 */
enum class MainTab (
    val tag: String,
    @IdRes itemId: Int,
    @StringRes title: Int,
    @StringRes analyticsMessageRes: Int,
    val createFragment: () -> BaseFragment,
    val hasToolbar: Boolean = true
) : NavigationItem {

    /**
     * Every tag is spelled like its constant name but is a separate string, so renaming a constant
     * leaves the tag unchanged.
     */
    HOME(
        tag = "HOME",
        itemId = R.id.nav_home,
        title = R.string.action_home,
        analyticsMessageRes = R.string.analytics_v2_message_home,
        createFragment = { HomeFragment() },
        hasToolbar = false
    ),
    ACTIVITY(
        tag = "ACTIVITY",
        itemId = R.id.nav_activity,
        title = R.string.action_activity,
        analyticsMessageRes = R.string.analytics_v2_message_card_activity,
        createFragment = { CardLinkFragment() },
    ),
    /**
     * The planner factory passes only null and false to newInstance.
     */
    TRIP_PLANNER(
        tag = "TRIP_PLANNER",
        itemId = R.id.nav_trip_planner,
        title = R.string.action_trip_planner,
        analyticsMessageRes = R.string.analytics_v2_message_trip_planning,
        createFragment = {
            TripPlannerFragment.newInstance(null, null, false, null, false)
        },
        hasToolbar = false
    ),
    SAVED_TRIP(
        tag = "SAVED_TRIP",
        itemId = R.id.nav_saved_trip,
        title = R.string.action_saved_trip,
        analyticsMessageRes = R.string.analytics_v2_message_saved,
        createFragment = { RenlaViaFragment() },
        hasToolbar = false
    ),
    /**
     * MORE and ACTIVITY omit hasToolbar and so keep the toolbar.
     */
    MORE(
        tag = "MORE",
        itemId = R.id.nav_more,
        title = R.string.action_more,
        analyticsMessageRes = R.string.analytics_v2_message_more,
        createFragment = { MoreFragment() }
    );

    // NavigationItem declares Java getters, which Kotlin properties cannot override.
    private val itemIdRes = itemId
    private val titleRes = title
    private val analyticsMessage = analyticsMessageRes

    override fun getItemId(): Int = itemIdRes

    override fun getTitle(): Int = titleRes

    override fun getAnalyticsMessageRes(): Int = analyticsMessage
}
