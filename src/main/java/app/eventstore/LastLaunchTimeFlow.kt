/*
 * Maps each upstream cursor to its first row's trackingData as a Long, or 0 when empty.
 */
package app.eventstore

import app.flow.DbFlow
import app.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastLaunchTimeFlow(
    private val upstream: DbFlow<android.database.Cursor>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LastLaunchTimeCollector(collector))
    }
}
