package au.com.calvelix.travel.application.presentation.onboarding.register

import app.contracts.AnalyticsComponent

/** The card actions the card details step reports to analytics. */
enum class AnalyticsAction(val label: String) {
    ADD_CARD("add_card")
}

/** Analytics event "link_card" for [action], labelled success or failure, with the card number. */
fun AnalyticsComponent.trackLinkCard(action: AnalyticsAction, success: Boolean, cardNumber: String) {
    logAnalyticsEvent(
        "link_card",
        mapOf(
            "action" to action.label,
            "label" to if (success) "success" else "failure",
            "card_number" to cardNumber
        )
    )
}
