/*
 * Shows a reimbursement submission's ID and date on a full-screen page with a close button and an
 * action button that opens a dialog. onCreate inflates the layout, builds the binding by hand and
 * hides the action bar. The injector built in componentLazy then supplies a presenter that holds
 * the state read from the launching intent. The presenter formats that state into text and hands
 * it back through the view interface this activity implements. Both buttons act through surfaces
 * the presenter exposes.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.reimbursement.moreinfo

import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.common.views.BulletTextView
import app.binding.BulletItemBinding
import app.functional.setOnSafeClickListener
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import javax.inject.Inject

/**
 * Acts as the presenter's view, so showSubmissionId and showSubmissionDate write into binding and
 * must not run before onCreate assigns it.
 */
class CpcReimbursementMoreInfoActivity : BaseActivity(), ActionBarHost,
    CpcReimbursementMoreInfoPresenter.CpcReimbursementMoreInfoView {

    @Inject
    lateinit var presenter: CpcReimbursementMoreInfoPresenter

    private lateinit var binding: BulletItemBinding

    /**
     * The injector is built once, on first access from injectDependencies. A missing STATE extra
     * falls back to a state with both fields null.
     */
    val componentLazy =
        lazy {
            val app: App = application as App
            val appComponent = app.getAppComponent()

            CpcReimbursementMoreInfoInjector(
                getActivityModule(),
                appComponent,
                this,
                intent.getParcelableExtra<CpcReimbursementMoreInfoState>("STATE") ?: CpcReimbursementMoreInfoState()
            )
        }

    override fun getBasePresenter(): Presenter = presenter

    override fun injectDependencies() {
        componentLazy.value.inject(this)
    }

    override fun setupViews() {
        super.setupViews()

        binding.closeButton.setOnSafeClickListener {
            presenter.viewSurface.close()
        }

        // The dialog body is looked up through the presenter's resource provider, not through the
        // activity's own resources.
        binding.actionButton.setOnSafeClickListener {
            presenter.navigationSurface.showDialog(
                presenter.resourcesSurface.getString(R.string.cpc_save_to_photos_dialog_body)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated without a parent, so its root is attached only by setContentView
        // below.
        val view = layoutInflater.inflate(R.layout.activity_cpc_reimbursement_more_info, null, false)

        // Bind every required child view; the id of the first missing one is reported.
        var missingId = R.id.cpc_reimbursement_more_info_close
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, missingId)
        if (closeButton != null) {
            missingId = R.id.cpc_reimbursement_more_info_link
            val linkButton = ViewBindings.findChildViewById<Button>(view, missingId)
            if (linkButton != null) {
                missingId = R.id.cpc_reimbursement_more_info_submission_id
                val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (titleText != null) {
                    missingId = R.id.cpc_reimbursement_more_info_submission_date
                    val bulletText = ViewBindings.findChildViewById<BulletTextView>(view, missingId)
                    if (bulletText != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        binding = BulletItemBinding(layout, closeButton, linkButton, titleText, bulletText)

                        setContentView(layout)

                        // binding and the content view are set before super.onCreate, so later
                        // calls to setupViews or the show methods find binding assigned; reading
                        // the lateinit any earlier throws.
                        super.onCreate(savedInstanceState)

                        supportActionBar?.hide()
                        return
                    }
                }
            }
        }
        // This is reached only when one of the four lookups returned null. missingId still holds
        // that view's id; for example, if the link button is absent, the message names
        // cpc_reimbursement_more_info_link.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun showSubmissionId(value: String, contentDescriptionValue: String) {
        binding.titleText.text = value
        binding.titleText.contentDescription = contentDescriptionValue
    }

    override fun showSubmissionDate(value: String) {
        binding.bulletText.setText(value)
    }
}
