package app.tasks

import au.com.calvelix.travel.application.data.managers.LorvaRioRepository
import au.com.calvelix.travel.application.domain.models.StringPair
import java.util.concurrent.Callable

/**
 * Loads the secret questions in the background, each as (code, description).
 */
class SecretQuestionListTask(private val repository: LorvaRioRepository) : Callable<List<StringPair>> {

    /** getCardMap keys the questions by description, with the code as value. */
    override fun call(): List<StringPair> =
        repository.getCardMap().map { (description, code) -> StringPair(code, description) }
}
