/*
 * Carousel link button that passes the given clickListener through with the link analytics label.
 */
package app.ixvalix

data class LinkCarouselButton(
    val carouselRouter: ActivityHolder,
    val clickListener: () -> Unit
) : CardComponentBase(
    R.string.card_carousel_link,
    R.drawable.card_carousel_link,
    clickListener,
    R.string.analytics_link_opal_card_label
)
