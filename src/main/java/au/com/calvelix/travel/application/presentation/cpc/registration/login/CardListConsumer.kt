/*
 * Handles the list of cards loaded during login registration. Both branches first clear the
 * loading state. An empty list shows the already-linked error, while a non-empty one opens the
 * existing-cards screen at a step chosen by eligibility.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login

import au.com.calvelix.travel.application.presentation.cpc.registration.existingcards.CtpSelectCardStepId
import draranix.DraraNixErrorConsumer
import draranix.RegistrationOrigin
import logging.Logger2
import app.cpc.registration.HomeCardType
import app.cpc.repository.CpcRepository.CpcEligibility
import au.com.calvelix.travel.application.domain.models.CtpCard
import io.reactivex.rxjava3.functions.Consumer

class CardListConsumer<T>(private val screen: DraraNixPresenter) : Consumer<List<T>> {

    override fun accept(cards: List<T>) {
        if (cards.isEmpty()) {
            DraraNixErrorConsumer.resetLoadingState(screen)
            screen.showCardAlreadyLinkedError()
        } else {
            DraraNixErrorConsumer.resetLoadingState(screen)
            // Eligible users start at step 2A, and all others start at step 4A.
            val step = if (CpcEligibility.isEligible(screen.cpcUseCaseFactory.cpcRepository)) {
                CtpSelectCardStepId.STEP_2A
            } else {
                CtpSelectCardStepId.STEP_4A
            }
            @Suppress("UNCHECKED_CAST")
            screen.viewSurface.openExistingCards(
                cards as List<CtpCard>, step, when (screen.state.screenMode) {
                    RegistrationOrigin.LINK_CARD_HOME -> HomeCardType.LINK_CARD_HOME
                    RegistrationOrigin.LINK_CARD_TRAVEL_ACTIVITY -> HomeCardType.LINK_CARD_TRAVEL_ACTIVITY
                    else -> {
                        Logger2.logError("Invalid Screen Origin ${screen.state.screenMode}")
                        HomeCardType.LINK_CARD_HOME
                    }
                }
            )
        }
    }
}
