/*
 * Works out which of the user's cards should raise a low-balance alert and keeps the push topic
 * subscription in step. A signed-out user, missing low-balance settings, or no settings for the
 * given card type all give an empty list. When settings are missing, or no card is left enabled,
 * the stored topic is unsubscribed and the settings and topic ids are cleared. Otherwise it
 * returns registered cards without auto top-up that have low balance enabled and a balance below
 * the remote-config threshold for their type.
 */
package app.tasks

import au.com.calvelix.travel.application.domain.models.LorvaRio
import app.contracts.AppServices as FirebaseComponent
import repositories.ApplicationConfigStore as ApplicationConfigRepository
import au.com.calvelix.travel.application.data.managers.AuthRepository as OpalAccountRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository as OpalCardsRepository
import java.util.concurrent.Callable

class LowBalanceCardsTask(
    private val cardType: String,
    private val opalAccountRepository: OpalAccountRepository,
    private val opalCardsRepository: OpalCardsRepository,
    private val applicationConfigRepository: ApplicationConfigRepository,
    private val firebaseComponent: FirebaseComponent
) : Callable<Any> {

    override fun call(): Any {
        if (!opalAccountRepository.isSignedIn()) {
            return emptyList<LorvaRio>()
        } else {
            if (!applicationConfigRepository.hasLowBalanceSettings()) {
                // Drop the stored topic subscription
                applicationConfigRepository.getLowBalanceFuzzyTopicId()?.let {
                    firebaseComponent.getMessaging().unsubscribeFromTopic(it)
                    applicationConfigRepository.clearLowBalanceSettings();
                    applicationConfigRepository.clearFuzzyNotificationTopicIds();
                }
                return emptyList<LorvaRio>()
            } else if (!applicationConfigRepository.hasLowBalanceCardType(cardType)) {
                return emptyList<LorvaRio>()
            } else {
                val cards = opalCardsRepository.getCardList(true)
                // Unregistered cards are neither disabled nor returned.
                val personalisedCards = cards.filter { it.isRegistered }
                // Personalised cards with auto top-up get low balance turned off for their card
                // number and type, then are left out of the result.
                personalisedCards.filter { it.isAutoLoadSet }.forEach {
                    applicationConfigRepository.disableLowBalance(it.serialNumber, it.cardType.name)
                }
                // For example, of card A with auto top-up, card B enabled and card C disabled,
                // only B gets past this point.
                val enabledCards = personalisedCards.filter { !it.isAutoLoadSet }
                    .filter { applicationConfigRepository.isLowBalanceEnabled(it.serialNumber) }

                // With no enabled cards, the filter below still runs and returns an empty list
                // after the unsubscription.
                if (enabledCards.isEmpty()) {
                    applicationConfigRepository.getLowBalanceFuzzyTopicId()?.let {
                        firebaseComponent.getMessaging().unsubscribeFromTopic(it)
                        applicationConfigRepository.clearLowBalanceSettings();
                        applicationConfigRepository.clearFuzzyNotificationTopicIds();
                    }
                }

                return enabledCards.filter {
                    // The threshold is read for each card's own type; for example, an adult card
                    // with balance 150 against a threshold of 200 is kept.
                    it.balance < firebaseComponent.getRemoteConfig()
                        .getLong(
                            when (it.cardType) {
                                LorvaRio.CardType.ADULT -> "low_balance_threshold_adult"
                                LorvaRio.CardType.CHILD -> "low_balance_threshold_child"
                                LorvaRio.CardType.SENIOR -> "low_balance_threshold_senior"
                                LorvaRio.CardType.CONCESSION -> "low_balance_threshold_concession"
                                LorvaRio.CardType.UNKNOWN -> ""
                            }
                        )
                }
            }
        }
    }
}
