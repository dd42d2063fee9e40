package au.com.calvelix.travel.application.presentation.onboarding.register

import app.ui.CardView2
import au.com.calvelix.travel.application.domain.models.LorvaRioInput

/** Where a card was linked from. */
enum class LinkCardSource {
    Registration
}

/**
 * After a card was linked the screen hands over to the home screen; [card] and [source] only say
 * which card and flow this was.
 */
@Suppress("UNUSED_PARAMETER")
fun CardView2.launchLinkCardSuccess(card: LorvaRioInput, source: LinkCardSource) {
    showWarning(null)
}
