/*
 * Gson-mapped subscriber rule whose route type id list and product id may both be absent.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import com.google.gson.annotations.SerializedName

class SubscriberRule(
    @SerializedName ("routeTypeIds")
    val routeTypeIds: List<Int>?,
    @SerializedName ("efaProductId")
    val efaProductId: Int?
)
