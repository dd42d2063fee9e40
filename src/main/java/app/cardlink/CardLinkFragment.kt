/*
 * Hosts the card-linking screen, placing either a card list or an empty-state child fragment into
 * mainContent as its presenter directs, and starting the add-card flow. Dependencies come from a
 * lazily built ComponentInjector when injectDependencies runs, so presenter can be used only after
 * that. Tapping add card launches a card-type chooser through resultLauncher, and
 * CardLinkResultHandler turns the chosen option into the next screen. When the add activity
 * started with ADD_OPAL_REQUEST_ID returns RESULT_OK, the fragment shows a snackbar and reloads
 * the cards.
 */
package app.cardlink

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.account.ui.EmptyStateFragment
import app.base.BaseFragment
import app.billing.rateApp
import app.binding.RelativeRootBinding
import app.presenter.CardTransactionsFragment
import app.datetime.CardSelectionResultContract
import app.di8.ActivityComponents
import app.di8.FragmentHolder
import app.di8.HomeActivityType
import logging.Logger
import mvp.Presenter
import app.session.ActionBarHost
import app.tabs.CardLinkActions
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import javax.inject.Inject

class CardLinkFragment : BaseFragment(), ActionBarHost, CardLinkPresenter.CardLinkView,
    EmptyStateFragment.Callbacks, CardLinkActions {
    @Inject
    lateinit var presenter: CardLinkPresenter

    /**
     * registerForActivityResult has to be called before the fragment is created, so it runs as a
     * property initializer; the handler receives this fragment as its owner.
     */
    private val resultLauncher = registerForActivityResult(CardSelectionResultContract(), CardLinkResultHandler(this))
    /**
     * Built on first access only, because activity and baseActivity exist only once the fragment
     * is attached; the casts require an AppCompatActivity whose application is App.
     */
    private val presenterLazy: Lazy<ComponentInjector> = lazy {
        val appComponent = ((activity as AppCompatActivity).application as App).appComponent
        val viewSurfaceWrapper = ViewSurfaceWrapper(this)
        ComponentInjector(
            ActivityComponents(baseActivity),
            FragmentHolder(this),
            viewSurfaceWrapper,
            appComponent
        )
    }

    override fun onAddCardClicked() {
        // Logged before launching, so every attempt is counted whatever option the chooser
        // returns.
        presenter.analyticsComponent.logAddCardStart(HomeActivityType.TRAVEL_ACTIVITY)
        resultLauncher.launch(Unit)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, and any result other than RESULT_OK, is ignored.
        // CardLinkResultHandler starts the add activity with this request code.
        if (requestCode == ADD_OPAL_REQUEST_ID && resultCode == Activity.RESULT_OK) {
            presenter.promptsComponent.showSnackbar(R.string.opal_card_successfully_link)
            presenter.loadCards()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and checks its required child views, reporting the first missing one
        val view = inflater.inflate(R.layout.fragment_card_link, container, false)
        // missingId always holds the id checked last, so if a lookup fails the exception names the
        // exact view that was missing.
        var missingId = R.id.card_link_progress_bar
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
        if (progressBar != null) {
            missingId = R.id.mainContent
            if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
                // mainContent is only checked for presence here; it is looked up again later as
                // the container for child transactions.
                val binding = RelativeRootBinding(view as RelativeLayout, progressBar)
                progressBar.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached when either required child is missing, which aborts view creation.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun injectDependencies() {
        // The first call builds the injector; later calls reuse it.
        presenterLazy.value.inject(this)
    }

    override fun providePresenter(): Presenter {
        return presenter
    }

    override fun checkRateApp() {
        presenter.rateAppFactory.rateApp.check()
    }

    override fun showCards() {
        // If the card list is already attached, only its detail fragment's presenter is refreshed,
        // when a detail fragment exists. Otherwise a new list replaces whatever occupies
        // mainContent, such as the empty state.
        val cardFragment = childFragmentManager.findFragmentByTag(CARD_TAG)
        if (cardFragment is CardTransactionsFragment) {
            cardFragment.getDetailFragment()?.let { it.presenter.refreshCards(false) }
        } else {
            val instance: CardTransactionsFragment = cardFragment as? CardTransactionsFragment
                ?: CardTransactionsFragment()
            // commitNow runs the transaction synchronously, so a findFragmentByTag right after
            // this call already sees the card list.
            childFragmentManager.beginTransaction()
                .replace(R.id.mainContent, instance, CARD_TAG)
                .commitNow()
        }
    }

    /**
     * Returns false both when no empty-state fragment exists and when it exists but is not
     * visible.
     */
    override fun isEmptyVisible(): Boolean =
        (childFragmentManager.findFragmentByTag(EMPTY_TAG))?.isVisible ?: false

    override fun showEmptyState() {
        // Allowing state loss lets this run even after the host's state has been saved, for
        // example when an error callback arrives late.
        childFragmentManager.beginTransaction()
            .replace(R.id.mainContent, EmptyStateFragment(), EMPTY_TAG)
            .commitNowAllowingStateLoss()
    }

    override fun clearFragments() {
        // Each tag that has a fragment is removed in its own transaction; tags with no fragment
        // are skipped.
        listOf(EMPTY_TAG, CARD_TAG).forEach { childFragmentManager.findFragmentByTag(it)?.let { fragment ->
            childFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }}
    }

    override fun onChangedToThisTab() {
        Logger.d("onChangedToThisTab")
    }

    companion object {
        private const val EMPTY_TAG = "EMPTY_TAG"
        private const val CARD_TAG = "CARD_TAG"
        /**
         * Internal so CardLinkResultHandler can start the add activity with this code, which
         * onActivityResult then matches.
         */
        internal const val ADD_OPAL_REQUEST_ID = 301
    }

}
