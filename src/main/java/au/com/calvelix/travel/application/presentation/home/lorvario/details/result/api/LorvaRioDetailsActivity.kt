/*
 * Shows one card's details in a screen that other code opens through start(), passing the card and
 * an activation flag as intent extras. injectDependencies builds the CardDetailsPresenter by hand
 * from the app component. The presenter then drives the screen through the CardDetailsView
 * callbacks: showCardDetails fills the content, showError hides it, and setCardDetails stores the
 * card. Every override reads the lateinit presenter, so any of them running before
 * injectDependencies assigns it throws UninitializedPropertyAccessException. Results from child
 * screens and new intents both lead to presenter.refreshCardDetails, and accessibility events are
 * rewritten to announce the title and card name.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.result.api

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import toolbar.BaseActivity
import mvp.BasePresenter
import di.AppComponent
import app.core.mobile.client.main.domain.usecase.account.AccountCacheUseCase
import app.billing.OpalAccountService as AccountUseCaseFactory
import app.core.mobile.client.main.domain.usecase.account.SessionUseCase
import app.core.mobile.client.main.platform.android.activity.ActivityProvider
import app.core.mobile.client.main.ui.common.platform.surface.ActivitySurface
import app.navigation.AppNavigator as NavigationSurface
import app.core.mobile.client.main.ui.common.platform.surface.UiTaskRunner
import app.analytics3.AccessibilityAnnouncer as AccessibilityComponent
import app.core.mobile.client.main.ui.common.support.activity.AccountFlowComponent
import app.core.mobile.client.main.ui.common.support.activity.ActivityAlerts
import app.core.mobile.client.main.ui.common.support.activity.ActivityDialogs
import app.core.mobile.client.main.ui.common.support.activity.ActivityHelperModule
import app.di8.ActivityModule
import app.core.mobile.client.main.ui.common.support.activity.ActivityServicesModule
import app.core.mobile.client.main.ui.common.support.activity.ScreenSurfaceComponent
import app.core.mobile.client.main.ui.common.view.ViewHelper
import app.core.mobile.client.main.ui.feature.card.CardDetails
import app.core.mobile.client.main.ui.feature.card.details.CardDetailsRouter
import app.core.mobile.client.main.ui.feature.card.details.autotopup.AutoTopUpBannerHost
import app.core.mobile.client.main.ui.feature.card.details.result.CardDetailsResult
import app.core.mobile.client.main.ui.feature.card.details.result.screen.CardDetailsModule
import app.core.mobile.client.main.ui.feature.card.details.result.screen.CardDetailsPresenter
import app.core.mobile.client.main.ui.feature.card.details.result.screen.CardDetailsViewProvider
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.common.models.PresentableLorvaRio
import au.com.calvelix.travel.application.presentation.home.lorvario.block.BlockOrTransferCardActivity
import au.com.calvelix.travel.application.presentation.home.lorvario.details.autotopup.ElmeLinBannerView
import au.com.calvelix.travel.application.presentation.home.lorvario.details.balance.LorvaRioBalanceView
import au.com.calvelix.travel.application.presentation.home.lorvario.details.options.LorvaRioDetailsOptionsView
import au.com.calvelix.travel.application.presentation.home.lorvario.details.warning.CardDetailsWarningView
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import java.util.Objects
import java.util.concurrent.Executor
import javax.inject.Inject
import javax.inject.Provider

/**
 * Message for the NullPointerException that Objects.requireNonNull throws when an app component
 * method returns null.
 */
private const val NULL_COMPONENT_MESSAGE = "Cannot return null from a non-@Nullable component method"

class LorvaRioDetailsActivity : BaseActivity(), CardDetailsPresenter.CardDetailsView, AutoTopUpBannerHost {

    /**
     * The extra keys here are string literals, so any screen that reads them must use the same
     * strings.
     */
    companion object CardDetailsLauncher {

        /**
         * Lets Java callers write LorvaRioDetailsActivity.start(...) without naming the
         * CardDetailsLauncher companion.
         */
        @JvmStatic
        fun start(previousActivity: Activity, lorvaRio: PresentableLorvaRio, fromSuccessfulActivation: Boolean) {
            val intent = Intent(previousActivity, LorvaRioDetailsActivity::class.java)
            intent.putExtra("EXTRA_OPAL_CARD", lorvaRio)
            intent.putExtra("EXTRA_FROM_SUCCESSFUL_ACTIVATION", fromSuccessfulActivation)
            previousActivity.startActivity(intent)
        }
    }

    @Inject lateinit var presenter: CardDetailsPresenter

    /**
     * Looks up each dependency on the app component, null-checks it, and builds the collaborators.
     * It then passes twelve of them to the CardDetailsPresenter constructor, which runs last, once
     * every argument exists. Two separate AccountUseCaseFactory instances are built, one for
     * AccountFlowComponent and one for the presenter, each from its own set of lookups.
     */
    override fun injectDependencies() {
        // Wires the presenter and its collaborators from the app component.
        val appComponent = (application as App).appComponent()
        // Has no message, so a missing app component fails with a bare NullPointerException before
        // anything else is built.
        Objects.requireNonNull(appComponent)
        ActivityModule(this)
        ActivityHelperModule(this)
        val activityProvider = ActivityProvider(this)
        ActivityServicesModule(this, activityProvider)
        val cardDetailsModule = CardDetailsModule(this)
        // Dagger's checkBuilderRequirement throws IllegalStateException naming the class if the
        // value is null.
        Preconditions.checkBuilderRequirement(cardDetailsModule, CardDetailsModule::class.java)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val viewProvider: Provider<CardDetailsPresenter.CardDetailsView> = CardDetailsViewProvider(cardDetailsModule)
        // The view the presenter calls back into comes from CardDetailsModule, which was created
        // with this activity.
        val cardDetailsView = DoubleCheck.provider(viewProvider).get()
        val activityDialogs = ActivityDialogs(this)
        val activityAlerts = ActivityAlerts(this)
        val inputComponent = appComponent.inputComponent()
        Objects.requireNonNull(inputComponent, NULL_COMPONENT_MESSAGE)
        val navigationSurface = NavigationSurface(this)
        val accessibilityComponent = AccessibilityComponent(this)
        val accountService = appComponent.accountService()
        Objects.requireNonNull(accountService, NULL_COMPONENT_MESSAGE)
        val accountCache = appComponent.accountCache()
        Objects.requireNonNull(accountCache, NULL_COMPONENT_MESSAGE)
        val deviceSettings = appComponent.deviceSettings()
        Objects.requireNonNull(deviceSettings, NULL_COMPONENT_MESSAGE)
        val remoteDataSource = appComponent.remoteDataSource()
        Objects.requireNonNull(remoteDataSource, NULL_COMPONENT_MESSAGE)
        val sessionManager = appComponent.sessionManager()
        Objects.requireNonNull(sessionManager, NULL_COMPONENT_MESSAGE)
        val sessionDataSource = appComponent.sessionDataSource()
        Objects.requireNonNull(sessionDataSource, NULL_COMPONENT_MESSAGE)
        // Combines the session manager and session data source so the account factory gets a
        // single session dependency.
        val sessionUseCase = SessionUseCase(sessionManager, sessionDataSource)
        val accountUseCaseFactory = AccountUseCaseFactory(
            accountService, accountCache, deviceSettings, remoteDataSource, sessionUseCase
        )
        // Account flows get this activity, the input component, navigation, the accessibility
        // announcer and the first factory.
        val accountFlowComponent = AccountFlowComponent(
            this, inputComponent, navigationSurface, accessibilityComponent, accountUseCaseFactory
        )
        // SERIAL_EXECUTOR is a process-wide static executor that runs submitted tasks one at a
        // time, in order, so work sent through UiTaskRunner queues behind other tasks that use the
        // same executor.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val uiTaskRunner = UiTaskRunner(this, executor)
        // From here on the presenter's own lookups repeat the calls above, each with its own null
        // check.
        val presenterInputComponent = appComponent.inputComponent()
        Objects.requireNonNull(presenterInputComponent, NULL_COMPONENT_MESSAGE)
        val cacheAccountService = appComponent.accountService()
        Objects.requireNonNull(cacheAccountService, NULL_COMPONENT_MESSAGE)
        val cacheAccountCache = appComponent.accountCache()
        Objects.requireNonNull(cacheAccountCache, NULL_COMPONENT_MESSAGE)
        // Built from its own service and cache lookups and passed to the presenter as a separate
        // argument from the account factory.
        val accountCacheUseCase = AccountCacheUseCase(cacheAccountService, cacheAccountCache)
        val presenterAccountService = appComponent.accountService()
        Objects.requireNonNull(presenterAccountService, NULL_COMPONENT_MESSAGE)
        val presenterAccountCache = appComponent.accountCache()
        Objects.requireNonNull(presenterAccountCache, NULL_COMPONENT_MESSAGE)
        val presenterDeviceSettings = appComponent.deviceSettings()
        Objects.requireNonNull(presenterDeviceSettings, NULL_COMPONENT_MESSAGE)
        val presenterRemoteDataSource = appComponent.remoteDataSource()
        Objects.requireNonNull(presenterRemoteDataSource, NULL_COMPONENT_MESSAGE)
        val presenterSessionManager = appComponent.sessionManager()
        Objects.requireNonNull(presenterSessionManager, NULL_COMPONENT_MESSAGE)
        val presenterSessionDataSource = appComponent.sessionDataSource()
        Objects.requireNonNull(presenterSessionDataSource, NULL_COMPONENT_MESSAGE)
        val presenterSessionUseCase = SessionUseCase(presenterSessionManager, presenterSessionDataSource)
        val presenterAccountUseCaseFactory = AccountUseCaseFactory(
            presenterAccountService,
            presenterAccountCache,
            presenterDeviceSettings,
            presenterRemoteDataSource,
            presenterSessionUseCase
        )
        val messageCenter = appComponent.messageCenter()
        Objects.requireNonNull(messageCenter, NULL_COMPONENT_MESSAGE)
        val configProvider = appComponent.configProvider()
        Objects.requireNonNull(configProvider, NULL_COMPONENT_MESSAGE)
        val cardDetailsRouter = CardDetailsRouter(this)
        val activitySurface = ActivitySurface(this)
        val surfaceComponent = ScreenSurfaceComponent(this, activitySurface)
        presenter = CardDetailsPresenter(
            cardDetailsView,
            activityDialogs,
            activityAlerts,
            accountFlowComponent,
            uiTaskRunner,
            presenterInputComponent,
            accountCacheUseCase,
            presenterAccountUseCaseFactory,
            messageCenter,
            configProvider,
            cardDetailsRouter,
            surfaceComponent
        )
    }

    /**
     * Inflates the content into layout_content before calling super.setupViews, so the base setup
     * runs with the card layout already attached.
     */
    override fun setupViews() {
        layoutInflater.inflate(R.layout.activity_opal_card_details, findViewById<ViewGroup>(R.id.layout_content))
        val lorvaRioDetailsOptionsView = findViewById<LorvaRioDetailsOptionsView>(R.id.opal_card_details_list)
        // The callback from the options view is handed straight to loadCardDetails, so the reload
        // is tracked first and then reloads the serial number the presenter already holds.
        lorvaRioDetailsOptionsView.setReloadAction { callback ->
            presenter.analytics.trackReload()
            presenter.loadCardDetails(presenter.lorvaRioSerialNumber, callback)
        }
        super.setupViews()
    }


    /**
     * Every lookup above the disclaimer uses a safe call, so a view missing from the layout is
     * skipped. The disclaimer is read without one, so the layout must contain it.
     */
    override fun showCardDetails(cardDetails: CardDetails, signedIn: Boolean) {
        findViewById<ProgressBar>(R.id.opal_card_details_progress)?.visibility = View.GONE

        findViewById<ScrollView>(R.id.opal_card_details_layout)?.also {
            it.visibility = View.VISIBLE
            ViewHelper.onShown(it)
        }
        // The balance, warning, options and banner views each receive the full CardDetails and
        // render their own part.
        findViewById<LorvaRioBalanceView>(R.id.opal_card_details_balance)?.showBalance(cardDetails)

        findViewById<CardDetailsWarningView>(R.id.opal_card_transfer_warning)?.showWarning(cardDetails, signedIn)

        findViewById<LorvaRioDetailsOptionsView>(R.id.opal_card_details_list)
            ?.showOptions(cardDetails, signedIn) {
                // Opens the block or transfer screen with the card's presentable form and request
                // value 1.
                BlockOrTransferCardActivity.start(this@LorvaRioDetailsActivity, cardDetails.presentableCard(), 1)
            }
        findViewById<ElmeLinBannerView>(R.id.opal_card_details_auto_topup_banner)?.showBanner(cardDetails)

        // Signed in hides the disclaimer. Signed out, for example signedIn = false, shows it.
        if (signedIn) {
            val textView = findViewById<TextView>(R.id.opal_card_details_disclaimer)
            textView.visibility = View.GONE
        } else {
            val textView = findViewById<TextView>(R.id.opal_card_details_disclaimer)
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Only the card part of the details is saved, into the presenter's selectedCardStore.
     */
    override fun setCardDetails(cardDetails: CardDetails) {
        presenter.selectedCardStore.save(cardDetails.card)
    }

    /**
     * Hides both the spinner and the details layout and shows nothing else itself.
     */
    override fun showError() {
        findViewById<ProgressBar>(R.id.opal_card_details_progress)?.visibility = View.GONE

        findViewById<ScrollView>(R.id.opal_card_details_layout)?.visibility = View.GONE
    }

    /**
     * Any result other than RESULT_OK is ignored and does not trigger a refresh. Every OK result
     * refreshes the details, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // 0: auto top-up enabled, 3: auto top-up edited
            when (requestCode) {
                0 -> {
                    // The banner and its presenter are both null-checked, so without the banner
                    // only the confirmation and refresh happen.
                    val elmeLinBannerView = findViewById<ElmeLinBannerView>(R.id.opal_card_details_auto_topup_banner)
                    elmeLinBannerView?.presenter?.also {
                        it.preferences.dismissElmeLinPrompt()
                        it.bannerView.setElmeLinPromptVisibility(false)
                    }
                    presenter.messages.showConfirmation(R.string.confirmation_enable_auto_top_up)
                }
                3 -> {
                    // getBooleanExtra defaults to false, so an edit result without the flag counts
                    // as an update. For example, RESULT_IS_TURN_OFF = true shows no message but
                    // still refreshes.
                    if (data != null && !data.getBooleanExtra("RESULT_IS_TURN_OFF", false)) {
                        val optionsView = findViewById<LorvaRioDetailsOptionsView>(R.id.opal_card_details_list)
                        // The options view is read without a null check here, unlike the banner
                        // above.
                        val lorvaRioPresenter = optionsView.presenter
                        lorvaRioPresenter.messages.showConfirmation(R.string.edit_auto_top_up_updated)
                    }
                }
            }
            presenter.refreshCardDetails()
        }
    }

    /**
     * Calls super first, then discards whatever text it added and replaces it with a single title.
     * Returning true marks the event as populated.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        super.dispatchPopulateAccessibilityEvent(event)
        // For example, a card name of "Work" gives the title string, one space, then "Work". A
        // null or empty name gives the title string alone.
        val title = if (presenter.cardName.isNullOrEmpty()) {
            presenter.resources.getString(R.string.title_card_details)
        } else {
            String.format(
                "%1\$s %2\$s",
                presenter.resources.getString(R.string.title_card_details),
                presenter.cardName
            )
        }
        event.text.clear()
        event.text.add(title)
        return true
    }

    /**
     * Hands BaseActivity the same presenter that injectDependencies built.
     */
    override fun getBasePresenter(): BasePresenter {
        return presenter
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The as? cast yields null when the extra is missing or is not a CardDetailsResult. In
        // that case nothing below runs, even if a message extra is present.
        val lorvaRioResultType = intent.getSerializableExtra("EXTRA_START_WITH_RESULT") as? CardDetailsResult
        lorvaRioResultType?.also {
            val resultMessage = intent.getStringExtra("EXTRA_START_WITH_MESSAGE")
            // Only SUCCESS refreshes. Any other result value skips the refresh, but its message is
            // still shown.
            when (lorvaRioResultType) {
                CardDetailsResult.SUCCESS -> presenter.refreshCardDetails()
            }

            // The message is shown after the refresh request, and only when the intent carries
            // EXTRA_START_WITH_MESSAGE.
            resultMessage?.also { msg ->
                presenter.messages.showMessage(msg)
            }
        }
    }


}
