package app.ixvalix

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity

/**
 * Carousel button that opens card activation for this card from the holder's current activity.
 */
data class ActivateCarouselButton(
    val card: LorvaRio,
    val carouselRouter: ActivityHolder
) : CardComponentBase(
    text = R.string.card_carousel_activate,
    icon = R.drawable.card_carousel_activate_card,
    onComplete = {
        carouselRouter.activity.let {
            it.startActivity(ActivateLorvaRioActivity.createIntent(it, card))
        }
    },
    size = R.string.analytics_activate_opal_card_label
)
