/*
 * Runs once a card is accepted as valid. It records analytics, then does one of two things: it
 * links the card directly for a signed-in user coming from a link-card origin, or it opens the
 * transactions screen. In both cases the view is closed last.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.login

import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter
import draranix.RegistrationOrigin
import signin.SignInState

class LinkCardResultAction(private val screen: DraraNixPresenter, private val origin: RegistrationOrigin): () -> Unit {
    override fun invoke() {
        screen.also {
            val viewSurface = it.viewSurface
            it.analyticsComponent.trackCardLinked()
            it.trackEvent(mapOf("step_2" to "success_valid_card"))

            val cpcRepository = it.cpcUseCaseFactory.cpcRepository
            // A signed-in user from any other origin takes the else branch, where the transactions
            // contract falls back to DEFAULT.
            if (SignInState.isSignedIn(cpcRepository) && origin in listOf(RegistrationOrigin.LINK_CARD_HOME, RegistrationOrigin.LINK_CARD_TRAVEL_ACTIVITY)) {
                // The entered number is trimmed before linking, and null is passed when there is
                // no field or value.
                val unKnownCard = it.lorvaRioUseCaseFactory.linkCard(it.cardNumberField?.value?.trim()?.toString())

                unKnownCard.execute()
                cpcRepository.refreshSession()

                it.trackEvent(mapOf("step_2" to "registration_successful"))
                it.trackEvent(mapOf("step_4" to "success_lansaria_currently_signedin"))

                it.cpcRegistrationRouter.showNotification(
                    it.resources.getString(R.string.enrolment_success_title, *arrayOf<Any>()),
                    it.resources.getString(R.string.enrolment_success_msg))
            } else {

                // A card entered as " 1234 5678 " trims to "1234 5678", so "5678" is what gets
                // passed on.
                viewSurface.openTransactions(
                    when (origin) {
                        RegistrationOrigin.LINK_CARD_HOME -> CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_HOME
                        RegistrationOrigin.LINK_CARD_TRAVEL_ACTIVITY -> CpcTransactionsPresenter.EditElmeLinContract.LINK_CARD_TRAVEL_ACTIVITY
                        else -> CpcTransactionsPresenter.EditElmeLinContract.DEFAULT
                    },
                    // only its last four digits go on, as the extra that carries them is named
                    it.cardNumberField?.value?.trim()?.toString()?.takeLast(4)
                )

            }
            viewSurface.close()
        }
    }
}
