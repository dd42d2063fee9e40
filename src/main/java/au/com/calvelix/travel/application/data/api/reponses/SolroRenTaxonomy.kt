package au.com.calvelix.travel.application.data.api.reponses

import C9.b_2

/**
 * Plain class, not data: equality compares references, not the four level strings.
 */
class SolroRenTaxonomy(
    @b_2("TaxonomyId")
    val taxonomyId: String,
    @b_2("Level1")
    val levelOne: String,
    @b_2("Level2")
    val levelTwo: String,
    @b_2("Level3")
    val levelThree: String
)
