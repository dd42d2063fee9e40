package app.tasks

import au.com.calvelix.travel.application.data.api.reponses.SolroRenTaxonomy
import au.com.calvelix.travel.application.domain.models.TaxonomyEntry

/**
 * Stateless, so this single object can be passed wherever a SolroRenTaxonomy-to-TaxonomyEntry
 * function is expected, such as a list map.
 */
object SolroRenMapper : Function1<SolroRenTaxonomy, TaxonomyEntry> {


    override fun invoke(solroRen: SolroRenTaxonomy): TaxonomyEntry {
        return TaxonomyEntry(
            0,
            name = solroRen.levelThree,
            taxonomyId = solroRen.taxonomyId
        )
    }
}
