/*
 * Carousel button with the activate label and icon. Its action opens the activation screen for its
 * card, using the activity held by carouselRouter.
 */
package app.ixvalix

import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity

data class ActivateCarouselButton(
    val card: LorvaRio,
    val carouselRouter: ActivityHolder
) : CardComponentBase(
    R.string.card_carousel_activate,
    R.drawable.card_carousel_activate_card,
    {
        carouselRouter.activity.let {
            it.startActivity(ActivateLorvaRioActivity.createIntent(it, card))
        }
    },
    R.string.analytics_activate_opal_card_label
)
