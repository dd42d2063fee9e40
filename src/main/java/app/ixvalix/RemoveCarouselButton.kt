package app.ixvalix

/**
 * Carousel button that runs removeCardAction on click, tracked under the remove label.
 */
data class RemoveCarouselButton(
    val removeCardAction: () -> Unit
) : CardComponentBase(
    text = R.string.card_carousel_remove,
    icon = R.drawable.card_carousel_remove,
    onComplete = removeCardAction,
    size = R.string.analytics_remove_opal_card_label
)
