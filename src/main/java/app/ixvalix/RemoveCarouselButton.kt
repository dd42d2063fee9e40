/*
 * Carousel remove button whose action is the supplied removeCardAction lambda.
 */
package app.ixvalix

data class RemoveCarouselButton(
    val removeCardAction: () -> Unit
) : CardComponentBase(
    R.string.card_carousel_remove,
    R.drawable.card_carousel_remove,
    removeCardAction,
    R.string.analytics_remove_opal_card_label
)
