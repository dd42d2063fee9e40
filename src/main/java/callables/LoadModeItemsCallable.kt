package callables

import app.remoteconfig3.FeedbackRepository
import app.tasks.SolroRenMapper
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry
import java.util.concurrent.Callable

/**
 * Loads the location taxonomy of a feedback mode (the operators of "On Demand") as the entries the
 * navigator saves.
 */
class LoadModeItemsCallable(
    private val source: FeedbackRepository,
    private val mode: String
) : Callable<List<TaxonomyEntry>> {

    override fun call(): List<TaxonomyEntry> = source.getFeedbackTaxonomy(mode).map(SolroRenMapper)
}
