/*
 * Error path for the outage lookup: ignores the error and reports no active outage.
 */
package app.ixvalix

import au.com.calvelix.travel.application.domain.models.OpalOutage
import app.functions.Consumer2

class OutageErrorConsumer<T>(
    private val onResult: (OpalOutage?) -> Unit,
) : Consumer2<T> {
    override fun accept(error: T) {
        onResult.invoke(null)
    }
}
