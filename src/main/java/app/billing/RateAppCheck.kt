package app.billing

import app.rating.CriteriaObserver
import app.rating.TriggerCriteriaId

/**
 * The card tab's rate-app check: counts one "viewed a card with its transactions" towards the
 * rate-app prompt (the prompt itself is decided by the rating trigger manager).
 */
class RateAppCheck(private val criteria: CriteriaObserver) {
    fun check() {
        criteria.register(TriggerCriteriaId.VIEW_CARD_WITH_TRANSACTIONS_READ_CRITERIA)
    }
}

/** The rate-app check over this holder's rating criteria. */
val RateAppHolder.rateApp: RateAppCheck
    get() = RateAppCheck(rateAppRepository)
