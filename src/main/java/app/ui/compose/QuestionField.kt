/*
 * A no-argument function object whose action depends on kind. Depending on kind, it either calls
 * target as a lambda or treats target as a TripDetailsMapFragment and opens InformationActivity
 * with CO2 disclaimer content. The expected type of target depends entirely on kind, so a
 * mismatched pair fails with a ClassCastException when invoked, not at construction.
 */
package app.ui.compose

import android.content.Intent
import app.schedule.items.TripDetailsMapFragment
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationActivity
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO
import au.com.calvelix.travel.application.presentation.common.informationscreen.LinkDTO

class QuestionField(
    target: Any?,
    kind: Int
) : () -> Unit { // kotlin.jvm.functions.Function0
    private val target: Any? = target
    private val kind: Int = kind
    override fun invoke() {
        // 0 runs an optional callback, 1 a required one, anything else opens the CO2 information screen
        when (kind) {
            // The safe call skips a null target silently.
            0 -> {
                (target as (() -> Unit)?)?.let { function ->
                    function.invoke()
                }
                return
            }

            // There is no null tolerance here, so a null target throws.
            1 -> {
                (target as () -> Unit).invoke()
                return
            }

            else -> {
                val tripDetailsMapFragment = target as TripDetailsMapFragment
                val presenter = tripDetailsMapFragment.presenter
                val context = tripDetailsMapFragment.requireContext()
                // The event is logged before the screen is built, so it is recorded even if a
                // later step throws.
                presenter.analytics.logAnalyticsEvent(
                    "screen_view", mapOf(
                        "poupup" to "CO2 info"
                    )
                )
                val helpUrl = presenter.remoteConfig.co2emissionsUrl
                val infoItem = InformationDTO(
                    context.getString(R.string.my_trip_solar_disclaimer_title),
                    context.getString(R.string.my_trip_solar_disclaimer_message),
                    context.getString(R.string.my_trip_solar_source_attribution),
                    helpUrl?.let {
                        LinkDTO(
                            it,
                            context.getString(R.string.contact_details_menu_question_title)
                        )
                    })
                val intent = Intent(context, InformationActivity::class.java)
                intent.putExtra("EXTRA_INFO_ITEMS", infoItem)
                context.startActivity(intent)
                return
            }
        }
    }
}
