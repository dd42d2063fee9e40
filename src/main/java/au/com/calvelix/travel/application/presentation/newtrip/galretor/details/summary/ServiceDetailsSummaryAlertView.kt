/*
 * Draws the compact alert row inside the service details summary and holds the label that its
 * presenter writes alert text into. Setting serviceDetailsComponent injects the presenter and
 * registers this view as its viewSurface, which ServiceDetailsSummaryView.setAlerts later uses to
 * push text. The constructor inflates the layout, checks the expected children and then installs a
 * click listener on the whole row.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.LabelBinding
import app.galretor.ServiceDetailsComponent
import actions2.ViewClickHandler
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ServiceDetailsSummaryAlertView : ConstraintLayout, ServiceDetailsSummaryPresenter.PresenterView {
    private val binding: LabelBinding

    @Inject
    lateinit var presenter: ServiceDetailsSummaryPresenter

    var serviceDetailsComponent: ServiceDetailsComponent? = null
        set(value) {
            field = value
            // This must run before the next line reads the lateinit presenter; a null component
            // skips injection.
            value?.injectSummaryAlertView(this)
            presenter.viewSurface = this
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_service_details_summary_alert, this)

        binding = run {
            // Children are checked in order, and the first missing one is named in the
            // NullPointerException. The image and the first text view are only checked for
            // presence, and the binding is built from the second text view and the root.
            val r2 = ViewBindings.findChildViewById<ImageView>(this, R.id.service_details_summary_alert_image_1)
            val nullError = if (r2 == null) R.id.service_details_summary_alert_image_1 else {
                val r3 = ViewBindings.findChildViewById<TextView>(this, R.id.service_details_summary_alert_text_1)
                if (r3 == null) R.id.service_details_summary_alert_text_1 else {
                    val r4 = ViewBindings.findChildViewById<TextView>(this, R.id.service_details_summary_alert_text_2)
                    if (r4 == null) R.id.service_details_summary_alert_text_2 else return@run LabelBinding(r4, this)
                }
            }
            val nameOrNull = resources.getResourceName(nullError)
            throw NullPointerException("Missing required view with ID: $nameOrNull")
        }
        // View controller
        setupWithPresenter()
    }

    private fun setupWithPresenter() {
        setOnClickListener(ViewClickHandler(this, 0))
    }

    override fun setAlertText(text: String?) {
        // A null text clears the label.
        binding.labelText.text = text
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
