package app.ixvalix

/**
 * Carousel button that runs clickListener on click; size holds its analytics label.
 */
data class LinkCarouselButton(
    val carouselRouter: ActivityHolder,
    val clickListener: () -> Unit
) : CardComponentBase(
    text = R.string.card_carousel_link,
    icon = R.drawable.card_carousel_link,
    onComplete = clickListener,
    size = R.string.analytics_link_opal_card_label
)
