package au.com.calvelix.travel.application.presentation

import android.content.Intent
import au.com.calvelix.travel.application.domain.appstate.AppStateSource
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripActivity
import toolbar.BaseActivity
import app.contracts.DialogPresenter
import app.contracts.ErrorReporter
import app.contracts.ToolbarController
import javax.inject.Inject
import app.navigation4.MainTab
import app.navigation4.NavigationItem
import app.navigation4.NewTripItem
import app.launcher.GalreTorLaunchLambda
import app.widget.model.WidgetRedirectionTripDTO
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Presents the tabs through the view surface and keeps the selected tab
 * in the app state repository.
 */
class TabNavigator @Inject constructor(
    @JvmField val activity: BaseActivity,
    @JvmField val viewSurface: HomePresenter.HomeView,
    @JvmField val promptsComponent: DialogPresenter,
    @JvmField val errorsComponent: ErrorReporter,
    @JvmField val toolbarComponent: ToolbarController,
    @JvmField val appStateRepository: AppStateSource
    ) {
    /**
     * Presents a navigation item.
     *
     * A main tab is shown directly. Any other item re-selects the current main tab,
     * and the new trip item then launches [NewTripActivity].
     */
    fun selectTab(tab: NavigationItem, scrollListToTop: Boolean) {
        // capture before state
        val beforeState = appStateRepository.state
        // Stored before the view is updated, so a re-entrant call below reads this tab as its
        // before state.
        appStateRepository.state = tab
        viewSurface.showErrorMessage(tab.title)
        viewSurface.clearNavigation()
        promptsComponent.dismiss()
        errorsComponent.clearErrors()
        val mainTab = tab as? MainTab
        // show or hide the toolbar as the main tab requires
        mainTab?.let {
            if (it.hasToolbar) toolbarComponent.show() else toolbarComponent.hide()
        }
        if (mainTab != null) {
            // The last argument is true only when the tab differs from the stored one, e.g. HOME
            // after SAVED_TRIP.
            viewSurface.showPage(tab, scrollListToTop, beforeState != tab)
        } else {
            // Re-selecting the current tab overwrites the stored state. That call's before state
            // is this non-main item, so showPage always gets true for the tab change.
            selectTab(viewSurface.getCurrentNavigationItem(),true)
            // Launched after the current tab has been re-shown, so the home screen is in place
            // behind the new activity.
            if (tab == NewTripItem.NEW_TRIP) {
                activity.startActivity(Intent(activity, NewTripActivity::class.java))
            }
        }
    }

    /**
     * Opens the departure board of the saved trip a widget points at, or the saved trips tab when
     * that trip no longer matches.
     */
    fun showTripWithID(trip: WidgetRedirectionTripDTO) {
        activity.lifecycleScope.launch(block = GalreTorLaunchLambda(activity as MainActivity, trip))
    }
}
