package app.actions

import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter2

/**
 * Asks the [presenter] to re-render its view state.
 */
class PresenterRefreshAction(
    val presenter: PersonalDetailsPresenter2,
) : Function0<Unit> {

    /**
     * Every call re-renders again; nothing here caches or skips repeated calls.
     */
    override fun invoke() {
        presenter.updateViewState()
    }
}
