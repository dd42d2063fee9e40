package app.ixvalix

/**
 * Carousel button that runs [hideCardAction] with [cardId] when clicked.
 */
data class HideCarouselButton(
    val cardId: String,
    val hideCardAction: (String) -> Unit,
) : CardComponentBase(
    R.string.hide_card,
    R.drawable.card_action_hide,
    HideCardClickLambda(cardId, hideCardAction),

    R.string.accessibility_ticket_action_hide_card,
)
