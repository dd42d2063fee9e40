package app.ixvalix

/**
 * Carousel button that runs [hideCardAction] with [cardId] when clicked.
 */
data class HideCarouselButton(
    val cardId: String,
    val hideCardAction: CardIdFunction,
) : CardComponentBase(
    textId = R.string.hide_card,
    iconId = R.drawable.card_action_hide,
    clickAction = HideCardClickLambda(cardId, hideCardAction),

    contentDescriptionResource = R.string.accessibility_ticket_action_hide_card,
)
