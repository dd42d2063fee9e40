/*
 * Tracks which of the two Opal subtabs is selected, tells the view surface which one to highlight
 * and reports each change through tabSelectedCallback. Construction selects travel activity and
 * fires the callback once. After that, selectTab acts only when the requested tab differs from
 * currentTab.
 */
package au.com.calvelix.travel.application.presentation.travelactivity.opal.subtabs

import boarding.ChangeBoarding as ChangeBoardingGate
import javax.inject.Inject
import app.subtabs.OpalSubtab

class OpalSubtabsPresenter @Inject constructor(private val viewSurface: OpalSubtabsViewSurface,
                                               private val changeBoardingUseCaseFactory: ChangeBoardingGate,
                                               private val tabSelectedCallback: (OpalSubtab) -> Unit) {

    interface OpalSubtabsViewSurface {
        fun selectCardDetailsTab()
        fun setSecondSubtabEnabled(enabled: Boolean)
        fun selectTravelActivityTab()
    }

    private var currentTab: OpalSubtab

    init {
        val defaultTab = OpalSubtab.TRAVEL_ACTIVITY

        // The second subtab is enabled here only when change boarding is not required.
        if (!changeBoardingUseCaseFactory.requiresChangeBoarding()) {
            viewSurface.setSecondSubtabEnabled(true)
        }
        viewSurface.selectTravelActivityTab()
        tabSelectedCallback(defaultTab)
        currentTab = defaultTab
    }

    fun selectTab(tab: OpalSubtab) {
        // Repeating the current tab returns early, so the callback does not fire twice for the
        // same tab.
        if (currentTab == tab) {
            return
        }

        when (tab) {
            OpalSubtab.TRAVEL_ACTIVITY -> {
                viewSurface.selectTravelActivityTab()
            }
            OpalSubtab.CARD_DETAILS -> {
                viewSurface.selectCardDetailsTab()
                // When change boarding is not required, choosing card details stops the boarding
                // repository and disables the second subtab.
                if (!changeBoardingUseCaseFactory.requiresChangeBoarding()) {
                    changeBoardingUseCaseFactory.changeBoardingRepository.stop()
                    viewSurface.setSecondSubtabEnabled(false)
                }
            }
        }
        tabSelectedCallback(tab)
        currentTab = tab
    }
}
