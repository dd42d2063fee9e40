/*
 * Adds a card as a blocking Callable and then makes it the default card. When the account
 * repository reports a signed-in user, it can check for duplicates against the fetched card list
 * and then calls addCard. When signed out, it compares against the single stored card number and
 * then calls renameCard with the serial number and CSC. Both paths end at setDefaultCard, which is
 * reached only if nothing was thrown.
 */
package app.tasks

import app.error.ConflictException
import app.error.LoginException
import app.error.RequestFailedException
import app.error.ServerException
import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import au.com.calvelix.travel.application.domain.models.LorvaRioInput
import java.util.concurrent.Callable

class AddCardTask(
    private val accountRepository: AuthRepository,
    private val cardsRepository: LorvaRioRepository,
    private val cardInput: LorvaRioInput,
    private val skipChecks: Boolean
) :
    Callable<Unit> {

    override fun call() {
        if (accountRepository.isSignedIn()) {
            if (!skipChecks) {
                // The loop checks every returned card and throws on the first serial-number match.
                // An empty list passes the check.
                val existingCards = cardsRepository.getCards(true)
                for (card in existingCards) {
                    if (card.serialNumber == cardInput.serialNumber) {
                        // card is already added
                        throw LoginException(
                            34,
                            "Opal card already added"
                        )
                    }
                }
            }
            try {
                cardsRepository.addCard(cardInput)
            } catch (fe: RequestFailedException) {
                // Only RequestFailedException is rethrown as ConflictException with code 33. Other
                // exceptions from addCard propagate unchanged.
                throw ConflictException(33, "CSC authentication failed")
            }
        } else {
            // When signed out, only the one stored card number is compared. A null stored number
            // skips the check, so renameCard below still runs.
            if (!skipChecks && cardsRepository.getCardNumber() != null && (cardsRepository.getCardNumber() ==
                    cardInput.serialNumber)
            ) {
                throw ServerException(
                    34,
                    "Opal card already linked"
                )
            }
            cardsRepository.renameCard(
                serialNumber = cardInput.serialNumber,
                cardPin = cardInput.csc
            )
        }
        // A card rejected by any check or call above never reaches this line, so it never becomes
        // the default.
        cardsRepository.setDefaultCard(serialNumber = cardInput.serialNumber)
    }
}
