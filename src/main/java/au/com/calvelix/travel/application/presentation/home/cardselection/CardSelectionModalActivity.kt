/*
 * Hosts a modal that offers two banner cards and returns the user's choice to the caller as an
 * activity result carrying an EXTRA_RESULT code. The activity builds its presenter by hand and
 * passes itself as the presenter's view, so presenter.view calls in the click handlers come back
 * to this activity. The second card finishes at once. The first card either finishes, or, when
 * sign-in is active, loads existing cards asynchronously and leaves the outcome to
 * CardsLoadedConsumer or CardsErrorConsumer. Close, back and cancel each record a dismissal and
 * finish with RESULT_CANCELED.
 */
package au.com.calvelix.travel.application.presentation.home.cardselection

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.CtpCard
import au.com.calvelix.travel.application.presentation.home.HomeBannerCardView
import binding.HomeBannerBinding
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.lantero.signin.LanteRoRepository
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import app.util.DimensionUtils.dpToPx
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CardSelectionModalActivity : BaseToolbarActivity(), CardSelectionPresenter.CardSelectionView,
    ActionBarHost {

    @Inject
    lateinit var presenter: CardSelectionPresenter
    lateinit var binding: HomeBannerBinding

    override fun providePresenter(): Presenter = presenter

    override fun injectDependencies() {
        // Builds the presenter from the app component's providers
        val appComponent = App.getTripSearchSubcomponent(application as App).appComponent
        val module = activityModule
        // Passing this as the last argument makes the activity the presenter's view. Each call
        // creates a new presenter and a new LanteRoRepository.
        presenter = CardSelectionPresenter(
            ActivityTaskDispatcher(module.activity, AsyncTask.SERIAL_EXECUTOR),
            appComponent.analyticsComponentProvider.get(),
            LanteRoRepository(
                appComponent.cpcRepository(),
                appComponent.cpcDataFormatter(),
                appComponent.remoteConfig(),
                appComponent.eventPublisher(),
                appComponent.analyticsComponentProvider.get(),
                appComponent.lorvaRioRepository(),
                appComponent.authRepository()
            ),
            this
        )
    }

    override fun setUpLayout() {
        super.setUpLayout()

        val layoutViewToInflate = R.layout.home_banner
        val cardSetupRootView = findViewById<ViewGroup>(R.id.contentContainer)
        // Inflated without attaching, then added to contentContainer by hand. The !! throws if the
        // base layout has no such container.
        val inflatedLayout = layoutInflater.inflate(layoutViewToInflate, cardSetupRootView, false)
        cardSetupRootView!!.addView(inflatedLayout)

        // binding is lateinit, so showLoading, hideLoading and the listeners must not run before
        // this assignment.
        binding = HomeBannerBinding.bind(inflatedLayout)

        setToolbarEnabled(true)
        setUpActionBar()
        setUpStatusBar()
        val closeButton = binding.closeButton
        closeButton.setOnSafeClickListener {
            presenter.analyticsComponent.trackDismissed()
            // Close and back finish with code 4 and the cancel button with code 5, so the caller
            // can tell them apart.
            presenter.view.cancelWithResult(4)
        }
        // Running on the companion brings setIllustrationWithDefaults, a companion extension, into
        // scope for the card blocks below.
        HomeBannerCardView.run {
            binding.secondBannerCardView.run {
                setChevronClickHandler {
                    presenter.analyticsComponent.trackSaveCardSelected()
                    presenter.view.finishWithResult(1, null)
                }
                // Gives a 50dp width converted to pixels, a start margin of spacing_medium5 from
                // the defaults, and no end margin.
                setIllustrationWithDefaults(
                    drawableRes = R.drawable.illustration_unlinked_cpc,
                    maxImageSize = dpToPx(50)
                )
            }

            binding.firstBannerCardView.run {
                setChevronClickHandler {
                    val useCaseFactory = presenter.lanteRoRepository
                    // Only an active sign-in starts a load. Otherwise the modal finishes at once
                    // with code 2, the same code the consumers use for an empty list or an error.
                    if (useCaseFactory.lansaRiaSignInStatusRepository.isActive()) {
                        presenter.view.showLoading()
                        val existingCards = presenter.appComponents.createSession(useCaseFactory.loadCpcTrips() as io.reactivex.rxjava3.core.Single<List<CtpCard>>)
                        val observer = ConsumerSingleObserver(
                            CardsLoadedConsumer<List<CtpCard>>(presenter),
                            CardsErrorConsumer<Throwable>(presenter)
                        )
                        // The observer is added to the presenter's disposables, so onDestroy
                        // clears the subscription if the activity is destroyed mid-load.
                        existingCards.subscribe(observer)
                        presenter.disposables.add(observer)
                    } else {
                        presenter.view.finishWithResult(2, null)
                    }
                }
                setIllustration(
                    R.drawable.illustration_unpaired_with_phone,
                    R.dimen.spacing_base,
                    R.dimen.spacing_medium5,
                    dpToPx(40)
                )
            }
        }

        binding.cancelButton.setOnSafeClickListener {
            presenter.analyticsComponent.trackDismissed()
            presenter.view.cancelWithResult(5)
        }
    }

    override fun showLoading() {
        binding.cardSelectionProgressBar.show()
    }

    override fun hideLoading() {
        binding.cardSelectionProgressBar.hide()
    }

    override fun onBackPressed() {
        presenter.analyticsComponent.trackDismissed()
        presenter.view.cancelWithResult(4)
    }

    override fun cancelWithResult(resultCode: Int) {
        val intent = Intent()
        intent.putExtra("EXTRA_RESULT", resultCode)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    override fun finishWithResult(resultCode: Int, cards: List<CtpCard>?) {
        val intent = Intent()
        intent.putExtra("EXTRA_RESULT", resultCode)
        // A null list leaves the cards extra null. Otherwise the cards are copied into an
        // ArrayList before being put in the intent.
        val listOfCards = cards?.map { it }
        intent.putExtra("EXTRA_EXISTING_UNLINKED_CARDS", listOfCards?.let { ArrayList(it) })
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
