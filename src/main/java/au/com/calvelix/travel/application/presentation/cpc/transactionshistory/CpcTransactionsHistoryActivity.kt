/*
 * Hosts the CPC trip list fragment in a coordinator layout, with a benefits bottom sheet and a
 * dimming overlay above it. Intent extras choose the list mode (registered when either signed-in
 * flag is set), the presenter's screen mode, and whether the sheet is used at all. The sheet's
 * slide and state callbacks are small invokable classes that set the overlay's visibility and
 * alpha through the activity. The view callbacks from both presenters mostly show or hide the
 * content frame and footer.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.cpc.registration.entrypoint.SnswCpcRegistrationEntryPointActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountbenefits.CpcAccountBenefitsBottomSheet
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListConfig
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListFragment
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListPresenter
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.transactions.CpcTransactionListView
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.accountstatus.CpcAccountStatusState
import au.com.calvelix.travel.application.domain.cpc.CpcAccountStatus
import app.binding.BenefitsSheetBinding
import app.cpc.history2.ActivityBindingTouchListener
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import mvp.Presenter
import toolbar.BaseActivity
import javax.inject.Inject

/**
 * CPC card trips screen: the trip list (CpcTransactionListFragment) with the account benefits
 * sheet over it. Started with EXTRA_LAST_FOUR_DIGITS, EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN and
 * EXTRA_SCREEN_MODE (DraraNixActivity, UserCheckPresenter), or through CpcRegistrationNavigator
 * with EXTRA_SIGNED_IN_FROM_REGISTRATION / EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN.
 */
class CpcTransactionsHistoryActivity : BaseActivity(), CpcTransactionsPresenter.CpcTransactionsView,
    CpcTransactionListView {

    /**
     * First used by updateLastFourDigits right after super.onCreate; if injectDependencies has not
     * run by then, the lateinit access throws.
     */
    @Inject
    lateinit var presenter: CpcTransactionsPresenter

    /**
     * Assigned in onCreate. The overlay handlers read it, so none of them may run before onCreate.
     */
    lateinit var binding: BenefitsSheetBinding

    /**
     * Null when the extra is missing; the unregistered list mode then gets null digits.
     */
    val lastFourDigits: String? by lazy { intent.getStringExtra(EXTRA_LAST_FOUR_DIGITS) }

    /**
     * Either extra being true counts as signed in; both default to false.
     */
    val isSignedIn: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN, false) ||
            intent.getBooleanExtra(EXTRA_SIGNED_IN_FROM_REGISTRATION, false)
    }

    /**
     * From API 33 the typed getSerializableExtra is used, and older versions cast instead. A
     * missing or wrongly typed extra falls back to DEFAULT.
     */
    val screenMode: CpcTransactionsPresenter.EditElmeLinContract by lazy {
        @Suppress("DEPRECATION")
        (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(EXTRA_SCREEN_MODE, CpcTransactionsPresenter.EditElmeLinContract::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_SCREEN_MODE) as? CpcTransactionsPresenter.EditElmeLinContract
        }) ?: CpcTransactionsPresenter.EditElmeLinContract.DEFAULT
    }

    /**
     * Built on first access, normally from injectDependencies. It reads screenMode and
     * lastFourDigits at that moment, so those extras are read then as well.
     */
    val component: CpcTransactionsHistoryInjector by lazy {
        CpcTransactionsHistoryInjector(
            getActivityModule(),
            TransactionsHistoryContext(this, EditAction(screenMode, lastFourDigits)),
            (application as App).getAppComponent()
        )
    }

    override fun getBasePresenter(): Presenter = presenter

    override fun injectDependencies() {
        component.injectTransactionsHistory(this)
    }

    fun requirePresenter(): CpcTransactionsPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated without a parent because it becomes the content view directly.
        val view = layoutInflater.inflate(R.layout.activity_cpc_transactions_history, null, false)
        // Throws if any required child view is missing from the layout.
        binding = bind(view)
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // Runs on every creation, including recreation, unlike the fragment setup below.
        presenter.updateLastFourDigits(lastFourDigits)

        // Only on a fresh start: after recreation the fragment manager restores the existing list,
        // and replacing it again would discard that fragment's state.
        if (savedInstanceState == null) {
            // For example, EXTRA_SIGNED_IN_FROM_REGISTRATION = true with no digits gives
            // Registered, while both flags false with digits "1234" gives Unregistered("1234").
            val mode = if (isSignedIn) {
                CpcTransactionListConfig.TransactionListMode.Registered
            } else {
                CpcTransactionListConfig.TransactionListMode.Unregistered(lastFourDigits)
            }
            val fragment = CpcTransactionListFragment().apply {
                // The fragment reads its config under this exact key, so the string must match
                // what the fragment expects.
                arguments = bundleOf("EXTRA_CONFIG_KEY" to CpcTransactionListConfig(mode))
            }
            supportFragmentManager.beginTransaction()
                .replace(binding.contentFrame.id, fragment)
                .commit()
        }

        // Each tap builds a new BottomSheetState for the presenter and runs it.
        binding.closeImage.setOnSafeClickListener { BottomSheetState(presenter).invoke() }

        // The sheet view reads its BottomSheetBehavior from these params.
        (binding.benefitsSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            BottomSheetBehavior<CpcAccountBenefitsBottomSheet>().apply { peekHeight = resources.getDimensionPixelSize(R.dimen.cpc_account_benefits_peek_height) }

        // The benefits sheet offers registration, so it stays only for a card that is not signed in.
        if (isSignedIn) {
            // A signed-in user gets no sheet, and no overlay touch listener is set.
            binding.benefitsSheet.hideSheet()
        } else {
            // The slide handler fades the overlay, HideOverlayAction hides it when the sheet
            // settles, and ShowOverlayCallback shows it as the sheet starts to open.
            binding.benefitsSheet.bind(
                component,
                BottomSheetSlideHandler(this),
                HideOverlayAction(this),
                ShowOverlayCallback(this)
            )
            // Touches on the overlay go to this listener only when the sheet is in use.
            binding.divider.setOnTouchListener(ActivityBindingTouchListener(this))
        }

        // Checked only on a fresh start, so recreating the screen does not open the sign-in screen
        // a second time.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN, false)) {
            startActivity(
                Intent(this, SnswCpcRegistrationEntryPointActivity::class.java)
                    .putExtra(EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN, true)
            )
        }
    }

    /**
     * Looks up the required children one after another. missingId always holds the id currently
     * being looked up, so the exception names the first child that is missing.
     */
    private fun bind(view: View): BenefitsSheetBinding {
        var missingId = R.id.cpc_transactions_history_header_image
        val headerImage = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (headerImage != null) {
            missingId = R.id.cpc_transactions_history_title
            val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (titleText != null) {
                missingId = R.id.cpc_transactions_history_benefits_sheet
                val sheet = ViewBindings.findChildViewById<CpcAccountBenefitsBottomSheet>(view, missingId)
                if (sheet != null) {
                    missingId = R.id.cpc_transactions_history_overlay
                    val overlay = ViewBindings.findChildViewById<View>(view, missingId)
                    if (overlay != null) {
                        missingId = R.id.cpc_transactions_history_terms_text
                        val termsText = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (termsText != null) {
                            missingId = R.id.cpc_transactions_history_close
                            val closeImage = ViewBindings.findChildViewById<ImageView>(view, missingId)
                            if (closeImage != null) {
                                missingId = R.id.cpc_transactions_history_header_group
                                val group = ViewBindings.findChildViewById<Group>(view, missingId)
                                if (group != null) {
                                    missingId = R.id.cpc_transactions_history_content_frame
                                    val frame = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
                                    if (frame != null) {
                                        missingId = R.id.cpc_transactions_history_footer_layout
                                        val footer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                                        if (footer != null) {
                                            // The root is cast to CoordinatorLayout, so the
                                            // layout's root must be one; the sheet's behavior is
                                            // set through CoordinatorLayout params.
                                            return BenefitsSheetBinding(
                                                view as CoordinatorLayout, headerImage, titleText, sheet,
                                                overlay, termsText, closeImage, group, frame, footer
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the close image is absent, the message gives the resource name of
        // cpc_transactions_history_close.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Loading hides the whole trip list; each of the other states below shows it again.
     */
    override fun showLoading() {
        binding.contentFrame.hide()
    }

    override fun hideLoading() {
        binding.contentFrame.show()
    }

    override fun showEmptyState() {
        binding.contentFrame.show()
    }

    override fun showErrorState() {
        binding.contentFrame.show()
    }

    override fun close() {
        finish()
    }

    override fun showTransactions() {
        binding.contentFrame.show()
    }

    override fun showNoTransactions() {
        binding.contentFrame.show()
    }

    override fun setRefreshEnabled(isEnabled: Boolean) {
        // Only the frame's enabled flag changes; what that does to the list depends on its views.
        binding.contentFrame.isEnabled = isEnabled
    }

    override fun showRetryButton() {
        // Shown here but hidden by nothing in this class.
        binding.footerLayout.show()
    }

    override fun showOfflineMessage() {
        binding.footerText.show()
    }

    override fun setHeaderIcon(iconRes: Int) {
        binding.headerImage.setImageResource(iconRes)
    }

    override fun setHeader(title: String, subtitle: String) {
        // The subtitle carries the spaced-out digits, which is the form a screen reader reads.
        binding.titleText.text = title
        binding.titleText.contentDescription = subtitle
    }

    // The trip list (CpcTransactionListFragment) reports to the screen that hosts it. The list shows
    // its own loading, trips, account status and errors, so this screen has nothing to add.
    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showTransactions(data: CpcTransactionListPresenter.TransactionsData, accountStatus: CpcAccountStatus?) {}

    override fun showAccountStatus(accountStatus: CpcAccountStatusState) {}

    override fun onError(throwable: Throwable) {}

    /**
     * Alpha is reset to full because the slide handler may have left it partly faded.
     */
    fun showOverlay() {
        binding.divider.alpha = 1f
        binding.divider.show()
    }

    fun hideOverlay() {
        // Visibility changes but alpha does not; showOverlay and the slide handler set alpha
        // again.
        binding.divider.hide()
    }

    /** Expands from a tap on the collapsed sheet. */
    class ShowOverlayAction(private val activity: CpcTransactionsHistoryActivity) : () -> Unit {
        override fun invoke() {
            activity.showOverlay()
        }
    }

    /** Runs when the sheet starts to open from collapsed. */
    class ShowOverlayCallback(private val activity: CpcTransactionsHistoryActivity) : () -> Unit {
        override fun invoke() {
            activity.showOverlay()
        }
    }

    /** Runs when the sheet settles collapsed or hidden. */
    class HideOverlayAction(private val activity: CpcTransactionsHistoryActivity) : () -> Unit {
        override fun invoke() {
            activity.hideOverlay()
        }
    }

    /** Fades the overlay with the sheet's slide offset. */
    class BottomSheetSlideHandler(private val activity: CpcTransactionsHistoryActivity) : (Float) -> Unit {
        override fun invoke(slideOffset: Float) {
            val overlay = activity.binding.divider
            // BottomSheetBehavior reports 0 when collapsed, 1 when expanded and negative values
            // toward hidden. An offset of 0.4 shows the overlay at alpha 0.4, while an offset of
            // -0.5 gives alpha 0 and leaves visibility to HideOverlayAction.
            if (slideOffset > 0f) {
                overlay.show()
            }
            overlay.alpha = slideOffset.coerceIn(0f, 1f)
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /**
         * Callers put extras under these constants; each key string equals the constant's name.
         */
        const val EXTRA_LAST_FOUR_DIGITS = "EXTRA_LAST_FOUR_DIGITS"
        const val EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN = "EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN"
        const val EXTRA_SCREEN_MODE = "EXTRA_SCREEN_MODE"
        const val EXTRA_SIGNED_IN_FROM_REGISTRATION = "EXTRA_SIGNED_IN_FROM_REGISTRATION"
        const val EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN = "EXTRA_SHOULD_GO_TO_OPAL_CONNECT_SIGN_IN"
    }
}
