/*
 * Screen for changing or turning off the automatic top-up of one card, whose serial number and
 * card type come in as launch extras. injectDependencies builds the presenter by hand from the
 * application component. bindViews inflates the content, builds the binding and sends the retry,
 * update and turn-off clicks to the presenter. The presenter then drives the screen through the
 * view methods: loading and error states, card details, the amount row, and the back lock that
 * blockBack and unblockBack toggle. The screen ends with RESULT_OK and a turn-off flag, or with
 * RESULT_CANCELED on back when back is allowed.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.topup.editautotopup

import app.session.ActionBarHost
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.topup.TopUpAmountSelectorView
import app.lorvario.elmelin.CardSerialNumberLambda
import toolbar.BaseActivity
import app.billing.CardOverviewService
import app.billing.FirebaseConfigHolder
import app.billing.OpalAccountService
import app.carddetail.LorvaRioFragment
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import app.binding.TopUpAmountBinding
import app.di8.SurfaceFactory
import app.format.CurrencyFormat
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.functional.toLabelResId
import app.contracts.showResourceDialogWithoutNeutral
import app.di8.ActivityComponents
import app.launcher.ConfigProviders
import app.launcher.SessionProviders
import app.presentation.listeners.AmountCheckedChangeListener
import app.presentation.listeners.ViewActionRunnable
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController
import app.ui.widget.BaselineShiftSpan
import app.ui.widget.EditAction
import java.math.BigDecimal
import javax.inject.Inject

/**
 * The activity implements the view interface itself, but the presenter receives the view that
 * EditElmeLinModuleProvider builds from EditElmeLinViewHolder, not this instance.
 */
class EditElmeLinActivity : BaseActivity(), ActionBarHost, EditElmeLinPresenter.EditElmeLinView {

    /**
     * False from blockBack until unblockBack, so back and the toolbar home button do nothing
     * while a request is running.
     */
    private var canGoBack: Boolean = true

    /**
     * Set in injectDependencies, not by an injector, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: EditElmeLinPresenter

    override fun injectDependencies() {
        val appComponent = (this.getApplication() as App).appComponent
        val activityComponents = ActivityComponents(this)
        val editElmeLinViewHolder = EditElmeLinViewHolder(this@EditElmeLinActivity)
        // get() builds the view holder's view once through a double-checked provider; the cast
        // fails if that module does not provide an EditElmeLinView.
        val editElmeLinView: EditElmeLinPresenter.EditElmeLinView =
            DoubleCheck.provider(
                EditElmeLinModuleProvider(
                    editElmeLinViewHolder
                )
            ).get() as EditElmeLinPresenter.EditElmeLinView
        val resourceProvider = appComponent.getResourceProvider()
        // The checked lookups fail at once on a null from the component instead of later inside a
        // service.
        val cardRepository = appComponent.getAccountRepository()
        Preconditions.checkNotNullFromComponent(cardRepository)
        val paymentGateway = appComponent.getPaymentGateway()
        Preconditions.checkNotNullFromComponent(paymentGateway)
        val openCardService: CardOverviewService = CardOverviewService(paymentGateway, cardRepository)
        // Background work goes to AsyncTask's serial executor, which runs submitted tasks one at a
        // time in the order they were given.
        val taskDispatcher = ActivityTaskDispatcher(
            activityComponents.activity,
            AsyncTask.SERIAL_EXECUTOR
        )
        val accessibilityAnnouncer = AccessibilityAnnouncer(activityComponents.activity)
        // The error presenter gets its own resource provider, announcer and navigator, separate
        // from the ones passed to the presenter.
        val errorResourceProvider = appComponent.getResourceProvider()
        val navigator = AppNavigator(activityComponents.activity)
        val errorAccessibilityAnnouncer = AccessibilityAnnouncer(activityComponents.activity)
        val profileRepository = appComponent.getProfileRepository()
        val config = ConfigProviders.provideConfig(profileRepository, appComponent)
        val balanceTransferScheduler = appComponent.getBalanceTransferScheduler()
        val appPreferences = appComponent.getAppPreferences()
        Preconditions.checkNotNullFromComponent(appPreferences)
        val appServices = appComponent.getAppServices()
        val session = SessionProviders.provideSession(appServices, appComponent)
        // Besides those helpers, the error presenter is given an account service built from the
        // profile repository, config, transfer scheduler, preferences and a config holder over the
        // app services and session.
        val errorPresenter = SurfaceFactory.provideErrorPresenter(
            activityComponents,
            errorResourceProvider,
            navigator,
            errorAccessibilityAnnouncer,
            OpalAccountService(
                profileRepository,
                config,
                balanceTransferScheduler,
                appPreferences,
                FirebaseConfigHolder(appServices, session)
            )
        )
        val promptPresenter = PromptPresenter(activityComponents.activity)
        val toolbarController = ToolbarController(activityComponents.activity)
        val analyticsComponent = appComponent.getAnalyticsComponent()
        Preconditions.checkNotNullFromComponent(analyticsComponent)
        // Arguments are positional and must follow the presenter constructor's order; the view is
        // the provider's result from above.
        presenter = EditElmeLinPresenter(
            editElmeLinView, resourceProvider,
            openCardService,
            taskDispatcher,
            accessibilityAnnouncer,
            errorPresenter,
            promptPresenter,
            toolbarController,
            analyticsComponent
        )
    }

    override fun getCardType(): LorvaRio.CardType? {
        // as? gives null, not an exception, when the extra is missing or holds another type.
        return intent?.getSerializableExtra(OPAL_CARD_TYPE) as? LorvaRio.CardType
    }

    override fun getCardSerialNumber(): String? {
        // Null when the activity was started without the extra, and then the turn-off button shows
        // no dialog.
        return intent?.getStringExtra(OPAL_CARD_NUMBER)
    }

    override fun getBasePresenter(): Presenter {
        return this.presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the outer layout is set here; bindViews inflates the content layout into its
        // container.
        this.setContentView(R.layout.activity_edit_auto_top_up)
    }

    override fun bindViews() {
        val container = findViewById<ViewGroup>(R.id.container)!!
        // Inflated with attachToRoot false and then added by hand, so root is the content layout's
        // own root view, not the container.
        val root = layoutInflater.inflate(R.layout.content_edit_auto_top_up, container, false)
        container.addView(root)

        // A missing view fails with the resource name of its id
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        val amountSelector = requireView<TopUpAmountSelectorView>(R.id.editTopUpAmountSelector)
        // The amount label, content container and loading progress are looked up only so that a
        // missing view fails here; their references are not kept.
        requireView<TextView>(R.id.editTopUpBodyAmountLabel)
        val editTopUpBodyContentGroup = requireView<Group>(R.id.editTopUpBodyContentGroup)
        val editTopUpBodyLoadingGroup = requireView<Group>(R.id.editTopUpBodyLoadingGroup)
        val bodyLoadingView = requireView<View>(R.id.editTopUpBodyLoadingView)
        val firstText = requireView<TextView>(R.id.editTopUpCardName)
        val secondText = requireView<TextView>(R.id.editTopUpCardType)
        val editTopUpHeaderContentGroup = requireView<Group>(R.id.editTopUpHeaderContentGroup)
        val thirdText = requireView<TextView>(R.id.editTopUpHeaderErrorText)
        val editTopUpHeaderErrorGroup = requireView<Group>(R.id.editTopUpHeaderErrorGroup)
        val editTopUpHeaderProgress = requireView<ProgressBar>(R.id.editTopUpHeaderProgress)
        val editTopUpHeaderRetryBtn = requireView<Button>(R.id.editTopUpHeaderRetryBtn)
        requireView<FrameLayout>(R.id.contentContainer)
        val headerLoadingView = requireView<View>(R.id.editTopUpHeaderLoadingView)
        requireView<ProgressBar>(R.id.editTopUpLoadingProgress)
        val editTopUpTurnOffBtn = requireView<Button>(R.id.editTopUpTurnOffBtn)
        val editTopUpUpdateBtn = requireView<Button>(R.id.editTopUpUpdateBtn)

        // The cast fails with ClassCastException if the content layout's root is not a
        // NestedScrollView.
        binding = TopUpAmountBinding(
            root as NestedScrollView,
            amountSelector,
            editTopUpBodyContentGroup,
            editTopUpBodyLoadingGroup,
            bodyLoadingView,
            firstText,
            secondText,
            editTopUpHeaderContentGroup,
            thirdText,
            editTopUpHeaderErrorGroup,
            editTopUpHeaderProgress,
            editTopUpHeaderRetryBtn,
            headerLoadingView,
            editTopUpTurnOffBtn,
            editTopUpUpdateBtn
        )
        // binding is assigned before the superclass call and the click listeners are attached
        // after it.
        super.bindViews()

        binding.headerRetryButton.setOnSafeClickListener {
            presenter.loadBalance()
        }

        binding.updateButton.setOnSafeClickListener {
            presenter.saveSettings()
        }

        // Turning off first asks for confirmation; only the positive button runs
        // CardSerialNumberLambda with the presenter and the serial number, and the dialog can be
        // dismissed.
        binding.turnOffButton.setOnSafeClickListener {
            presenter.view
                .getCardSerialNumber()
                ?.let { cardSerialNumber ->
                    presenter.prompts.showResourceDialogWithoutNeutral(
                        R.string.top_up_explain_message_title,
                        R.string.top_up_explain_message,
                        R.string.top_up_explain_message_positive,
                        CardSerialNumberLambda(presenter, cardSerialNumber),
                        R.string.top_up_explain_default_message_negative,
                        cancelable = true
                    )
                }
        }
    }

    override fun setSaveDisabled(disabled: Boolean) {
        // The flag is inverted: true disables the update button.
        binding.updateButton.isEnabled = !disabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is consumed and returns true even while back is blocked, so the superclass
        // never handles it.
        if (item.itemId == android.R.id.home) {
            if (canGoBack) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only through this branch, and
        // only while canGoBack is true.
        if (canGoBack) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Builds one checkbox per amount. For example, with amounts 10, 20, 40 and 60 and
     * disabledAmount 20, the second box gets the disabled style, is not enabled, and its container
     * index becomes disabledIndex.
     */
    override fun showAmounts(
        minBalance: BigDecimal,
        disabledAmount: BigDecimal,
        topUpAmounts: List<BigDecimal>
    ) {
        binding.bodyContentGroup.show()
        val amountSelector = binding.amountSelector
        // A single method reference is shared by every listener, so each selection reaches the
        // presenter along with its amount.
        val onAmountSelected: (BigDecimal, Boolean) -> Unit = presenter::onAmountSelected
        val checkBoxes = topUpAmounts.mapIndexed { index, amount ->
            val isDisabled = disabledAmount == amount
            val minBalanceText = CurrencyFormat.formatSuppressZeroCents(minBalance)
            val style = if (isDisabled) R.style.TopUpAmountCheckBox_Disabled else R.style.TopUpAmountCheckBox
            val checkBox = CheckBox(ContextThemeWrapper(amountSelector.context, style), null, 0)
            // The first character is aligned to the top of the amount
            val amountText = SpannableString(CurrencyFormat.formatSuppressZeroCents(amount))
            amountText.setSpan(BaselineShiftSpan(EditAction.TOP), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            checkBox.text = amountText
            // Only the first six amounts get fixed ids; any later box keeps View.NO_ID.
            checkBox.id = when (index) {
                0 -> R.id.topUpAmountOption1
                1 -> R.id.topUpAmountOption2
                2 -> R.id.topUpAmountOption3
                3 -> R.id.topUpAmountOption4
                4 -> R.id.topUpAmountOption5
                5 -> R.id.topUpAmountOption6
                else -> View.NO_ID
            }
            checkBox.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // Disabled boxes still get a listener, which is told through its flag that the box is
            // disabled and is also given the minimum balance text.
            checkBox.isEnabled = !isDisabled
            checkBox.setOnCheckedChangeListener(
                AmountCheckedChangeListener(
                    amountSelector,
                    index,
                    onAmountSelected,
                    amount,
                    isDisabled,
                    checkBox,
                    minBalanceText
                )
            )
            checkBox
        }
        // Boxes are appended after any children the container already holds, and if several are
        // disabled, the last one sets disabledIndex.
        for (checkBox in checkBoxes) {
            amountSelector.binding.amountContainer.addView(checkBox)
            if (!checkBox.isEnabled) {
                amountSelector.disabledIndex = amountSelector.binding.amountContainer.indexOfChild(checkBox)
            }
        }
        val selectorBinding = amountSelector.binding
        val constraintSet = ConstraintSet()
        constraintSet.clone(selectorBinding.amountContainer)
        val amountContainer = selectorBinding.amountContainer
        // Chain ids come from every child now in the container, in child order, not only from the
        // boxes just built.
        val chainIds = (0 until amountContainer.childCount).map { amountContainer.getChildAt(it).id }
        // Chains the amount boxes across the whole row
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            chainIds.toIntArray(),
            FloatArray(amountContainer.childCount),
            ConstraintSet.CHAIN_SPREAD_INSIDE
        )
        constraintSet.applyTo(amountContainer)
        // Posted to the scroll view's queue, so the runnable runs after this method returns and
        // after the views just added are in place.
        selectorBinding.amountScrollView.post(ViewActionRunnable(amountSelector, 0))
    }

    override fun hideHeaderError() {
        binding.headerErrorGroup.hide()
    }

    override fun showErrorLayout() {
        binding.headerErrorGroup.show()
    }

    override fun hideBodyLoading() {
        binding.bodyLoadingGroup.hide()
    }

    override fun showBodyLoading() {
        binding.bodyLoadingGroup.show()
    }

    override fun showErrorMessage(errorString: String) {
        binding.headerErrorText.text = errorString
    }

    override fun hideContent() {
        binding.headerContentGroup.hide()
    }

    override fun showCardDetails(lorvaRio: LorvaRio) {
        // Each call replaces whatever fragment is in contentContainer; commit() is asynchronous,
        // so the fragment is attached later.
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = LorvaRioFragment()
        val arguments = Bundle()
        // These keys and values are the arguments LorvaRioFragment is given here; position and
        // total are both -1 for this single card.
        arguments.putInt("EXTRA_POSITION", -1)
        arguments.putInt("EXTRA_TOTAL_ITEMS", -1)
        arguments.putBoolean("EXTRA_SELECTED", true)
        arguments.putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
        arguments.putParcelable("EXTRA_OPAL_CARD", lorvaRio)
        arguments.putInt("EXTRA_MODE", 2)
        fragment.arguments = arguments
        transaction.replace(R.id.contentContainer, fragment).commit()

        binding.cardName.text = lorvaRio.displayName
        // The type label is a string resource chosen from the card type.
        binding.cardType.text = getResources().getString(lorvaRio.cardType.toLabelResId())
        binding.headerContentGroup.show()
    }

    override fun blockBack() {
        canGoBack = false
        // Hides the amount boxes from accessibility services while busy; unblockBack restores them
        // together with canGoBack.
        binding.bodyContentGroup
            .referencedIds.forEach { id ->
            findViewById<View>(id)!!.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    override fun hideBodyContent() {
        binding.bodyContentGroup.hide()
    }

    override fun unblockBack() {
        // Restores back navigation and marks each view in the body group as important for
        // accessibility again.
        canGoBack = true
        binding.bodyContentGroup.referencedIds.forEach { id ->
            findViewById<View>(id)!!.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    override fun hideLoading() {
        binding.headerProgress.hide()
    }

    override fun finishWithResult(isTurnOff: Boolean) {
        // The caller reads the boolean under RESULT_IS_TURN_OFF to tell a turn-off from an update.
        setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_IS_TURN_OFF, isTurnOff))
        finish()
    }

    override fun showLoading() {
        binding.headerProgress.show()
    }

    /**
     * Assigned in bindViews; any view method called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TopUpAmountBinding

    object IntentFactory {

        /**
         * Builds the launch intent holding the two extras that getCardSerialNumber and getCardType
         * read back.
         */
        fun create(context: Context, lorvaRioNumber: String, cardType: LorvaRio.CardType): Intent {
            return Intent(
                context,
                EditElmeLinActivity::class.java
            )
                .apply {
                    putExtra(
                        OPAL_CARD_NUMBER,
                        lorvaRioNumber
                    )
                    // The card type is read back in getCardType with getSerializableExtra under
                    // the same key.
                    putExtra(OPAL_CARD_TYPE, cardType)
                }
        }
    }

    companion object {
        /**
         * The keys are private, so a caller reading the result intent has to use the same string
         * as RESULT_IS_TURN_OFF.
         */
        private const val OPAL_CARD_NUMBER = "opal_card_number"
        private const val OPAL_CARD_TYPE = "opal_card_type"
        private const val RESULT_IS_TURN_OFF = "RESULT_IS_TURN_OFF"
    }
}
