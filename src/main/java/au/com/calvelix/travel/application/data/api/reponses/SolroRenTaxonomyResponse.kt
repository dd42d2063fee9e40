package au.com.calvelix.travel.application.data.api.reponses

import C9.b_2

/**
 * Also a plain class, so two responses with the same taxonomies still compare unequal.
 */
class SolroRenTaxonomyResponse(
    @b_2("TaxonomyList")
    val taxonomyList: List<SolroRenTaxonomy>
)
