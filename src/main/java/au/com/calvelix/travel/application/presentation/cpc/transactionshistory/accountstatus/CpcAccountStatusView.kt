/*
 * A custom ConstraintLayout that inflates the account status panel and binds its child views,
 * throwing at construction if a required one is missing. setComponent must be called before any
 * state is shown: it fills the injected presenter and banner, then registers this view as the
 * presenter's surface. From then on the presenter drives the show methods, and each sets texts and
 * toggles the content, footer, detail and button visibility. The states share one set of views, so
 * a call can leave behind texts written by an earlier one.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import app.banner2.ErrorDisplay
import app.binding.DetailPanelBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject
import transactions.CpcComponent

class CpcAccountStatusView(
    context: Context,
    attributes: AttributeSet?
) : ConstraintLayout(context, attributes), AccountStatusAnalytics.AccountStatusTracker {

    /**
     * Lateinit and filled by setComponent. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: AccountStatusAnalytics

    /**
     * Used only by showReactivationSuccessful, which shows its message as a dialog rather than in
     * the panel.
     */
    @Inject
    lateinit var bannerComponent: ErrorDisplay
    val binding: DetailPanelBinding

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.cpc_account_status_layout, this)

        // Required children are looked up in order; the first missing one is reported.
        var missingId = R.id.titleText
        // The labelled run lets each lookup leave with null at the first missing view. At that
        // point missingId still names the view that was not found.
        val found = run bind@{
            val titleText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.statusIcon
            // The status icon and subtitle label must exist in the layout, even though the binding
            // does not keep them.
            ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@bind null
            missingId = R.id.contentLayout
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, missingId) ?: return@bind null
            missingId = R.id.subtitleText
            val subtitleText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.subtitleLabel
            ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.actionButton
            val actionButton = ViewBindings.findChildViewById<Button>(this, missingId) ?: return@bind null
            missingId = R.id.statusText
            val statusText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.detailGroup
            val detailGroup = ViewBindings.findChildViewById<Group>(this, missingId) ?: return@bind null
            missingId = R.id.accountStatusLabel
            val labelText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null
            missingId = R.id.iconImage
            val iconImage = ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@bind null
            missingId = R.id.footerLayout
            val footerLayout = ViewBindings.findChildViewById<ConstraintLayout>(this, missingId) ?: return@bind null
            missingId = R.id.footerText
            val footerText = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@bind null

            DetailPanelBinding(
                /* rootView = */ this,
                /* titleText = */ titleText,
                /* contentLayout = */ contentLayout,
                /* subtitleText = */ subtitleText,
                /* actionButton = */ actionButton,
                /* statusText = */ statusText,
                /* detailGroup = */ detailGroup,
                /* labelText = */ labelText,
                /* iconImage = */ iconImage,
                /* footerLayout = */ footerLayout,
                /* footerText = */ footerText
            )
        }
        // The resource name turns the numeric id into a readable view name in the error message.
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        // Marks the view so the framework includes it when saving and restoring view state.
        isSaveEnabled = true
    }

    /**
     * Shared ending for the expired and suspended states: the panel content is shown and the
     * closed footer is hidden.
     */
    fun showErrorLayout() {
        binding.contentLayout.show()
        binding.footerLayout.hide()
    }

    /**
     * The closed state uses the footer area rather than the content panel, with the title in
     * footerText and the body in labelText.
     */
    override fun showClosed(title: String, body: String) {
        binding.contentLayout.hide()
        binding.footerText.text = title
        binding.labelText.text = body
        binding.footerLayout.show()
        binding.iconImage.hide()
    }

    /**
     * Uses the same text slots as pending, with the detail group and button hidden.
     */
    override fun showExpired(title: String, body: String) {
        binding.statusText.text = title
        binding.titleText.text = body
        binding.detailGroup.hide()
        binding.actionButton.hide()
        showErrorLayout()
    }

    /**
     * Same visible result as showExpired, with the visibility set inline instead of through
     * showErrorLayout.
     */
    override fun showPending(title: String, body: String) {
        binding.contentLayout.show()
        binding.statusText.text = title
        binding.titleText.text = body
        binding.detailGroup.hide()
        binding.actionButton.hide()
        binding.footerLayout.hide()
    }

    override fun showSuspendedOutstandingAmount(
        title: String,
        body: String,
        outstandingAmountText: String?,
        outstandingAmountContentDescription: String?,
        payButtonText: String?,
        payButtonContentDescription: String?,
        onReactivateAction: () -> Unit
    ) {
        binding.statusText.text = title
        binding.titleText.text = body

        // The pay button appears only when there is a text for it. A click runs the passed action.
        with(binding.actionButton) {
            if (payButtonText != null) {
                text = payButtonText
                contentDescription = payButtonContentDescription
                show()
                setOnSafeClickListener { onReactivateAction() }
            } else {
                hide()
            }
        }

        // With no amount text the group is hidden, and subtitleText keeps whatever text it had
        // before.
        with(binding.detailGroup) {
            if (outstandingAmountText != null) {
                binding.subtitleText.text = outstandingAmountText
                binding.subtitleText.contentDescription = outstandingAmountContentDescription
                binding.subtitleText.show()
                show()
            } else {
                hide()
            }
        }
        showErrorLayout()
    }

    override fun showSuspended(
        title: String,
        body: String,
        reactivateButtonText: String?,
        onSuspendedReactivateAction: () -> Unit
    ) {
        binding.statusText.text = title
        binding.titleText.text = body

        with(binding.actionButton) {
            if (reactivateButtonText != null) {
                text = reactivateButtonText
                // The button's accessibility description reuses its visible text.
                contentDescription = reactivateButtonText
                show()
                setOnSafeClickListener { onSuspendedReactivateAction() }
            } else {
                hide()
            }
        }
        // Hides any outstanding amount left visible by an earlier state.
        binding.detailGroup.hide()
        showErrorLayout()
    }

    override fun showReactivationSuccessful(title: String, body: String) {
        // The footer's visibility is left unchanged here.
        binding.contentLayout.hide()
        bannerComponent.showDialog(title, body)
    }

    /**
     * Both panels are hidden, so nothing from this view remains visible.
     */
    override fun showActive() {
        binding.footerLayout.hide()
        binding.contentLayout.hide()
    }

    fun setComponent(component: CpcComponent) {
        // Injection comes first, so presenter is initialised before it is read on the next line.
        component.inject(this)
        presenter.viewSurface = this
    }
}
