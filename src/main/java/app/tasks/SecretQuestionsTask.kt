/*
 * Callable that returns the card repository's card map unchanged.
 */
package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository as OpalCardsRepository
import java.util.concurrent.Callable

class SecretQuestionsTask(
    private val repository: OpalCardsRepository
) : Callable<Any> {

    override fun call(): Any {
        return repository.getCardMap()
    }
}
