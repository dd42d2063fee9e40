/*
 * Shows a rounded card with one action button that opens the booking URL in a dialog. Setting
 * component injects the presenter and registers this view as the presenter's viewSurface. Only
 * after that may setBookingUrl run, since it reads both lateinit properties. setBookingUrl stores
 * the URL on the presenter and shows or hides the button through the presenter's view, and a click
 * reads the stored URL back.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.booking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.ButtonBarBinding4
import app.galretor.ServiceDetailsComponent
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.util.DimensionUtils
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BookingBannerView(context: Context, attributeSet: AttributeSet?) : CardView(context, attributeSet),
    BookingBannerPresenter.PresenterView {
    private val binding: ButtonBarBinding4

    var component: ServiceDetailsComponent? = null
        set(value) {
            field = value
            // Injection must happen before the next line, which reads the lateinit presenter.
            value?.injectBookingBanner(this)
            presenter.viewSurface = this
        }

    @Inject
    lateinit var presenter: BookingBannerPresenter

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_booking_banner, this)

        binding = run {
            // A missing button fails fast with a NullPointerException that names the resource id.
            val r2 = ViewBindings.findChildViewById<Button>(this, R.id.name_or_null)
            if (r2 == null) {
                val nameOrNull = resources.getResourceName(R.id.name_or_null)
                throw NullPointerException("Missing required view with ID: $nameOrNull")
            } else {
                ButtonBarBinding4(this, r2)
            }
        }

        setRadius(DimensionUtils.dpToPx(8).toFloat())
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.booking_banner_card_background_color))
        setUpWithPresenter()
    }

    private fun setUpWithPresenter() {
        // The lambda reads presenter only when the button is clicked, so registering it in init
        // before injection works.
        binding.actionButton.setOnSafeClickListener {
            presenter.bookingUrl?.let { presenter.navigationSurface.showDialog(it) }
        }
    }

    override fun hideBookButton() {
        binding.actionButton.hide()
    }

    override fun showBookButton() {
        binding.actionButton.show()
    }

    fun setBookingUrl(value: String?) {
        presenter.bookingUrl = value

        val view = presenter.viewSurface

        // A non-null URL shows the button; null hides it, and clicks then do nothing.
        if (value != null) {
            view.showBookButton()
        } else {
            view.hideBookButton()
        }
    }
}
