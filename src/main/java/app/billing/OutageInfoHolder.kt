/*
 * Holds the injected outage task for code that needs it.
 */
package app.billing

import app.tasks.OutageTask
import javax.inject.Inject

class OutageInfoHolder @Inject constructor(val getOpalOutageInfoUseCase: OutageTask)
