/*
 * Injected holder exposing one CriteriaObserver as the public rateAppRepository property.
 */
package app.billing

import app.rating.CriteriaObserver
import javax.inject.Inject

class RateAppHolder @Inject constructor(
    val rateAppRepository: CriteriaObserver,
)
