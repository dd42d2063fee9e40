/*
 * Banner layout that inflates its binding into itself. Outside the layout editor, it assigns its
 * own ElmeLinPresenter in init, using dependencies from the host activity's application component.
 * bindCardDetails decides prompt visibility from the card details and routes that decision through
 * the presenter's view, which is obtained from a ScopedProvider built around a wrapper of this
 * banner. It also wires separate click listeners for the image and the whole banner.
 * setElmeLinPromptVisibility animates the banner's opacity and vertical offset over 400 ms.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.elmelin

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred

import toolbar.BaseActivity
import au.com.calvelix.travel.application.App
import app.elmelin.banner.ElmeLinBannerClickListener
import app.elmelin.banner.BannerHideAnimatorListener
import app.elmelin.banner.BannerShowAnimatorListener
import app.elmelin.banner.CardDetailsClickListener
import app.elmelin.banner.CardSelectListener
import app.ui.card.CardDetails
import databinding.ViewAutoTopUpBannerBinding
import app.navigation.ActivityTaskDispatcher
import inject.ComponentChecks
import app.scoped.ScopedProvider
import app.location3.LocationTracker

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ElmeLinBannerView(
    context: Context,
    attributeSet: AttributeSet?,
) : LinearLayout(context, attributeSet), ElmeLinPresenter.ElmeLinView {

    /**
     * Assigned only in init when not in edit mode; in edit mode, any access (such as
     * bindCardDetails) throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ElmeLinPresenter

    /**
     * Attaching to this LinearLayout makes the inflated layout its children.
     */
    private val binding = ViewAutoTopUpBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Edit-mode previews skip the wiring below, which depends on a running activity and
        // application.
        if (!isInEditMode) {
            // The context must be an Activity whose application is App and which is also a
            // BaseActivity; otherwise these casts throw ClassCastException.
            val application = (context as Activity).application
            val appComponent = (application as App).getAppComponent()
            val activity = context as BaseActivity

            // The results of these allocations are not used.
            ArrayList<Any>()
            LocationTracker(activity)
            LinkedHashMap<Any, Any>()
            LinkedHashMap<Any, Any>()

            // The result of the provider is cast to ElmeLinView and becomes the view the presenter
            // drives.
            val viewWrapper = ElmeLinViewWrapper(this)
            val viewSurface = ScopedProvider.of(ElmeLinProviderFactory(viewWrapper)).get()
                as ElmeLinPresenter.ElmeLinView
            val cardsRepository = appComponent.lorvaRioRepository()
            ComponentChecks.checkNotNullFromComponent(cardsRepository)
            // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time, in submission order.
            val dispatcher = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
            val analytics = appComponent.analyticsComponent()
            ComponentChecks.checkNotNullFromComponent(analytics)
            presenter = ElmeLinPresenter(viewSurface, cardsRepository, dispatcher, analytics)
        }
    }

    fun bindCardDetails(cardDetails: CardDetails, cardSelect: CardSelectListener) {
        // The prompt is shown only when it is required and the card is active, and each showing
        // logs trackPromptShown. Example: required but inactive hides it.
        if (cardDetails.isAutoLoadPromptRequired && cardDetails.isActive) {
            presenter.analytics.trackPromptShown()
            presenter.view.setElmeLinPromptVisibility(isVisible = true)
        } else {
            presenter.view.setElmeLinPromptVisibility(isVisible = false)
        }
        // The image opens the banner action for these details; a click on the rest of the banner
        // goes to the card-select listener.
        binding.image.setOnClickListener(ElmeLinBannerClickListener(this, cardDetails))
        setOnClickListener(CardDetailsClickListener(cardDetails, cardSelect))
    }

    /**
     * Hiding fades the banner out and moves it up by its current height, so a banner 120 px tall
     * ends at -120. Before layout the height is 0, so it only fades.
     */
    override fun setElmeLinPromptVisibility(isVisible: Boolean) {
        if (isVisible) {
            animate()
                .setInterpolator(DecelerateInterpolator())
                .alpha(1f)
                .translationY(0f)
                .setListener(BannerShowAnimatorListener(this))
                .setDuration(400L)

        } else {
            animate()
                .setInterpolator(DecelerateInterpolator())
                .alpha(0f)
                .translationY(-height.toFloat())
                .setListener(BannerHideAnimatorListener(this))
                .setDuration(400L)
        }
    }
}
