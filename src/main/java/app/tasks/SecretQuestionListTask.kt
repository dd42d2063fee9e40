package app.tasks

import au.com.calvelix.travel.application.data.managers.AuthRepository
import au.com.calvelix.travel.application.domain.models.StringPair
import java.util.concurrent.Callable

/**
 * Loads the secret questions in the background, each as (code, description).
 */
class SecretQuestionListTask(private val repository: AuthRepository) : Callable<List<StringPair>> {

    override fun call(): List<StringPair> = repository.getSecretQuestions()
}
