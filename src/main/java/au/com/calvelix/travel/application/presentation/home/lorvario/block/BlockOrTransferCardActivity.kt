/*
 * Runs the card block screen: it builds its presenter by hand, inflates the main-screen binding
 * into the fragment container, and then serves as the view the presenter calls to draw card
 * details, prompts, dialogs and outcomes. Button clicks, back presses, the home button and new
 * intents are routed to the presenter's viewSurface rather than acted on here. Results leave
 * either as an activity result followed by finish(), or by starting the transfer-card or
 * scan-results screen. The presenter, the binding and the last confirmation dialog are the shared
 * state; presenter must be assigned before anything reads it, and binding must be inflated before
 * any method that touches the views.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.block

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.common.views.DynamicStyleButton
import au.com.calvelix.travel.application.presentation.home.lorvario.details.result.scan.ScanResultsActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.transferfunds.TransferFundsSelectCardActivity
import toolbar.BaseActivity
import app.billing.OpalAccountService
import app.billing.FirebaseConfigHolder as ConfigHolder
import app.billing.RouteSearchSource
import app.binding.MainScreenBinding
import inject.CachedProvider
import inject.ComponentChecks
import blockcard.BlockCardClickListener
import blockcard.DismissCardDialogListener
import blockcard.LorvaRioDialogClickListener
import app.format.boldSpan
import app.functional.setOnSafeClickListener
import app.functional.show
import app.launcher.ConfigProviders
import app.launcher.SessionProviders
import app.di8.ActivityModule
import app.di8.SurfaceFactory
import app.analytics3.LoadingOverlay
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.cpc.result.SearchResultType
import app.session.ActionBarHost
import java.util.concurrent.Executor
import javax.inject.Inject
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.ToolbarController

/**
 * Controller for BlockCard screen
 */
class BlockOrTransferCardActivity : BaseActivity(), ActionBarHost, CardBlockPresenter.CardBlockView {

    /**
     * Holds the confirmation dialog from showSuccess or showFailure so hideContent can dismiss it;
     * the network-error dialog is not stored here, so hideContent leaves that one open.
     */
    private var dialog: AlertDialog? = null

    override fun showNetworkError() {
        AlertDialog.Builder(this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.network_unreachable_message)
            .setPositiveButton(R.string.yes_continue, DismissCardDialogListener(this))
            .show()
    }

    /**
     * Reuses the no-cards layout (back-to-dashboard button only), then replaces the header text
     * with the ineligible message.
     */
    override fun showNotEligible() {
        showNoCardsMessage()
        binding.headerText.text = getString(R.string.transfer_ineligible_card)
    }

    /**
     * Returns the outcome to the calling activity under RESULT_OK with both extras, even when
     * message is null, and closes this screen.
     */
    override fun showResult(result: SearchResultType, message: String?) {
        setResult(Activity.RESULT_OK, Intent().also { intent ->
            intent.putExtra("EXTRA_RESULT", result)
            intent.putExtra("EXTRA_MESSAGE", message)
        })
        finish()
    }

    /**
     * Hides the transfer button and the second toolbar layout, turning the block button into a
     * full-width primary back-to-dashboard button.
     */
    override fun showNoCardsMessage() {
        binding.includedToolbar.secondLayout.visibility = View.GONE
        binding.btnTransferToCard.visibility = View.GONE
        binding.btnBlockCard.showButton(DynamicStyleButton.ButtonType.PRIMARY_CERULEAN,
            getString(R.string.back_to_dashboard),
            true)
        binding.btnBlockCard.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * The positive button's listener decides what happens next; Cancel only closes the dialog.
     */
    override fun showSuccess() {
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.block_card_confirmation_title)
            .setMessage(R.string.block_card_confirmation)
            .setPositiveButton(
                R.string.yes_continue,
                LorvaRioDialogClickListener(this, 0))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun showFailure() {
        dialog = AlertDialog.Builder(this)
            .setTitle(R.string.block_card_confirmation_title)
            .setMessage(R.string.block_card_problem)
            .setPositiveButton(R.string.yes_continue, BlockCardClickListener(this))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun providePresenter(): Presenter = presenter

    @Inject
    lateinit var presenter: CardBlockPresenter

    /**
     * Gathers each collaborator from the app component or builds it directly, then assembles
     * CardBlockPresenter in one place.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent

        // The presenter's dependencies are wired up by hand here.
        val surfaceHolder = BlockViewSurfaceHolder(this)
        val activityModule = ActivityModule(this)
        val viewSurface: CardBlockPresenter.CardBlockView =
            CachedProvider.of(BlockViewSurfaceProvider(surfaceHolder)).get()
        val resourceProvider = appComponent.resourceProvider()
        // The same resourceProvider() call as the line above, used separately by the error
        // presenter.
        val errorResourceProvider = appComponent.resourceProvider()
        val errorNavigator = AppNavigator(this)
        val errorAnnouncer = AccessibilityAnnouncer(this)
        val preferences = appComponent.appPreferences()
        val authRepository = appComponent.authRepository()
        val transferScheduler = appComponent.transferScheduler()
        val cardRepository = appComponent.cardRepository()
        ComponentChecks.requireNonNull(cardRepository)
        val appServices = appComponent.appServices()
        val configRepository = SessionProviders.provideSession(appServices, appComponent)
        val configHolder = ConfigHolder(appServices, configRepository)
        val errorPresenter = SurfaceFactory.provideErrorPresenter(
            activityModule,
            errorResourceProvider,
            errorNavigator,
            errorAnnouncer,
            OpalAccountService(authRepository, cardRepository, transferScheduler, preferences, configHolder)
        )
        // The search source gets its own preferences and session lookup, separate from those given
        // to the error presenter's OpalAccountService.
        val searchPreferences = appComponent.authRepository()
        val searchAuthRepository = appComponent.lorvaRioRepository()
        val searchSource = RouteSearchSource(searchPreferences, searchAuthRepository)
        // AsyncTask.SERIAL_EXECUTOR runs submitted tasks one at a time in submission order.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(this, executor)
        val loadingOverlay = LoadingOverlay(this, ActivityProvider(this))
        val toolbarController = ToolbarController(this)
        val analytics = appComponent.analytics()
        ComponentChecks.requireNonNull(analytics)
        val announcer = AccessibilityAnnouncer(this)
        val navigator = AppNavigator(this)

        presenter = CardBlockPresenter(
            viewSurface,
            resourceProvider,
            errorPresenter,
            searchSource,
            taskDispatcher,
            loadingOverlay,
            toolbarController,
            analytics,
            announcer,
            navigator
        )
    }

    /**
     * Assigned in initViews; every show method that touches views needs initViews to have run
     * first.
     */
    private lateinit var binding: MainScreenBinding

    override fun initViews() {
        // Attaches the inflated layout directly to the fragmentContainer view, which must already
        // exist in the content view.
        binding = MainScreenBinding.inflate(layoutInflater,
            findViewById(R.id.fragmentContainer),
            true)
        super.initViews()

        binding.btnTransferToCard.setOnSafeClickListener {
            // Sends the presenter's current card (possibly null) and flow to showCardItem, which
            // opens the transfer-card screen.
            val blockPresenter = presenter
            blockPresenter.viewSurface.showCardItem(blockPresenter.lorvaRio, blockPresenter.flow)
        }

        binding.btnBlockCard.setOnSafeClickListener {
            val blockPresenter = presenter
            // If the presenter has no card yet, the click does nothing.
            blockPresenter.lorvaRio?.let { card ->
                // A card without balance is blocked straight away, otherwise a transfer is offered first
                if (card.balance == 0) {
                    blockPresenter.viewSurface.showFailure()
                } else {
                    blockPresenter.viewSurface.showSuccess()
                }
            }
        }
    }

    /**
     * Runs the base class back handling, not this class's onBackPressed override, so the loading
     * check there does not run again.
     */
    override fun showLoading() = super.onBackPressed()

    override fun showCardsList() {
        binding.btnTransferToCard.show()
    }

    override fun showCardDetails(
        header: String?,
        cardSerialNumber: String,
        category: String,
        amount: String,
        subtitle: String?,
        balance: String?,
        @DrawableRes icon: Int,
        contentDesc: String
    ) {
        // A null header hides the third text; a non-null header sets its text without changing its
        // visibility.
        header?.also { binding.includedPanel.thirdText.text = it }
            ?: run { binding.includedPanel.thirdText.visibility = View.GONE }

        // Subtitle and balance show only as a pair: if either is null, both the fifth text and the
        // content layout are hidden.
        if (subtitle != null && balance != null) {
            binding.includedPanel.fifthText.visibility = View.VISIBLE
            binding.includedPanel.fifthText.text = subtitle
            binding.contentLayout.visibility = View.VISIBLE
            binding.subtitleText.text = balance
        } else {
            binding.includedPanel.fifthText.visibility = View.GONE
            binding.contentLayout.visibility = View.GONE
        }

        binding.includedPanel.fourthText.text = cardSerialNumber
        binding.includedPanel.secondText.text = category
        binding.includedPanel.firstText.text = amount
        binding.includedPanel.iconImage.setBackgroundResource(icon)
        binding.includedPanel.contentLayout.contentDescription = contentDesc
    }

    override fun showCardItem(card: LorvaRio?, flow: Int) {
        Intent(this, TransferFundsSelectCardActivity::class.java).apply {
            putExtra("EXTRA_OPAL_CARD", card)
            putExtra("EXTRA_FLOW", flow)
            startActivity(this)
        }
    }

    /**
     * Back presses are ignored while the loading overlay is showing; otherwise the view's
     * showLoading runs the default back navigation.
     */
    override fun onBackPressed() {
        val blockPresenter = presenter
        if (!blockPresenter.loadingOverlay.isShowing()) {
            blockPresenter.viewSurface.showLoading()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_block_card)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val blockPresenter = presenter
        // A missing extra, or one that is not a SearchResultType, counts as RESULT_FAILURE; the
        // message may be null.
        val detailsResult = intent.getSerializableExtra("EXTRA_RESURFACE_RESULT") as? SearchResultType
            ?: SearchResultType.RESULT_FAILURE
        val message = intent.getStringExtra("EXTRA_RESURFACE_MESSAGE")
        blockPresenter.viewSurface.showResult(detailsResult, message)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button follows the same rule as back, and is reported as handled even
        // when the overlay blocks it.
        return if (item.itemId == android.R.id.home) {
            val blockPresenter = presenter
            if (!blockPresenter.loadingOverlay.isShowing()) {
                blockPresenter.viewSurface.showLoading()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Switches to the no-cards layout first, then shows the on-hold message with the amount in
     * bold.
     */
    override fun showBlockedMessage(zeroDollars: String) {
        showNoCardsMessage()
        getString(R.string.onhold_block_message, zeroDollars).also { formattedMessage ->
            // Bold the amount inside the message
            val firstIndex = formattedMessage.indexOf(zeroDollars)
            val lastIndex = firstIndex + zeroDollars.length
            boldSpan(firstIndex, lastIndex, formattedMessage)
            binding.headerText.text = boldSpan(firstIndex, lastIndex, formattedMessage)
        }
    }

    /**
     * The start result is always RESULT_SUCCESS with the transaction-successful text, whatever
     * value is passed as result.
     */
    override fun showOutcome(result: SearchResultType) {
        val resultType = SearchResultType.RESULT_SUCCESS
        val message: String? = resources.getString(R.string.transaction_successful)
        val scanResultsIntent = Intent(this, ScanResultsActivity::class.java)
        scanResultsIntent.putExtra("EXTRA_START_WITH_RESULT", resultType)
        // getString returns a non-null String, so the message extra is always added.
        message?.let {
            scanResultsIntent.putExtra("EXTRA_START_WITH_MESSAGE", it)
        }
        // FLAG_ACTIVITY_CLEAR_TOP means that if ScanResultsActivity is already in the task, the
        // activities above it are finished and it receives this intent.
        scanResultsIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(scanResultsIntent)
    }

    override fun showPrompt(cardInfo: String, displayName: String, contentDescription: String) {
        // Bolds the first occurrence of displayName inside cardInfo; the separate content
        // description gives accessibility services their own wording.
        val firstIndex = cardInfo.indexOf(displayName)
        val lastIndex = firstIndex + displayName.length
        binding.headerText.contentDescription = contentDescription
        binding.headerText.text = boldSpan(firstIndex, lastIndex, cardInfo)
    }

    override fun hideContent() {
        // Dismisses only a dialog that is still showing, and clears the reference either way so
        // later calls do nothing.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}

/** The block button is the screen's primary button, the transfer button its secondary one. */
private val MainScreenBinding.btnBlockCard: DynamicStyleButton
    get() = actionButton

private val MainScreenBinding.btnTransferToCard: android.widget.Button
    get() = secondaryButton
