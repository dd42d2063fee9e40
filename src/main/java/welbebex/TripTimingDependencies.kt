/*
 * Injectable holder bundling AppConfig and TimeFormatter for callers needing both.
 */
package welbebex

import app.datetime.TimeFormatter
import app.di7.AppConfig
import javax.inject.Inject

class TripTimingDependencies
@Inject
constructor(
        val appConfig: AppConfig,
        val dateUtils: TimeFormatter
) {

}
