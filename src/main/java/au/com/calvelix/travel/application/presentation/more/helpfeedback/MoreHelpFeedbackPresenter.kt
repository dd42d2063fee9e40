/*
 * Drives the help and feedback section of the More menu. A feedback tap either opens the
 * remote-config feedback link in a dialog, after logging an analytics event, or starts
 * SendFeedbackActivity. observeMenuItemVisibility subscribes to the sign-in state and to a remote
 * flag, and pushes each result to ViewSurface to show or hide the report card and lost property
 * items. Both subscriptions are held in one CompositeDisposable that onDestroy clears.
 */
package au.com.calvelix.travel.application.presentation.more.helpfeedback

import app.billing.OpalAccountService as AccountUseCaseFactory
import app.billing.RateAppHolder
import app.contracts.AnalyticsComponent
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity
import mvp.BasePresenter
import app.config.RemoteConfigHolder
import app.lantero.signin.LanteRoRepository as CpcUseCaseFactory
import javax.inject.Inject
import app.navigation.AppNavigator as BottomSheetState
import app.navigation.FragmentTaskDispatcher
import repository.RemoteConfig
import app.remoteconfig6.RemoteFlagCallable
import app.helpfeedback.BoundsHolder as ActivityHolder
import app.analytics3.LorroviaSurvey
import toolbar.ActivityStarter
import app.ui.ResourceProvider

/**
 * Several constructor arguments are public vals because the section view reads moreRouter,
 * navigationSurface, analyticsComponent, resourcesSurface and accountUseCaseFactory directly in
 * its click handlers.
 */
@Suppress("SimplifyBooleanWithConstants", "KotlinConstantConditions")
@StabilityInferred(parameters = 0)
class MoreHelpFeedbackPresenter @Inject constructor(val viewSurface: ViewSurface,
                                                    val dispatcherSurface: FragmentTaskDispatcher,
                                                    cpcUseCaseFactory: CpcUseCaseFactory,
                                                    val resourcesSurface: ResourceProvider,
                                                    val moreRouter: ActivityHolder,
                                                    val navigationSurface: BottomSheetState,
                                                    val analyticsComponent: AnalyticsComponent,
                                                    val moreUseCaseFactory: RemoteConfigHolder,
                                                    val accountUseCaseFactory: AccountUseCaseFactory,
                                                    appRateAppFactory: RateAppHolder,
                                                    campaignComponent: LorroviaSurvey,
                                                    val remoteConfigManager: RemoteConfig) : BasePresenter() {

  val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

  override fun onDestroy() {
    // clear() disposes the current subscriptions but leaves the container open, so a later
    // observeMenuItemVisibility call can still add to it.
    disposables.clear()
  }

  fun onFeedbackClicked() {

    val feedbackLink = remoteConfigManager.getFeedbackUrl()
    val feature = remoteConfigManager.isFeedbackExternalEnabled()

    // A null or false flag, or a missing link, falls back to the in-app feedback screen.
    if (feature == true && feedbackLink != null) {
      analyticsComponent.logAnalyticsEvent("more_tab", mapOf("action" to "feedback_tile_tapped"))
      navigationSurface.showDialog(feedbackLink)
    } else {
      val activity = moreRouter.activity
      val intent = Intent(activity, SendFeedbackActivity::class.java)
      intent.putExtra("TAB_SELECTED", -1)
      ActivityStarter.start(activity, intent)
    }
  }

  fun observeMenuItemVisibility(): Boolean {
    val sessionStatus = accountUseCaseFactory.opalAccountRepository
        .getAuthFlow()

    // Each auth-flow value reaches ReportCardVisibilityConsumer, which casts it to Boolean: true
    // shows the report card item and false hides it.
    disposables.add(dispatcherSurface.createRequest(sessionStatus)
        .subscribe(
            ReportCardVisibilityConsumer(viewSurface),
            io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
        )
    )

    // The flag is read once per call, on the io scheduler rather than the calling thread.
    val flagSource = io.reactivex.rxjava3.core.Single.fromCallable(RemoteFlagCallable(moreUseCaseFactory.remoteConfigRepository))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())

    // Errors from the flag read go to ErrorLoggingConsumer, which does nothing, so the lost
    // property item keeps its current visibility.
    val lostPropertyObserver = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(
      io.reactivex.rxjava3.functions.Consumer<Boolean> {
        if (it) viewSurface.showLostPropertyItem() else viewSurface.hideLostPropertyItem()
      },
      ErrorLoggingConsumer)
    dispatcherSurface.createSession(flagSource).subscribe(lostPropertyObserver)

    // The observer is subscribed before it is added. add returns true once the observer is
    // tracked, or false if the container was already disposed, in which case it also disposes the
    // observer.
    return disposables.add(lostPropertyObserver)
  }

  /**
   * MoreHelpFeedbackSectionView implements this interface, and the presenter's subscriptions call
   * it to toggle the two optional items.
   */
  interface ViewSurface {
    fun showReportCardItem()
    fun showLostPropertyItem()
    fun hideReportCardItem()
    fun hideLostPropertyItem()
  }
}
