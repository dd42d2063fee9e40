/*
 * Wraps the list of taxonomy entries that Gson reads from the "TaxonomyList" key.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

class SolroRenTaxonomyResponse(
    @SerializedName("TaxonomyList")
    val taxonomyList: List<SolroRenTaxonomy>
)
