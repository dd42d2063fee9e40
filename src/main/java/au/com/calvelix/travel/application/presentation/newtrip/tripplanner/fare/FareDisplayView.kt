/*
 * Renders a FareDisplayData as one visual state: a message, a fare label, a refresh text, a button
 * image with an optional info icon, or blank. showFare picks the state from the FareStatus and
 * calls it through the presenter's viewSurface. Every state method begins with resetViews, which
 * hides all children and removes click handling, so only the chosen state's views stay visible.
 * The presenter is built in init only outside edit mode, so showFare must not be called in a
 * layout preview.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.ViewImageBinding
import faredisplay.FareDisplayClickListener
import app.tripplanner.fare.FareStatus
import app.functional.setVisibleOrGone
import app.location3.LocationTracker
import au.com.calvelix.travel.application.App
import javax.inject.Inject
import toolbar.BaseActivity
import app.analytics3.PromptPresenter
import dagger.internal.DoubleCheck

class FareDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0), FareScreenComponent.ViewSurface {

    private val binding: ViewImageBinding

    @Inject
    lateinit var presenter: FareScreenComponent

    private fun <T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * The message also becomes the view's content description, so accessibility services read the
     * same text.
     */
    override fun showMessage(text: String) {
        resetViews()
        with(binding.subtitleLabel) {
            this.text = text
            setVisibleOrGone(true)
        }
        contentDescription = text
    }

    override fun clearMessage() {
        resetViews()
    }

    /**
     * The yes image is always shown here. The info image appears only when infoIcon is set.
     * Setting a click listener also makes the view clickable again, after resetViews turned
     * clickability off.
     */
    override fun setButtonStates(infoIcon: Boolean, showChevron: Boolean) {
        resetViews()
        with(binding.yesImage) {
            setImageResource(R.drawable.fare_display_image_set_button_states)
            setVisibleOrGone(true)
        }
        contentDescription = context.getString(R.string.fare_display_content_description)

        if (infoIcon) {
            with(binding.noImage) {
                setVisibleOrGone(true)
            }
        }

        if (showChevron) {
            setOnClickListener(FareDisplayClickListener(this))
        }
    }

    override fun refresh() {
        resetViews()
        with(binding.contentTypeLabel) {
            text = context.getString(R.string.fare_display_text)
            setVisibleOrGone(true)
        }
        contentDescription = context.getString(R.string.fare_display_text)
    }

    /**
     * A null text leaves every child hidden, and the info image can only appear along with a
     * label. Example: FARE with amount "4.20" shows only the label reading "4.20".
     */
    override fun showFareLabel(text: String?, showInfoIcon: Boolean) {
        resetViews()
        text?.also {
            with(binding.contentTypeLabel) {
                this.text = text
                setVisibleOrGone(true)
            }
            contentDescription = text
            if (showInfoIcon) {
                with(binding.yesImage) {
                    setImageResource(R.drawable.fare_display_image)
                    setVisibleOrGone(true)
                }
            }
        }
    }

    fun showFare(fare: FareDisplayData) {

        // The state methods are called on the presenter's surface, not directly on this view. That
        // surface comes from the provider wired in init.
        with(presenter.viewSurface) {

            when (fare.type) {
                FareStatus.BOOKING_REQUIRED ->
                    showMessage(presenter.resourcesSurface.run {
                        getString(R.string.fare_display_fare)
                    })
                // FARE_NOT_AVAILABLE shows the fixed fare display text through refresh.
                FareStatus.FARE_NOT_AVAILABLE -> refresh()
                FareStatus.FARE -> showFareLabel(fare.amount, false)
                FareStatus.OPALPAY -> setButtonStates(false, false)
                // FREE and BLANK both leave the view blank.
                FareStatus.FREE, FareStatus.BLANK -> clearMessage()
            }
        }
    }

    /**
     * Hides every direct child, not just the bound ones, then clears the listener and
     * clickability. This keeps states from leaving views or taps behind.
     */
    fun resetViews() {
        for (i in 0 until childCount) {
            getChildAt(i).setVisibleOrGone(false)
        }

        setOnClickListener(null)
        isClickable = false
    }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_fare_display, this)
        binding = ViewImageBinding(
            this,
            requireChildView<TextView>(R.id.fare_display_text_1),
            requireChildView<ImageView>(R.id.fare_display_image_1),
            requireChildView<ImageView>(R.id.fare_display_image_2),
            requireChildView<TextView>(R.id.fare_display_text_2)
        )
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // In edit mode no presenter is built, because the cast to App and BaseActivity would fail
        // in a layout preview.
        if (!isInEditMode) {
            val appComponent = (context.applicationContext as App).appComponent
            val viewSurfaceHolder = ViewSurfaceHolder(this)
            // The hosting context must be a BaseActivity, or this cast throws ClassCastException.
            val activity = context as BaseActivity
            // Location client built along with the presenter's dependencies
            LocationTracker(activity)
            // DoubleCheck memoizes the provider, so every get returns the same surface instance.
            val viewSurfaceProvider = DoubleCheck.provider(FareProvider(viewSurfaceHolder))
            presenter = FareScreenComponent(
                viewSurfaceProvider.get() as FareScreenComponent.ViewSurface,
                PromptPresenter(activity),
                appComponent.resourcesSurface()
            )

            // The view starts with every child hidden and not clickable until showFare chooses a
            // state.
            resetViews()
        }
    }
}
