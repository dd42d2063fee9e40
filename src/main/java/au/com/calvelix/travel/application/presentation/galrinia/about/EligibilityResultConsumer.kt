/*
 * Turns an eligibility check result into screen changes on GalriNiaAboutPresenter. Every result
 * sets the header. An eligible result also stores its card list on the presenter's shared
 * GalriNiaState and maps its type one-to-one onto an AboutViewState. An ineligible result shows
 * LEARN_MORE.
 */
package au.com.calvelix.travel.application.presentation.galrinia.about

import au.com.calvelix.travel.application.domain.galrinia.CheckGalriNiaEligibilityUseCase
import au.com.calvelix.travel.application.domain.galrinia.CheckGalriNiaEligibilityUseCase.Result.Eligible.Type as EligibilityType
import au.com.calvelix.travel.application.presentation.galrinia.about.GalriNiaAboutPresenter.AboutViewState
import io.reactivex.rxjava3.functions.Consumer

class EligibilityResultConsumer<T : CheckGalriNiaEligibilityUseCase.Result>(
    private val presenter: GalriNiaAboutPresenter
) : Consumer<T> {

    /**
     * The header comes from result.supportedModesDesc and is set for eligible and ineligible results
     * alike, before the branch.
     */
    override fun accept(result: T) {
        presenter.viewSurface.apply {
            showHeader(result.supportedModesDesc)
        }

        when (result) {
            is CheckGalriNiaEligibilityUseCase.Result.Eligible -> presenter.apply {
                // The card list is written to the shared state before showState runs, so it is
                // already in place when a state's button action fires.
                state.cards = result.cardList
                showState(
                    when (result.type) {
                        EligibilityType.SETUP -> AboutViewState.SET_UP
                        EligibilityType.ADD_NEW_SUBSCRIPTIONS -> AboutViewState.ADD_NEW_SUBSCRIPTIONS
                        EligibilityType.NO_NEW_SUBSCRIPTIONS -> AboutViewState.NO_NEW_SUBSCRIPTIONS
                    }
                )
            }

            is CheckGalriNiaEligibilityUseCase.Result.Ineligible -> presenter.apply {
                showState(AboutViewState.LEARN_MORE)
            }
        }
    }
}
