package app.ixvalix

import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.banner2.BannerPresenter
import app.base.BaseFragment
import app.billing.OutageInfoHolder
import app.billing.RouteSearchSource
import app.binding.CarouselBinding
import app.di8.ActivityComponents
import app.di8.ComponentProvider
import app.analytics3.PromptPresenter
import app.lantero.signin.LanteRoRepository
import app.navigation.FragmentTaskDispatcher
import app.tasks.OutageTask
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.data.managers.AppComponent as OutageRepository
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.common.ixvalix.CarouselState
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import com.google.android.material.snackbar.Snackbar
import mvp.Presenter
import opal.cards.loading.GetAllCardsUseCase

/**
 * Card carousel: pages through the user's cards (and the add-card tile) and reports the card in
 * view. Hosts create it with arguments EXTRA_STATE (CarouselState), EXTRA_SHOULD_READ_OUT_WHOLE_CARD
 * and EXTRA_SHOULD_CHECK_FOR_OPAL_OUTAGE, and set the callbacks they need before adding it.
 */
class CarouselFragment : BaseFragment(), IxvaLixPresenter.CarouselView, CardActionListener {

    lateinit var presenter: IxvaLixPresenter

    /** Told about every card that comes into view. */
    var cardSelectionListener: CardSelectionListener? = null
    /** Told about every card list the carousel shows. */
    var cardsLoadListener: CardsLoadListener? = null
    /** Run when the add-card tile's cancel action is tapped. */
    var onCardAction: (() -> Unit)? = null
    /** Run when the user asks to add or link a card. */
    var onAddCard: (() -> Unit)? = null
    /** Run instead of onAddCard when that is not set. */
    var onLaunchAction: (() -> Unit)? = null
    var mainActivity: MainActivity? = null
    var onShowLoading: (() -> Unit)? = null
    var onHideLoading: (() -> Unit)? = null
    /** Run when an Opal card tile is tapped. */
    var onCardSelected: ((LorvaRio) -> Unit)? = null
    /** Run when a contactless payment card tile is tapped. */
    var onCtpCardSelected: ((PresentableCtpCard) -> Unit)? = null

    private var binding: CarouselBinding? = null
    private var pager: ViewPager? = null
    private var backButton: View? = null
    private var cardView: View? = null
    private var adapter: CardPagerAdapter? = null
    private var selectedIndex = 0

    override fun initPresenter() {
        val activity = requireBaseActivity()
        val appComponent = (activity.application as App).appComponent
        val authRepository = appComponent.authRepository()
        val lorvaRioRepository = appComponent.lorvaRioRepository()
        val cpcRepository = appComponent.cpcRepository()
        val analytics = appComponent.analytics()
        val resources = appComponent.resourceProvider()
        presenter = IxvaLixPresenter(
            this,
            activity,
            // The serial executor runs dispatched tasks one at a time, in submission order.
            FragmentTaskDispatcher(this, AsyncTask.SERIAL_EXECUTOR),
            RouteSearchSource(authRepository, lorvaRioRepository),
            OutageInfoHolder(OutageTask(OutageRepository(appComponent.dallaLixInfoApiClientProvider.get()))),
            GetAllCardsUseCase(lorvaRioRepository, authRepository, cpcRepository, resources),
            appComponent.opalAccountService(),
            ComponentProvider(ActivityComponents(activity), appComponent).errorPresenter(),
            resources,
            analytics,
            PromptPresenter(activity),
            ActivityHolder(activity),
            BannerPresenter(activity),
            LanteRoRepository(cpcRepository, appComponent.cpcDataFormatter(), appComponent.remoteConfig(),
                appComponent.eventObserver(), analytics, lorvaRioRepository, authRepository)
        )
        val args = arguments
        presenter.state = args?.getParcelable("EXTRA_STATE") ?: CarouselState()
        presenter.outageAlertEnabled = args?.getBoolean("EXTRA_SHOULD_CHECK_FOR_OPAL_OUTAGE", false) ?: false
    }

    override fun getPresenter(): Presenter = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val carouselBinding = CarouselBinding.inflate(inflater, container)
        binding = carouselBinding
        // CarouselBinding.inflate has checked that the layout holds the pager.
        val viewPager = carouselBinding.root.findViewById<ViewPager>(R.id.viewPager)!!
        pager = viewPager
        backButton = carouselBinding.root.findViewById(R.id.backButton)
        cardView = carouselBinding.root.findViewById(R.id.cardView)
        val readOutWholeCard = arguments?.getBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false) ?: false
        val pagerAdapter = CardPagerAdapter(childFragmentManager, this, onCardSelected, onCtpCardSelected,
            presenter.state.mode, readOutWholeCard)
        pagerAdapter.setCards(emptyList()) { it == selectedIndex }
        adapter = pagerAdapter
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectedIndex = position
                pagerAdapter.updateSelection()
                val card = pagerAdapter.cards.getOrNull(position) ?: return
                presenter.onCardSelected(card)
                cardSelectionListener?.onCardSelected(card)
            }
        })
        return carouselBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        pager = null
        backButton = null
        cardView = null
        adapter = null
    }

    override fun clearCards() {
        adapter?.setCards(emptyList()) { it == selectedIndex }
    }

    override fun clearCardList() {
        clearCards()
    }

    override fun showCardList(mode: Int, cards: List<Card>) {
        adapter?.setCards(cards) { it == selectedIndex }
        cardsLoadListener?.onCardsLoaded(cards)
        // A host's own cards (the notification card pickers) load no selection and fire no page
        // change: the card in view is reported to the host as the selected one.
        if (presenter.state.cards != null) cards.getOrNull(pager?.currentItem ?: 0)?.let { cardSelectionListener?.onCardSelected(it) }
    }

    override fun setSelectedIndex(index: Int) {
        val pager = pager ?: return
        selectedIndex = index.coerceAtLeast(0)
        adapter?.updateSelection()
        // The pager fires no page change when it is already at the index: the card is reported here.
        if (pager.currentItem == selectedIndex) adapter?.cards?.getOrNull(selectedIndex)?.let { cardSelectionListener?.onCardSelected(it) }
        pager.setCurrentItem(selectedIndex, false)
    }

    override fun showErrorMessage(error: String) {
        showSnackbar(error)
    }

    override fun showSnackbar(message: String) {
        val root = binding?.root ?: return
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showHideCardAlert(cardId: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.carousel_hide_card_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> presenter.hideCard(cardId) }
            .setNegativeButton(android.R.string.cancel, NoOpDialogClickListener())
            .show()
    }

    override fun showAddCardButton() {
        backButton?.visibility = View.GONE
    }

    override fun showRemoveCardButton() {
        // A card is hidden through its action (HideCarouselButton, HOME only) or in card management: no second hide under it.
        backButton?.visibility = View.GONE
    }

    override fun showCardOptions() {
        cardView?.visibility = View.VISIBLE
    }

    override fun showCtpCardOptions() {
        cardView?.visibility = View.GONE
    }

    override fun addCardTappedCallBack() {
        (onAddCard ?: onLaunchAction)?.invoke()
    }

    override fun showLoading() {
        onShowLoading?.invoke()
    }

    override fun hideLoading() {
        onHideLoading?.invoke()
    }

    override fun showProgress() {
        onShowLoading?.invoke()
    }

    override fun hideSpinner() {
        onHideLoading?.invoke()
    }

    override fun clearErrors() {
    }

    override fun setCardName(name: String) {
        pager?.contentDescription = name
    }

    override fun setTitle(title: String) {
        cardView?.contentDescription = title
    }

    override fun formatCardNumber(cardNumber: String?): String? = cardNumber

    /** The selected card's primary action (top up, link, activate ...) is the carousel's action button. */
    override fun showActionSheet(title: String, @DrawableRes iconRes: Int, clickListener: ButtonClickListener) {
        val action = binding?.root?.findViewById<Button>(R.id.carousel_action_button) ?: return
        action.text = title
        action.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        action.setOnClickListener(clickListener)
    }

    /** The add-card tile's cancel action. */
    override fun onCancel() {
        onCardAction?.invoke()
    }

    /** The add-card tile's main action. */
    override fun onPrimaryAction() {
        addCardTappedCallBack()
    }
}
