package au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.account.cardmanagement.vellevan.recyclerview.ReorderOpalCardsRecyclerView
import app.binding.ReorderCardsBinding
import app.format.spaceBeforeDigits
import app.vellezo.VelleZoModel
import app.di8.ActivityComponents
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import app.functional.makeInvisible
import app.functional.setOnSafeClickListener
import app.functional.show
import javax.inject.Inject

/**
 * Screen for putting the user's cards in a new order; the presenter drives it through
 * CardListView.
 */
class ReorderOpalCardsActivity : BaseToolbarActivity(), ActionBarHost, ReorderOpalCardsPresenter.CardListView {
    @Inject
    lateinit var presenter: ReorderOpalCardsPresenter

    /**
     * Read at save time, so the saved order is whatever the list widget holds then, not the order
     * last passed to showCards.
     */
    override val orderedCardKeys: List<String>
        get() = binding.cardsList.orderedList

    private lateinit var binding: ReorderCardsBinding

    /**
     * Built once and shared: injection and the card list both use this same injector instance.
     */
    private val componentLazy = lazy {
        ReorderOpalCardsInjector(
            ActivityComponents(this),
            ViewSurfaceHolder(this),
            (application as App).appComponent
        )
    }

    override fun providePresenter(): Presenter = presenter

    override fun injectComponent() {
        componentLazy.value.bindActivity(this)
    }

    // Inflates the layout into the base container and fails on the first required child view that is missing.
    override fun bindViews() {
        val container = findViewById<ViewGroup>(R.id.base_container)!!
        val view = layoutInflater.inflate(R.layout.reorder_cards, container, false)
        container.addView(view)
        // Holds the ID being checked, so the exception below names the first required child that
        // was absent. The two text views and the image are only checked, not kept in the binding.
        var missingId = 2131298190
        val saveButton = ViewBindings.findChildViewById<Button>(view, 2131298190)
        if (saveButton != null) {
            missingId = 2131298191
            val containerGroup = ViewBindings.findChildViewById<Group>(view, 2131298191)
            if (containerGroup != null) {
                missingId = 2131298193
                if (ViewBindings.findChildViewById<TextView>(view, 2131298193) != null) {
                    missingId = 2131298194
                    if (ViewBindings.findChildViewById<TextView>(view, 2131298194) != null) {
                        missingId = 2131298195
                        val cardsList = ViewBindings.findChildViewById<ReorderOpalCardsRecyclerView>(view, 2131298195)
                        if (cardsList != null) {
                            missingId = 2131298197
                            val noCardGroup = ViewBindings.findChildViewById<Group>(view, 2131298197)
                            if (noCardGroup != null) {
                                missingId = 2131298198
                                if (ViewBindings.findChildViewById<ImageView>(view, 2131298198) != null) {
                                    missingId = 2131298199
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131298199) != null) {
                                        // The binding is assigned only once every required child
                                        // is found; touching binding before this throws
                                        // UninitializedPropertyAccessException.
                                        binding = ReorderCardsBinding(
                                            view as ConstraintLayout,
                                            saveButton,
                                            containerGroup,
                                            cardsList,
                                            noCardGroup
                                        )
                                        // The list receives the same component instance the
                                        // activity was injected from.
                                        cardsList.setComponent(componentLazy.value)
                                        super.bindViews()
                                        // Wired only after binding is assigned, because the
                                        // listener and the enable and disable calls go through
                                        // binding.
                                        binding.reorderCardsSaveButton.setOnSafeClickListener {
                                            presenter.saveReorderedCards()
                                        }
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun disableSaveButton() {
        binding.reorderCardsSaveButton.isEnabled = false
    }

    override fun enableSaveButton() {
        binding.reorderCardsSaveButton.isEnabled = true
    }

    override fun showCards(cards: List<LorvaRio>?) {
        // A null list (load failure) and an empty list both show the no-card group and hide the
        // list.
        if (!cards.isNullOrEmpty()) {
            binding.reorderLorvaRioNoCardGroup.makeInvisible()
            binding.reorderLorvaRioContainerGroup.show()
            val cardsList = binding.cardsList
            val reorderedCallBack: (Boolean) -> Unit = presenter::onCardListReordered
            val listPresenter = cardsList.presenter
            val models = ArrayList<VelleZoModel>(cards.size)
            for (card in cards) {
                // Flagged cards stay in the list but are built as disabled models.
                val enabled = !listPresenter.lorvaRioUseCaseFactory.locationRepository.isCardValid(card.serialNumber)
                val imageResource = card.backgroundResource
                val serialNumber = card.serialNumber
                // Description: card type, optional nickname, formatted serial and a suffix for flagged cards.
                val builder = StringBuilder()
                val stringProvider = listPresenter.resourcesSurface
                // Any other card type falls back to the same label as ADULT.
                val typeLabel = when (card.cardType) {
                    LorvaRio.CardType.CHILD -> stringProvider.getString(2131952997)
                    LorvaRio.CardType.SENIOR -> stringProvider.getString(2131953005)
                    LorvaRio.CardType.CONCESSION -> stringProvider.getString(2131953000)
                    LorvaRio.CardType.ADULT -> stringProvider.getString(2131952994)
                    else -> stringProvider.getString(2131952994)
                }
                builder.append(typeLabel)
                val nickname = card.nickname
                // A null or empty nickname adds nothing, so no double space appears. Result: type,
                // optional nickname, spaced serial, and a trailing label for flagged cards.
                if (!nickname.isNullOrEmpty()) {
                    builder.append(" ")
                    builder.append(nickname)
                }
                builder.append(" ")
                builder.append(spaceBeforeDigits(card.serialNumber))
                if (!enabled) {
                    builder.append(" ")
                    builder.append(stringProvider.getString(2131952014))
                }
                // Only the description is formatted; the model keeps the raw nickname and serial
                // number.
                models.add(VelleZoModel(imageResource, card.nickname, serialNumber, builder.toString(), enabled))
            }
            // The callback and items are set before displayCards, so reorders made after display
            // reach onCardListReordered.
            listPresenter.rearrangeAction = reorderedCallBack
            listPresenter.lastKnownCardList = models
            listPresenter.cardListListener.updateCardList(models)
        } else {
            binding.reorderLorvaRioNoCardGroup.show()
            binding.reorderLorvaRioContainerGroup.makeInvisible()
        }
    }
}
