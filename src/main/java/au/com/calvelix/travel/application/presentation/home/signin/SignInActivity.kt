/*
 * Runs the sign-in screen: a Compose UI placed in fl_content, driven by SignInViewModel.
 * injectDependencies builds SignInDependencies by hand from the app component, and the viewModels
 * factory passes these and the intent extras to the view model when it is first read. onCreate
 * adds the view model as a lifecycle observer and observes its dialogState. Each SignInEffect
 * either ends the activity, shows an AlertDialog or opens ResetLoginDetailsActivity. dependencies
 * is lateinit, so injectDependencies must run before viewModel is first accessed.
 */
package au.com.calvelix.travel.application.presentation.home.signin

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import app.banner2.BannerPresenter
import executor.ExecutorServiceWrapper
import inject.Checks
import app.analytics3.ErrorPresenter
import app.launcher.MainActivityIntents
import app.signin.listeners.ResetPasswordDialogClickListener
import app.signin.listeners.SignInDependencies
import app.signin.listeners.SignInPhoneDialogClickListener
import app.signin.listeners.SignInViewModelFactory
import modules.ToolbarControllerFactory
import app.navigation.ActivityProvider
import app.navigation.AppNavigator
import navigation.FlowFactory
import app.ui.theme.AppTheme
import toolbar.BaseToolbarActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import javax.inject.Inject

class SignInActivity : BaseToolbarActivity() {

    companion object

    /**
     * Assigned directly in injectDependencies.
     */
    @Inject
    lateinit var flowFactory: FlowFactory

    @Inject
    lateinit var dependencies: SignInDependencies

    /**
     * The factory runs only when no view model is stored yet, and it reads dependencies and
     * intent.extras at that moment. Later accesses, including those after a configuration change,
     * get the stored instance.
     */
    internal val viewModel: SignInViewModel by viewModels {
        SignInViewModelFactory(this, dependencies, intent.extras)
    }

    // Builds the sign-in dependencies by hand from the app component.
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        val activityModule = getActivityModule()
        flowFactory = FlowFactory(this)
        val toolbarController = ToolbarControllerFactory.provide(activityModule, ActivityProvider(this))
        // LoadingOverlay and ErrorPresenter each get their own ActivityProvider and
        // AccessibilityAnnouncer. accessibilityAnnouncer below is a further separate instance.
        val loadingOverlay = LoadingOverlay(this, ActivityProvider(this))
        val promptPresenter = PromptPresenter(this)
        val resourceProvider = appComponent.resourceProvider()
        val errorPresenter = ErrorPresenter(
            this,
            resourceProvider,
            AppNavigator(this),
            AccessibilityAnnouncer(this),
            appComponent.opalAccountService()
        )
        val exceptionLogger = appComponent.exceptionLogger()
        Checks.requireNonNull(exceptionLogger)
        val analytics = appComponent.analytics()
        Checks.requireNonNull(analytics)
        val accessibilityAnnouncer = AccessibilityAnnouncer(this)
        val notificationRepository = appComponent.notificationRepository()
        Checks.requireNonNull(notificationRepository)
        val notificationInboxSource = appComponent.notificationInboxSource()
        Checks.requireNonNull(notificationInboxSource)
        val lorvaRioRepository = appComponent.lorvaRioRepository()
        Checks.requireNonNull(lorvaRioRepository)
        val authRepository = appComponent.authRepository()
        Checks.requireNonNull(authRepository)
        val remoteConfig = appComponent.remoteConfig()
        Checks.requireNonNull(remoteConfig)
        val timeFormatter = appComponent.timeFormatter()
        Checks.requireNonNull(timeFormatter)
        val syncManager = appComponent.syncManager()
        Checks.requireNonNull(syncManager)
        val listSearch = appComponent.listSearch()
        Checks.requireNonNull(listSearch)
        val executorServiceWrapper = ExecutorServiceWrapper(appComponent.executorService())
        val dispatcherProvider = appComponent.dispatcherProvider()
        // Built here from the component's repositories and passed on only through
        // SignInDependencies, so the view model reaches notifications only through this object.
        val notificationsUseCase = NotificationsUseCase(
            lorvaRioRepository,
            authRepository,
            remoteConfig,
            notificationRepository,
            syncManager,
            listSearch,
            notificationInboxSource,
            timeFormatter,
            executorServiceWrapper
        )
        val bannerPresenter = BannerPresenter(this)
        val opalAccountService = appComponent.opalAccountService()
        Checks.requireNonNull(opalAccountService)
        // All twelve arguments are positional, so their order must match the SignInDependencies
        // constructor.
        dependencies = SignInDependencies(
            opalAccountService,
            loadingOverlay,
            toolbarController,
            promptPresenter,
            resourceProvider,
            errorPresenter,
            analytics,
            exceptionLogger,
            accessibilityAnnouncer,
            notificationsUseCase,
            bannerPresenter,
            dispatcherProvider
        )
    }

    override fun onPostSetContentView() {
        val composeView = ComposeView(this).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The lambda built for this activity is invoked at once inside the theme, so
                    // it composes under AppTheme.
                    SignInContentLambda(this@SignInActivity)()
                }
            }
        }
        // The !! throws if the base layout has no fl_content.
        val content: ViewGroup = findViewById(R.id.fl_content)!!
        // Index 0 makes the ComposeView the first child, so any children already in fl_content are
        // drawn over it.
        content.addView(composeView, 0)
        super.onPostSetContentView()
    }

    override fun onBackPressed() {
        // The sign-in form is one screen, so back is the activity's default back.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first read of viewModel here, so the factory, and with it dependencies, must
        // be ready by this point.
        lifecycle.addObserver(viewModel)
        viewModel.dialogState.observe(this) {
            when (it) {
                is SignInEffect.ShowMessage -> {
                    // A caller that started sign-in for a result only gets RESULT_OK. Otherwise
                    // the main activity is restarted with the effect's message. Both paths finish
                    // this activity.
                    if (intent.getBooleanExtra("KEY_IS_FOR_RESULT", false)) {
                        setResult(RESULT_OK)
                    } else {
                        MainActivityIntents.startWithForceRecreate(this, it.message)
                    }
                    finish()
                }

                SignInEffect.ShowInvalidCredentials -> {
                    // Cancel only dismisses the dialog, while Continue hands control to
                    // ResetPasswordDialogClickListener.
                    AlertDialog.Builder(this@SignInActivity)
                        .setTitle(R.string.sigin_error_invalid_username_or_password_title)
                        .setMessage(R.string.sigin_error_invalid_username_or_password_message)
                        .setNegativeButton(R.string.button_cancel, null)
                        .setPositiveButton(
                            R.string.continue_button_text,
                            ResetPasswordDialogClickListener(this)
                        )
                        .show()
                }

                is SignInEffect.ShowDialog -> {
                    // Title and message come from the effect, and OK only dismisses the dialog.
                    AlertDialog.Builder(this@SignInActivity)
                        .setTitle(it.title)
                        .setMessage(it.message)
                        .setPositiveButton(R.string.ok_button, null)
                        .show()
                }

                SignInEffect.ShowNetworkError -> {
                    // OK dismisses the dialog, and the call button is handled by
                    // SignInPhoneDialogClickListener.
                    AlertDialog.Builder(this@SignInActivity)
                        .setTitle(R.string.card_not_added)
                        .setMessage(R.string.select_post_something_went_wrong)
                        .setPositiveButton(R.string.ok_button, null)
                        .setNegativeButton(
                            R.string.call_button_text,
                            SignInPhoneDialogClickListener(this)
                        )
                        .show()
                }

                SignInEffect.ShowTimeout -> {
                    // Sign-in is not finished here, so back from ResetLoginDetailsActivity returns
                    // to this screen.
                    startActivity(Intent(this, ResetLoginDetailsActivity::class.java))
                }

                SignInEffect.ShowSignInFailure -> {
                    // Uses fixed string resources, unlike ShowDialog, whose text comes from the
                    // effect.
                    AlertDialog.Builder(this@SignInActivity)
                        .setTitle(R.string.signin_failed)
                        .setMessage(R.string.signin_failed_message)
                        .setPositiveButton(R.string.ok_button, null)
                        .show()
                }
            }
        }
    }
}
