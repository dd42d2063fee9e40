/*
 * Carousel button whose action opens the top-up screen for cardId. It adds the current activity's
 * component to the intent under BaseActivity.callingComponentExtra.
 */
package app.ixvalix

import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpActivity
import toolbar.BaseActivity

data class TopUpCarouselButton(
    val cardId: String,
    val carouselRouter: ActivityHolder
) : CardComponentBase(
    R.string.card_carousel_top_up,
    R.drawable.card_carousel_top_up,
    {
        carouselRouter.activity.let {
            it.startActivity(TopUpActivity.createIntent(it, cardId).apply { putExtra(BaseActivity.callingComponentExtra, it.intent.component) })
        }
    },
    R.string.analytics_top_up_label
)
