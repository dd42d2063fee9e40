package app.mapping

import javax.inject.Inject

class CardStatusPredicate @Inject constructor() : H7.g<String, Boolean> {
    /**
     * Only these two exact statuses pass. Null and any other value give false.
     */
    override fun apply(cardStatus: String?): Boolean =
        when (cardStatus) {
            "ISSUED", "DEHOTLISTED" -> true
            else -> false
        }
}
