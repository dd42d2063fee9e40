/*
 * Shows one card's details screen and turns presenter callbacks into view changes and launches of
 * other screens. Five activity-result launchers are created as property initializers, and the
 * action buttons and banner start them with the shown card's data. injectDependencies builds the
 * presenter by hand from the application component, and the presenter then drives showCardDetails,
 * hideCardDetails and the progress calls. binding exists only between onCreateView and
 * onDestroyView, and every view method dereferences it with !!, so a call outside that window
 * throws.
 */
package app.cardscreen

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResult
import app.elmelin.banner.CardSelectListener
import app.base.BaseFragment
import app.billing.RateAppHolder
import app.billing.RouteSearchSource
import app.binding.LorvaRioDetailsBinding
import app.cardscreen.LorvaRioDetailsPresenter.CardDetailsView
import app.functional.hide
import app.functional.resetAnimated
import app.functional.setVisibleOrGone
import app.functional.show
import app.location3.LocationTracker
import app.navigation.FragmentTaskDispatcher
import app.analytics3.PromptPresenter as PromptsComponent
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.ui.card.CardDetails
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.home.lorvario.activate.ActivateLorvaRioActivity
import javax.inject.Inject
import dagger.internal.Preconditions

class LorvaRioDetailsFragment : BaseFragment(), CardDetailsView, ActionBarHost {

  @Inject lateinit var presenter: LorvaRioDetailsPresenter

  var binding: LorvaRioDetailsBinding? = null

  /**
   * These are registered during construction because registerForActivityResult must be called
   * before the fragment is created. Each launcher pairs a contract with a handler that is given
   * this fragment.
   */
  private val activateCardLauncher = registerForActivityResult(BlockCardContract(), SuccessResultHandler(this))
  private val cardNumberLauncher = registerForActivityResult(EnableTopUpContract(), SwitchResultHandler(this))
  private val elmeLinLauncher = registerForActivityResult(EditElmeLinContract(), TopUpResultHandler(this))
  private val cardOptionsLauncher = registerForActivityResult(LowBalanceContract(), SwitchResultHandler(this))
  private val topUpLauncher = registerForActivityResult(TopUpActivityContract(), TravelSubTabResultHandler(this))

  fun sendTravelActivityResults() {
    // This walks up two parent fragments and posts RELOAD_CARD_LIST to the manager that holds the
    // parent, and requireParentFragment throws IllegalStateException if either level is missing.
    // The second result goes to this fragment's own parent manager.
    requireParentFragment().requireParentFragment().childFragmentManager
      .setFragmentResult("RELOAD_CARD_LIST", Bundle())
    setFragmentResult("SWITCH_TO_TRAVEL_ACTIVITY_SUBTAB", Bundle())
  }

  override fun createPresenter() = presenter

  // Builds the presenter and its dependencies from the application component.
  override fun injectDependencies() {
    // The host activity must be an AppCompatActivity whose application is App and also a
    // BaseActivity, or these casts throw ClassCastException.
    val appComponent = ((activity as AppCompatActivity).application as App).appComponent
    val baseActivity = activity as BaseActivity
    LocationTracker(baseActivity)
    val viewSurfaceHolder = ViewSurfaceHolder(this)
    val viewSurface = viewSurfaceHolder.viewSurface
    val promptsComponent = PromptsComponent(baseActivity)
    val dispatcherSurface = FragmentTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR)
    val resourcesSurface = appComponent.resourceProvider()
    val lorvaRioRepository = appComponent.lorvaRioRepository()
    val authRepository = appComponent.authRepository()
    val lorvaRioUseCaseFactory = RouteSearchSource(authRepository, lorvaRioRepository)
    val accountUseCaseFactory = appComponent.opalAccountService()
    val newRelicComponent = appComponent.exceptionLogger()
    // checkNotNull throws NullPointerException if the component returns null, so a missing logger
    // or observer fails here and not inside the presenter.
    Preconditions.checkNotNull(newRelicComponent)
    val criteriaObserver = appComponent.criteriaObserver()
    Preconditions.checkNotNull(criteriaObserver)
    val rateAppFactory = RateAppHolder(criteriaObserver)
    // presenter is set only here, so if createPresenter runs first, the lateinit read throws
    // UninitializedPropertyAccessException.
    presenter = LorvaRioDetailsPresenter(viewSurface, promptsComponent, dispatcherSurface, resourcesSurface, lorvaRioUseCaseFactory, accountUseCaseFactory, newRelicComponent, rateAppFactory)
  }

  override fun showCardDetails(cardDetails: CardDetails, isSignedIn: Boolean) {
    // Hiding progress here means that every caller that shows details also clears the loading
    // indicator.
    hideProgress()

    with(binding!!) {
      scrollContainer.visibility = View.VISIBLE
      scrollContainer.resetAnimated()

      paymentCardWarningView.bindCardDetails(cardDetails, isSignedIn)

      // The order of these callbacks must match the parameter order of showCardDetails on
      // actionButtonsView. The last two both refresh the card list and switch to the travel-activity
      // subtab.
      actionButtonsView.showCardDetails(
        cardDetails,
        isSignedIn,
        { activateCardLauncher.launch(cardDetails.toLorvaRio()) },
        { cardNumberLauncher.launch(cardDetails.serialNumber) },
        { elmeLinLauncher.launch(EditElmeLinContract.Request(cardDetails.serialNumber, cardDetails.cardType)) },
        { cardOptionsLauncher.launch(cardDetails.toLorvaRio()) },
        { topUpLauncher.launch(cardDetails.serialNumber) },
        { card -> startActivity(ActivateLorvaRioActivity.createIntent(requireContext(), card)) },
        { sendTravelActivityResults() },
        { sendTravelActivityResults() },
      )

      elmeLinBannerView.bindCardDetails(cardDetails, object : CardSelectListener {
        // A card picked in the banner launches cardNumberLauncher with that card's serial, which
        // can differ from the card shown.
        override fun onCardSelected(cardDetails: CardDetails) = cardNumberLauncher.launch(cardDetails.serialNumber)
      })

      // The explanatory text shows only for signed-out users and otherwise takes no layout space.
      cardDetailsText.setVisibleOrGone(!isSignedIn)
    }
  }

  override fun hideCardDetails() {
    hideProgress()
    // GONE is used instead of INVISIBLE, so the container takes no space while no card is shown.
    binding!!.scrollContainer.visibility = View.GONE
  }

  override fun showProgress() = binding!!.loadingIndicator.show()

  override fun hideProgress() = binding!!.loadingIndicator.hide()

  override fun refreshOpalContainer() {
    setFragmentResult("OPAL_CONTAINER_REFRESH", Bundle())
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.opal_card_details, container, false).apply {
      binding = LorvaRioDetailsBinding.bind(this)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding stops it holding the destroyed view hierarchy, and any later binding!!
    // call throws NullPointerException.
    binding = null
  }

  override fun onStart() {
    super.onStart()
    // The delegate is set again on every start and replaces any earlier one. Returning true
    // without calling super means the event carries only the text the presenter sets, with nothing
    // from child views.
    view?.accessibilityDelegate = object : View.AccessibilityDelegate() {
      override fun dispatchPopulateAccessibilityEvent(host: View, event: AccessibilityEvent): Boolean {
        presenter.populateAccessibilityEvent(event)
        return true
      }
    }
  }
}
