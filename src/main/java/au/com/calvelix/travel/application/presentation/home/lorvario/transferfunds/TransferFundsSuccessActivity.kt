/*
 * Runs the screen shown after a funds transfer succeeds. onCreate copies the card, receipt number,
 * amount and flow value from the intent onto the presenter. onPostSetContentView inflates the
 * success layout, checks that every required view exists, builds the binding and sends button
 * clicks to presenter.onDoneClicked. The presenter then calls back into setTitles,
 * setAccountDetails and showCardPicker. Because presenter and binding are lateinit,
 * injectDependencies must run before onCreate, and onPostSetContentView must run before either
 * setter.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.ScanResultsActivity
import app.binding.RelativeActionBinding
import inject.CachedProvider
import app.location3.LocationTracker
import mvp.Presenter
import app.navigation.AppNavigator
import app.cpc.result.SearchResultType
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.PromptPresenter
import app.ui.widgets2.SafeClickListener
import javax.inject.Inject

class TransferFundsSuccessActivity : BaseActivity(), ActionBarHost, TransferDetailsPresenter.TransferDetailsView {
    /**
     * Assigned in injectDependencies and then read by onCreate and by the button's click action,
     * so it must be set before either of them runs.
     */
    @Inject
    internal lateinit var presenter: TransferDetailsPresenter

    /**
     * Set only on the success path of onPostSetContentView, once every required view has been
     * found.
     */
    lateinit var binding: RelativeActionBinding

    override fun getPresenter(): Presenter = presenter

    // Builds the presenter by hand from the app component.
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val viewModule = TransferDetailsViewModule(this)
        LocationTracker(this)
        // The provider's value is cast to the view interface that the presenter calls back into,
        // and a value of any other type makes this cast throw.
        val viewProvider = CachedProvider.of(TransferDetailsViewProvider(viewModule))
        presenter = TransferDetailsPresenter(
            viewProvider.get() as TransferDetailsPresenter.TransferDetailsView,
            PromptPresenter(this),
            appComponent.resourceProvider(),
            AppNavigator(this)
        )
    }

    override fun onPostSetContentView() {
        val parent: ViewGroup? = findViewById(R.id.fl_content)
        // attachToRoot is false, so the parent only supplies layout params and the view is added
        // by hand below; when fl_content is absent the root stays detached, but the checks still
        // run.
        val root = layoutInflater.inflate(R.layout.activity_transfer_funds_success, parent, false)
        if (parent != null) {
            parent.addView(root)
        }

        // Every view of the layout must be present, else the missing id is reported.
        var missingId = R.id.header
        val header = ViewBindings.findChildViewById<View>(root, R.id.header)
        if (header != null) {
            // The cast throws ClassCastException if the header is not a LinearLayout.
            val headerLayout = header as LinearLayout
            var missingHeaderId = R.id.simple_row_icon
            if (ViewBindings.findChildViewById<AppCompatImageView>(headerLayout, R.id.simple_row_icon) != null) {
                missingHeaderId = R.id.transfer_funds_success_button_2
                if (ViewBindings.findChildViewById<ImageView>(headerLayout, R.id.transfer_funds_success_button_2) != null) {
                    missingHeaderId = R.id.simple_row_text
                    if (ViewBindings.findChildViewById<TextView>(headerLayout, R.id.simple_row_text) != null) {
                        missingId = R.id.transfer_funds_success_button
                        val button = ViewBindings.findChildViewById<Button>(root, R.id.transfer_funds_success_button)
                        if (button != null) {
                            missingId = R.id.transfer_funds_success_title_text
                            val titleText = ViewBindings.findChildViewById<TextView>(root, R.id.transfer_funds_success_title_text)
                            if (titleText != null) {
                                missingId = R.id.transfer_funds_success_subtitle_text
                                val subtitleText = ViewBindings.findChildViewById<TextView>(root, R.id.transfer_funds_success_subtitle_text)
                                if (subtitleText != null) {
                                    // The three header children are only checked and not kept, and
                                    // the cast requires the inflated root to be a RelativeLayout.
                                    binding = RelativeActionBinding(root as RelativeLayout, button, titleText, subtitleText)

                                    // The base step runs only after the binding exists; on every
                                    // failure path an exception is thrown before it is reached.
                                    super.onPostSetContentView()

                                    // With up turned off and onBackPressed left empty, neither up
                                    // nor back leaves this screen.
                                    supportActionBar?.setDisplayHomeAsUpEnabled(false)

                                    binding.button.setOnClickListener(
                                        SafeClickListener(
                                            clickAction = { presenter.onDoneClicked() }
                                        )
                                    )
                                    return
                                }
                            }
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + root.resources.getResourceName(missingId)
                        )
                    }
                }
            }
            // Reached when the header is present but one of its three children is absent.
            throw NullPointerException(
                "Missing required view with ID: " + headerLayout.resources.getResourceName(missingHeaderId)
            )
        }
        // Reached only when the header itself is absent, so missingId is still R.id.header.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * The content description is set apart from the text, so a screen reader announces
     * titleDescription and not the visible title.
     */
    override fun setTitles(title: String, titleDescription: String) {
        binding.titleText.text = title
        binding.titleText.contentDescription = titleDescription
    }

    override fun setAccountDetails(accountDetails: String, accountDescription: String) {
        binding.subtitleText.text = accountDetails
        binding.subtitleText.contentDescription = accountDescription
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The success layout is not set here; onPostSetContentView adds it into fl_content.
        setContentView(R.layout.activity_transfer_balance)

        // A missing extra leaves card and accountNumber null, and leaves the amount and the flow
        // value at 0.
        val card = intent.getParcelableExtra<LorvaRio?>("TRANSFER_FROM_CARD")
        val accountNumber = intent.getStringExtra("TRANSFER_RECEIPT_NUMBER")
        val amount = intent.getIntExtra("TRANSFER_BALANCE_AMOUNT", 0)
        val state = intent.getIntExtra("EXTRA_FLOW", 0)

        presenter.apply {
            this.card = card
            this.accountNumber = accountNumber
            this.balance = amount
            this.state = state
        }
    }

    /**
     * The empty body swallows back presses because super is never called.
     */
    override fun onBackPressed() {
    }

    // Always opens the scan results with a successful result.
    override fun showCardPicker(type: SearchResultType) {
        // The type argument is ignored. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
        // existing ScanResultsActivity in the task and brings that instance forward.
        Intent(this, ScanResultsActivity::class.java)
            .apply {
                putExtra("EXTRA_START_WITH_RESULT", SearchResultType.RESULT_SUCCESS)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            .run { startActivity(this) }
    }
}
