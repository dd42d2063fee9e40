/*
 * Converts an optional outage response into the active outage passed to onResult. An empty
 * Optional, or an outage whose flag is false, yields null. An active outage is rebuilt with the
 * same flag and end value, an empty message being replaced by the system offline string.
 */
package app.ixvalix

import au.com.calvelix.travel.application.domain.models.OpalOutage
import app.functions.Consumer2
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

class OutageResultConsumer<T>(
    private val onResult: (OpalOutage?) -> Unit,
    private val presenter: IxvaLixPresenter,
) : Consumer2<T> {
    override fun accept(response: T) {
        // A response that is not an Optional throws ClassCastException.
        val rawOutage = (response as Optional<Any>).getOrNull() as OpalOutage?
        val activeOutage =
            rawOutage?.takeIf { it.outage }?.let { outage ->
                val fallbackMessage = presenter.resourcesSurface.getString(R.string.system_offline_message)
                OpalOutage(
                    outage = outage.outage,
                    outageTo = outage.outageTo,
                    outageMessage =
                        outage.outageMessage.ifEmpty {
                            fallbackMessage
                        },
                )
            }
        onResult.invoke(activeOutage)
    }
}
