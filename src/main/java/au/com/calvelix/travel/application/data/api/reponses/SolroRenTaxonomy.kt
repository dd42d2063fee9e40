/*
 * Gson maps the "TaxonomyId" and "Level1" to "Level3" keys into one entry's identifier and its
 * three level strings.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

class SolroRenTaxonomy(
    @SerializedName("TaxonomyId")
    val taxonomyId: String,
    @SerializedName("Level1")
    val levelOne: String,
    @SerializedName("Level2")
    val levelTwo: String,
    @SerializedName("Level3")
    val levelThree: String
)
