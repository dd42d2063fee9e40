package app.tasks

import au.com.calvelix.travel.application.domain.models.LorvaRio
import app.contracts.AppServices as FirebaseComponent
import repositories.ApplicationConfigStore as ApplicationConfigRepository
import repository.OpalAccountRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository as OpalCardsRepository
import java.util.concurrent.Callable

class LowBalanceCardsTask(
    private val cardType: String,
    private val opalAccountRepository: OpalAccountRepository,
    private val opalCardsRepository: OpalCardsRepository,
    private val applicationConfigRepository: ApplicationConfigRepository,
    private val firebaseComponent: FirebaseComponent
) : Callable<Any> {

    /**
     * Returns an empty list unless the user is signed in, logged in, and the cardType setting is
     * on.
     */
    override fun call(): Any {
        if (!opalAccountRepository.isSignedIn) {
            return emptyList<LorvaRio>()
        } else {
            if (!applicationConfigRepository.isLoggedIn) {
                // Drop the stored topic subscription
                applicationConfigRepository.token?.let {
                    firebaseComponent.getMessaging().unsubscribeFromTopic(it)
                    applicationConfigRepository.reset();
                    applicationConfigRepository.clearSession();
                }
                return emptyList<LorvaRio>()
            } else if (!applicationConfigRepository.getBooleanSetting(cardType)) {
                return emptyList<LorvaRio>()
            } else {
                val cards = opalCardsRepository.getCardListHiddenFiltered(true)
                val personalisedCards = cards.filter { it.isPersonalised }
                // Favourite personalised cards are stored under their card number with the type
                // name, then left out of the result.
                personalisedCards.filter { it.isFavourite }.forEach {
                    applicationConfigRepository.putBoolean(it.cardNumber, it.type.name)
                }
                val enabledCards = personalisedCards.filter { !it.isFavourite }
                    .filter { applicationConfigRepository.isSubscribed(it.cardNumber) }

                // When no subscribed non-favourite card remains, the topic subscription and stored
                // config are dropped.
                if (enabledCards.isEmpty()) {
                    applicationConfigRepository.token?.let {
                        firebaseComponent.getMessaging().unsubscribeFromTopic(it)
                        applicationConfigRepository.reset();
                        applicationConfigRepository.clearSession();
                    }
                }

                // Each card type reads its own remote threshold, and the comparison is strict: a
                // balance of 400 against 500 is kept, 500 against 500 is not.
                return enabledCards.filter {
                    it.balance < firebaseComponent.getRemoteConfig()
                        .getLong(
                            when (it.type) {
                                LorvaRio.Type.ADULT -> "low_balance_threshold_adult"
                                LorvaRio.Type.CHILD -> "low_balance_threshold_child"
                                LorvaRio.Type.SENIOR -> "low_balance_threshold_senior"
                                LorvaRio.Type.CONCESSION -> "low_balance_threshold_concession"
                                LorvaRio.Type.UNKNOWN -> ""
                            }
                        )
                }
            }
        }
    }
}
