/*
 * Reports true only for the card statuses "ISSUED" and "DEHOTLISTED"; null and every other status
 * give false.
 */
package app.mapping

import javax.inject.Inject
import com.google.common.base.Function

class CardStatusPredicate @Inject constructor() : Function<String, Boolean> {
    override fun apply(cardStatus: String?): Boolean =
        when (cardStatus) {
            "ISSUED", "DEHOTLISTED" -> true
            else -> false
        }
}
