package app.tasks

import au.com.calvelix.travel.application.domain.models.Feedback
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry
import java.util.Optional
import java.util.concurrent.Callable

/**
 * A [Callable] task for resolving the option selected for a [feedback] object: the taxonomy id
 * of the matching entry in [options] for on-demand feedback, or [appName] for Opal App feedback.
 */
internal class ResolveFeedbackOptionTask(
    val feedback: Feedback,
    val options: List<TaxonomyEntry>?,
    val appName: String?
) : Callable<Optional<String>> {

    constructor(feedback: Feedback, region: String?) : this(feedback, null, region)

    /**
     * @return resolved [Optional.ofNullable] option for service type selection, or an empty
     * [Optional] for any other service type.
     */
    override fun call(): Optional<String> {
        return when {
            // The match is exact and case-sensitive; any other value, including null, falls
            // through to the empty result.
            feedback.serviceType == "On Demand" -> {
                // A null options list, or a list with no entry named onDemandOptionName,
                // gives an empty result.
                Optional.ofNullable(
                    options
                        ?.firstOrNull { it.name == feedback.onDemandOptionName }
                        ?.taxonomyId
                )
            }
            feedback.serviceType == "Opal App" -> {
                Optional.ofNullable(appName)
            }
            else -> Optional.empty()
        }
    }
}
