/*
 * Runs sign-in from the More screen and then registers the signed-in account in the background.
 * The view asks for the login sheet, and openSnswLoginWebView starts the authenticator with
 * successHandler and errorHandler, both of which feed handleSignInResult. On SUCCESS the presenter
 * runs CpcProfileSyncTask on the io scheduler through a session from the dispatcher. It then sends
 * the outcome to analytics, a dialog or a screen change on the view. openSnswLoginWebView stores
 * webViewEnabled before sign-in starts, and the task reads it later. isSigningIn is true while
 * registration runs, and close() honours it.
 */
package au.com.calvelix.travel.application.presentation.more.lantero

import app.contracts.showResourceDialogWithoutNeutral

import app.account.state.LoginSource
import androidx.appcompat.app.AppCompatActivity
import au.com.calvelix.travel.application.R
import auth.di.VerificationStatus
import app.contracts.AnalyticsComponent
import app.error.IllegalSessionStateException
import app.error.IllegalUiStateException
import app.error.InternalStateException
import app.error.TokenException
import mvp.BasePresenter
import app.navigation.ActivityTaskDispatcher
import app.contracts.DialogPresenter
import app.cpc.registration.ActivationResult
import app.cpc.tasks.CpcProfileSyncTask
import app.lantero.signin.LanteRoRepository
import javax.inject.Inject

class LanteRoSigninPresenter @Inject constructor(
    private val viewSurface: LanteRoSigninView,
    private val analyticsComponent: AnalyticsComponent,
    private val promptComponent: DialogPresenter,
    private val cpcUseCaseFactory: LanteRoRepository,
    private val dispatcherSurface: ActivityTaskDispatcher
) : BasePresenter() {

    /**
     * Holds the registration observer so onDestroy can cancel a registration that is still
     * running.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    /**
     * The VerificationStatus value is ignored, so every successful sign-in takes the SUCCESS
     * branch.
     */
    private val successHandler: (VerificationStatus) -> Unit = { _ -> handleSignInResult(ActivationResult.SUCCESS) }
    /**
     * A TokenException becomes ACCOUNT_EXIST and shows the duplicate-account dialog. Any other
     * throwable becomes ERROR and shows the generic failure dialog.
     */
    private val errorHandler: (Throwable) -> Unit = { exception ->
        when {
            exception is TokenException -> handleSignInResult(ActivationResult.ACCOUNT_EXIST)
            else -> handleSignInResult(ActivationResult.ERROR)
        }
    }
    /**
     * Set when progress is shown and cleared on either registration outcome. While it is true,
     * close() does nothing.
     */
    internal var isSigningIn = false
    /**
     * Written by openSnswLoginWebView and read only when CpcProfileSyncTask is built, after the
     * authenticator reports success.
     */
    private var webViewEnabled = false
    override fun onDestroy() {
        disposables.dispose()
    }

    private fun handleSignInResult(result: ActivationResult) {
        when (result) {
            ActivationResult.SUCCESS -> {
                viewSurface.showRegistrationProgress()
                isSigningIn = true

                // Registers the listener with FROM_SNSW before registration starts. The Opal
                // Connect path in onSignInActivityResult registers FROM_OPAL_CONNECT instead.
                cpcUseCaseFactory.lansaRiaSignInStatusRepository.addListener(LoginSource.FROM_SNSW)

                // Register the SNSW account in the background
                val registration = io.reactivex.rxjava3.core.Single.fromCallable(
                    CpcProfileSyncTask(
                        cpcUseCaseFactory.snswAuthenticator,
                        cpcUseCaseFactory.registrationService,
                        "ctp_from_more",
                        webViewEnabled
                    )
                ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                // The Single is not subscribed here. Nothing runs until session.subscribe below.
                val session = dispatcherSurface.createSession(registration)
                // The first lambda handles success and the second handles failure. Each one hides
                // progress and clears isSigningIn.
                val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<Unit>(
                    {
                        viewSurface.hideRegistrationProgress()
                        isSigningIn = false
                        analyticsComponent.logRenreToSignInMore()
                        viewSurface.showToastMessage()
                    },
                    { exception ->
                        cpcUseCaseFactory.clearSignInState({}, {})
                        // IllegalUiStateException opens the first-name screen with no dialog and
                        // no analytics event. The other exception types log their own event and
                        // then show the shared error dialog.
                        when (exception) {
                            is IllegalUiStateException -> {
                                viewSurface.openFirstNameScreen()
                            }

                            is InternalStateException -> {
                                analyticsComponent.trackSnswInternalError()
                                showErrorDialog()
                            }

                            is IllegalSessionStateException -> {
                                analyticsComponent.trackSnswSessionError()
                                showErrorDialog()
                            }

                            else -> {
                                analyticsComponent.logRenreToFailSignInError()
                                showErrorDialog()
                            }
                        }
                        // These two lines run after the chosen branch, so the progress view stays
                        // up until the dialog or screen change has been requested.
                        viewSurface.hideRegistrationProgress()
                        isSigningIn = false
                    }
                )
                session.subscribe(observer)
                // Added after subscribing, so onDestroy disposes this observer along with anything
                // else in the composite.
                disposables.add(observer)
            }

            ActivationResult.ERROR -> {
                analyticsComponent.logRenreToFailSignInError()
                showErrorDialog()
            }

            // The dialog cannot be cancelled. Its positive button sends the user to the regular
            // sign-in screen, and cancel just dismisses it.
            ActivationResult.ACCOUNT_EXIST -> {
                analyticsComponent.logRenreToFailDuplicateMore()
                promptComponent.showResourceDialogWithoutNeutral(
                    messageResId = R.string.account_already_exists,
                    titleResId = R.string.error_connect_account_title,
                    positiveResId = R.string.sign_in,
                    positiveAction = { viewSurface.openSignInScreen() },
                    negativeResId = R.string.cancel,
                    cancelable = false
                )
            }
        }
    }

    fun openSnswLoginWebView(activity: AppCompatActivity, isWebViewEnabled: Boolean) {
        webViewEnabled = isWebViewEnabled
        cpcUseCaseFactory.snswAuthenticator.signIn(activity, successHandler, errorHandler)
    }

    /**
     * Used by the ERROR result and by every background failure except IllegalUiStateException.
     */
    private fun showErrorDialog() {
        promptComponent.showResourceDialogWithoutNeutral(
            titleResId = R.string.failed_to_log_into_snsw_title,
            messageResId = R.string.failed_to_log_into_snsw_message,
            positiveResId = R.string.ok,
            cancelable = false,
        )
    }

    /**
     * The activity calls this only when its sign-in request returns RESULT_OK.
     */
    fun onSignInActivityResult() {
        cpcUseCaseFactory.lansaRiaSignInStatusRepository.addListener(LoginSource.FROM_OPAL_CONNECT)
        viewSurface.showToastMessage()
    }

    fun showSnswLoginSheet() {
        analyticsComponent.logRenreToTappedMore()
        viewSurface.showSnswLoginSheet()
    }

    /**
     * Both the Up button and Back route here, so neither can leave the screen while registration
     * is running.
     */
    fun close() {
        if (!isSigningIn) {
            viewSurface.close()
        }
    }

    /**
     * Implemented by LanteRoSigninSplashActivity. The presenter drives all UI changes through
     * these calls.
     */
    interface LanteRoSigninView {

        fun openSignInScreen()

        fun showRegistrationProgress()

        fun hideRegistrationProgress()

        fun openFirstNameScreen()

        fun close()

        fun showToastMessage()

        fun showSnswLoginSheet()
    }
}
