/*
 * Runs the card reordering screen: the activity builds its injector lazily, inflates and checks
 * its layout, and implements CardListView so the presenter can drive it. bindViews must run before
 * orderedCardKeys, the save-button methods or showCards, since each of them reads the lateinit
 * binding. showCards turns domain cards into VelleZoModel rows and hands them, with a reorder
 * callback, to the recycler view's own presenter. That callback reaches ReorderOpalCardsPresenter,
 * which toggles the save button here. Tapping save calls the presenter, which reads the current
 * order back through orderedCardKeys.
 */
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

class ReorderOpalCardsActivity : BaseToolbarActivity(), ActionBarHost, ReorderOpalCardsPresenter.CardListView {
    /**
     * Marked for injection; as a lateinit property, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ReorderOpalCardsPresenter

    /**
     * Read from the recycler view on each access rather than cached here; reading it before
     * bindViews throws because binding is lateinit.
     */
    override val orderedCardKeys: List<String>
        get() = binding.cardsList.orderedList

    private lateinit var binding: ReorderCardsBinding

    /**
     * Built at most once, on first access, so injectComponent and bindViews share one injector
     * instance; it receives this activity both as ActivityComponents and, through
     * ViewSurfaceHolder, as the CardListView.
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
        // missingId is advanced just before each lookup, so when a lookup returns null the
        // exception names that view; for example, if the save button exists but container_group
        // does not, the message names container_group.
        var missingId = R.id.reorder_opal_cards_save_button
        val saveButton = ViewBindings.findChildViewById<Button>(view, R.id.reorder_opal_cards_save_button)
        if (saveButton != null) {
            missingId = R.id.container_group
            val containerGroup = ViewBindings.findChildViewById<Group>(view, R.id.container_group)
            if (containerGroup != null) {
                missingId = R.id.reorder_opal_cards_cards_list
                // These two TextViews are only checked for presence; they are not passed into the
                // binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.reorder_opal_cards_cards_list) != null) {
                    missingId = R.id.reorder_opal_cards_cards_list_2
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.reorder_opal_cards_cards_list_2) != null) {
                        missingId = R.id.reorder_opal_cards_cards_list_3
                        val cardsList = ViewBindings.findChildViewById<ReorderOpalCardsRecyclerView>(view, R.id.reorder_opal_cards_cards_list_3)
                        if (cardsList != null) {
                            missingId = R.id.no_card_group
                            val noCardGroup = ViewBindings.findChildViewById<Group>(view, R.id.no_card_group)
                            if (noCardGroup != null) {
                                missingId = R.id.reorder_opal_cards_image_view_1
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.reorder_opal_cards_image_view_1) != null) {
                                    missingId = R.id.reorder_opal_cards_text_view_1
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.reorder_opal_cards_text_view_1) != null) {
                                        // binding is assigned before any other step here, so code
                                        // that reads it afterwards finds it initialized.
                                        binding = ReorderCardsBinding(
                                            view as ConstraintLayout,
                                            saveButton,
                                            containerGroup,
                                            cardsList,
                                            noCardGroup
                                        )
                                        // Gives the recycler view the same injector instance that
                                        // injectComponent uses.
                                        cardsList.setComponent(componentLazy.value)
                                        super.bindViews()
                                        // Each tap the listener lets through starts a save, and
                                        // the presenter then reads the order through
                                        // orderedCardKeys.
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
        // Reached only when a lookup above returned null; getResourceName turns the id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Called by the presenter from onCardListReordered; both toggles need bindViews to have run
     * first.
     */
    override fun disableSaveButton() {
        binding.reorderCardsSaveButton.isEnabled = false
    }

    override fun enableSaveButton() {
        binding.reorderCardsSaveButton.isEnabled = true
    }

    override fun showCards(cards: List<LorvaRio>?) {
        // A null list from a failed load and an empty list both take the else branch and show the
        // no-card group.
        if (!cards.isNullOrEmpty()) {
            binding.reorderLorvaRioNoCardGroup.makeInvisible()
            binding.reorderLorvaRioContainerGroup.show()
            val cardsList = binding.cardsList
            val reorderedCallBack: (Boolean) -> Unit = presenter::onCardListReordered
            val listPresenter = cardsList.presenter
            // One model per card, in the same order as the incoming list, with capacity preset to
            // the card count.
            val models = ArrayList<VelleZoModel>(cards.size)
            for (card in cards) {
                val enabled = !listPresenter.lorvaRioUseCaseFactory.lorvaRioRepository.isCardValid(card.serialNumber)
                val imageResource = card.backgroundResource
                val serialNumber = card.serialNumber
                // Description: card type, optional nickname, formatted serial and a suffix for flagged cards.
                val builder = StringBuilder()
                val stringProvider = listPresenter.resourcesSurface
                // Any card type not listed falls back to the same label as ADULT.
                val typeLabel = when (card.cardType) {
                    LorvaRio.CardType.CHILD -> stringProvider.getString(R.string.card_list_kind_string_2)
                    LorvaRio.CardType.SENIOR -> stringProvider.getString(R.string.card_list_kind_string_4)
                    LorvaRio.CardType.CONCESSION -> stringProvider.getString(R.string.card_list_kind_string_3)
                    LorvaRio.CardType.ADULT -> stringProvider.getString(R.string.card_list_kind_string)
                    else -> stringProvider.getString(R.string.card_list_kind_string)
                }
                builder.append(typeLabel)
                val nickname = card.nickname
                // The nickname and its leading space are skipped when it is null or empty, so an
                // ADULT card without a nickname yields the adult label, one space, then the serial
                // as formatted by spaceBeforeDigits.
                if (!nickname.isNullOrEmpty()) {
                    builder.append(" ")
                    builder.append(nickname)
                }
                builder.append(" ")
                builder.append(spaceBeforeDigits(card.serialNumber))
                if (!enabled) {
                    builder.append(" ")
                    builder.append(stringProvider.getString(R.string.reorder_opal_cards_string))
                }
                // The raw nickname and unformatted serial are stored alongside the built
                // description and the enabled flag.
                models.add(VelleZoModel(imageResource, card.nickname, serialNumber, builder.toString(), enabled))
            }
            // The callback and the last known list are assigned before updateCardList runs, so
            // both are already set when the list is refreshed; reorder events then reach
            // presenter.onCardListReordered.
            listPresenter.rearrangeAction = reorderedCallBack
            listPresenter.lastKnownCardList = models
            listPresenter.cardListListener.updateCardList(models)
        } else {
            binding.reorderLorvaRioNoCardGroup.show()
            binding.reorderLorvaRioContainerGroup.makeInvisible()
        }
    }
}
