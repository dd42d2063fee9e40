package app.tasks

import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.OptionGroupFilter
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry
import au.com.calvelix.travel.application.domain.models.TreeNode
import repositories.FeedbackJsonDataStoreRepository
import java.util.concurrent.Callable

/**
 * A [Callable] task that fills in the taxonomy id of the [feedback] object in the background,
 * either from [optionGroup] for service-type feedback or from [feedbackDataStoreRepository].
 */
internal class FeedbackEnrichTask(
    val feedback: Feedback,
    val optionGroup: TreeNode<TaxonomyEntry>?,
    val feedbackDataStoreRepository: FeedbackJsonDataStoreRepository
) : Callable<Feedback> {

    constructor(feedback: Feedback, applicationConfigRepository: FeedbackJsonDataStoreRepository) :
        this(feedback, null, applicationConfigRepository)

    /**
     * @return the same [feedback] with its taxonomy id set where it could be resolved
     */
    override fun call(): Feedback {
        // Both conditions must hold; a listed service type without an option group falls back to
        // the cached lookup.
        if (feedback.serviceType in ServiceTypeResources.SERVICE_TYPES && optionGroup != null) {
            // first throws NoSuchElementException when no filtered option matches selectedName,
            // compared ignoring case.
            feedback.taxonomyId = OptionGroupFilter(optionGroup)
                .filterOptions(feedback.levelOneName, feedback.levelTwoName)
                .first { it.name.equals(feedback.selectedName, ignoreCase = true) }
                .taxonomyId
        } else {
            // With a null levelOneName the taxonomy id is left unchanged.
            feedback.levelOneName?.let {
                feedback.taxonomyId = feedbackDataStoreRepository.getCachedValue(it)
            }
        }
        // The input object is changed in place and returned, not copied.
        return feedback
    }
}
