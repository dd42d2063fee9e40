/*
 * Decides, from the origin saved in the creation bundle, whether the user goes to card history,
 * the account screen, or a registration or sign-in flow. For history and account, it first asks
 * the repository whether an account exists. If one does, it shows loading and runs a background
 * user check whose boolean result picks the destination. If the check fails, a retry dialog
 * re-enters the same click handler. onCreate stores the bundle that start and the check read, and
 * onDestroy clears the check subscriptions kept in disposables.
 */
package au.com.calvelix.travel.application.presentation.more.lantero.usercheck

import app.contracts.showResourceDialogWithoutNeutral

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.cpc.registration.login.DraraNixActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsHistoryActivity
import au.com.calvelix.travel.application.presentation.cpc.transactionshistory.CpcTransactionsPresenter
import au.com.calvelix.travel.application.presentation.more.lantero.LanteRoSigninSplashActivity
import au.com.calvelix.travel.application.presentation.more.lantero.account.LanteRoAccountActivity
import mvp.BasePresenter
import app.contracts.AnalyticsComponent
import app.ui.ResourceProvider
import draranix.RegistrationOrigin
import app.lantero.di.ActivityProvider
import app.functional.openActivity
import app.navigation.ActivityTaskDispatcher
import app.cpc.registration.HomeCardType
import app.lantero.signin.FetchWithCallbackCallable
import app.lantero.signin.LanteRoRepository
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import javax.inject.Inject

class UserCheckPresenter @Inject constructor(
    val dispatcherSurface: ActivityTaskDispatcher,
    val accessibilityComponent: AccessibilityAnnouncer,
    val analyticsComponent: AnalyticsComponent,
    val cpcUseCaseFactory: LanteRoRepository,
    val promptsComponent: PromptPresenter,
    val resources: ResourceProvider,
    val activityProvider: ActivityProvider,
    val viewSurface: UserCheckView,
) : BasePresenter() {

    /**
     * Set by onCreate; when it is null, every key lookup below yields null or its default.
     */
    var savedState: Bundle? = null
    /**
     * Holds each user-check subscription so that onDestroy can dispose checks still running.
     */
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** The screen, under the name the Java result consumer reads it by. */
    @JvmField val view: UserCheckView = viewSurface

    // region Private Methods

    fun showConfirmDialog(callback: () -> Unit) {
        promptsComponent.showResourceDialogWithoutNeutral(
            R.string.try_again_title,
            R.string.try_again_message,
            R.string.try_again,
            callback,
            R.string.cancel,
            { viewSurface.close() },
            false
        )
    }

    /**
     * callback runs on failure through ErrorHandler, which then shows the error;
     * completionCallback is handed to UserCheckConsumer together with this presenter for the
     * boolean the check produces.
     */
    fun runUserCheck(callback: () -> Unit, completionCallback: (Boolean) -> Unit) {
        val callable = FetchWithCallbackCallable(cpcUseCaseFactory) {
            // A missing bundle, a missing key or a value of another type all give a null origin
            // here.
            val origin = savedState?.getSerializable(
                "OPAL_CONNECT_CHECK_USER_ORIGIN_EXTRA"
            ) as? HomeCardType

            // MORE records the account check event; any other origin, null included, records the
            // history check event.
            val tracker = when (origin) {
                HomeCardType.MORE -> analyticsComponent::trackAccountUserCheck
                else -> analyticsComponent::trackCpcHistoryUserCheck
            }

            tracker()
        }
        // Runs the check on the io scheduler and keeps the subscription for disposal
        val single = dispatcherSurface.createSession(io.reactivex.rxjava3.core.Single.fromCallable(callable).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()))
        // Success goes to UserCheckConsumer and errors go to ErrorHandler; the observer is itself
        // the disposable added below.
        val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(UserCheckConsumer<Boolean>(completionCallback, this), ErrorHandler<Throwable>(this, callback))
        single.subscribe(observer)
        // Keeping the observer lets onDestroy's clear dispose a check that has not finished.
        disposables.add(observer)
    }

    fun openDraraNix(origin: RegistrationOrigin) {
        analyticsComponent.trackDraraNixOpened()
        val isUserHavingExistingCard =
            savedState?.getSerializable("OPAL_CONNECT_USER_HAVING_EXISTING_CTP_CARD") as? Boolean ?: false
        val context = activityProvider.activity
        val intent = Intent(context, DraraNixActivity::class.java)
        intent.putExtras(
            bundleOf(
                "KEY_SCREEN_MODE" to origin,
                "KEY_USER_HAVING_EXISTING_CARD" to isUserHavingExistingCard
            )
        )
        intent.putExtra("KEY_IS_SECURED", true)
        context.openActivity(intent)
    }

    fun openLanteRoSplash() {
        analyticsComponent.trackLanteRoSigninSplashOpened()
        val context = activityProvider.activity
        context.startActivity(Intent(context, LanteRoSigninSplashActivity::class.java))
    }

    // endregion

    // region Actions

    fun onCpcHistoryClicked() {
        // Without an account the user goes straight to registration and this screen closes, with
        // no check run.
        val doesCpcExist = cpcUseCaseFactory.cpcRepository.hasLansaRiaAccount()
        if (!doesCpcExist) {
            openDraraNix(RegistrationOrigin.NORMAL)
            viewSurface.close()
        } else {
            val message = resources.getString(R.string.opal_connect_login_in_progress)
            accessibilityComponent.announce(message)
            viewSurface.showLoading()
            // On failure the retry dialog calls this method again, so the account is re-checked
            // and a fresh check is subscribed each time.
            runUserCheck(callback = {
                showConfirmDialog { onCpcHistoryClicked() }
            }) {
                // true opens transaction history in default mode as a signed-in user; false sends
                // the user to registration instead.
                if (it) {
                    analyticsComponent.trackCpcTransactionsHistoryOpened()
                    val context = activityProvider.activity

                    val intent = Intent(context, CpcTransactionsHistoryActivity::class.java)
                    intent.putExtra("EXTRA_LAST_FOUR_DIGITS", null as String?)
                    intent.putExtra("EXTRA_IS_OPAL_CONNECT_USER_SIGNED_IN", true)
                    intent.putExtra("EXTRA_SCREEN_MODE", CpcTransactionsPresenter.EditElmeLinContract.DEFAULT)
                    context.openActivity(intent)

                    // Passing 0 for both animations turns off the transition, so the new screen
                    // appears without animation.
                    context.overridePendingTransition(0, 0)
                } else {
                    openDraraNix(RegistrationOrigin.NORMAL)
                }
            }
        }
    }

    fun onAccountClicked() {
        // Same branching as onCpcHistoryClicked, but with the sign-in splash in place of
        // registration and the account screen in place of history.
        val doesCpcExist = cpcUseCaseFactory.cpcRepository.hasLansaRiaAccount()
        if (!doesCpcExist) {
            openLanteRoSplash()
            viewSurface.close()
        } else {
            val message = resources.getString(R.string.opal_connect_login_in_progress)
            accessibilityComponent.announce(message)
            viewSurface.showLoading()
            runUserCheck(callback = {
                showConfirmDialog { onAccountClicked() }
            }) {
                if (it) {
                    analyticsComponent.trackLanteRoAccountOpened()
                    val context = activityProvider.activity
                    context.startActivity(Intent(context, LanteRoAccountActivity::class.java))
                    context.overridePendingTransition(0, 0)
                } else {
                    openLanteRoSplash()
                }
            }
        }
    }

    /**
     * Routes on the saved origin. For example, CTP hides loading and then calls
     * onCpcHistoryClicked, which shows loading again if an account exists.
     */
    override fun start() {
        val origin = savedState?.getSerializable(
            "OPAL_CONNECT_CHECK_USER_ORIGIN_EXTRA"
        ) as? HomeCardType

        when (origin) {
            HomeCardType.MORE -> {
                viewSurface.hidePrompt()
                onAccountClicked()
            }
            HomeCardType.CTP -> {
                viewSurface.hideLoading()
                onCpcHistoryClicked()
            }

            // Card-link origins skip the user check, open registration in the matching mode and
            // close this screen.
            HomeCardType.LINK_CARD_HOME -> {
                viewSurface.hideLoading()
                openDraraNix(RegistrationOrigin.LINK_CARD_HOME)
                viewSurface.close()
            }

            HomeCardType.LINK_CARD_TRAVEL_ACTIVITY -> {
                viewSurface.hideLoading()
                openDraraNix(RegistrationOrigin.LINK_CARD_TRAVEL_ACTIVITY)
                viewSurface.close()
            }

            else -> {
                // A null or unrecognised origin closes the screen without opening anything.
                viewSurface.close()
            }
        }
    }

    // endregion

    override fun onCreate(savedState: Bundle?) {
        // start and runUserCheck read their origin from this bundle, so it has to be stored before
        // start runs.
        this.savedState = savedState
    }

    override fun onDestroy() {
        // clear disposes any running checks but leaves the container usable for later
        // subscriptions.
        disposables.clear()
    }

    /**
     * ErrorHandler calls showError on this after a failed check, and the click handlers call
     * showLoading before the check runs.
     */
    interface UserCheckView {
        fun hidePrompt()

        fun hideLoading()

        fun showError()

        fun showLoading()

        fun close()
    }
}
