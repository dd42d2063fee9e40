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

    /**
     * The presenter exists only after a non-null component injects this view. Setting null skips
     * injection, so the presenter access below would throw.
     */
    var serviceDetailsComponent: ServiceDetailsComponent? = null
        set(value) {
            field = value
            value?.injectSummaryAlertView(this)
            presenter.viewSurface = this
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(2131494481, this)

        // Children are checked in layout order, and the first missing one's resource name goes
        // into the exception. Only the last TextView goes into the binding; the other two are
        // checked for presence only.
        binding = run {
            val r2 = ViewBindings.findChildViewById<ImageView>(this, 2131297084)
            val nullError = if (r2 == null) 2131297084 else {
                val r3 = ViewBindings.findChildViewById<TextView>(this, 2131297085)
                if (r3 == null) 2131297085 else {
                    val r4 = ViewBindings.findChildViewById<TextView>(this, 2131297086)
                    if (r4 == null) 2131297086 else return@run LabelBinding(r4, this)
                }
            }
            val nameOrNull = resources.getResourceName(nullError)
            throw NullPointerException("Missing required view with ID: $nameOrNull")
        }
        // View controller
        setupWithPresenter()
    }

    private fun setupWithPresenter() {
        // The whole row is the click target, not just the label.
        setOnClickListener(ViewClickHandler(this, 0))
    }

    override fun setAlertText(text: String?) {
        binding.labelText.text = text
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
