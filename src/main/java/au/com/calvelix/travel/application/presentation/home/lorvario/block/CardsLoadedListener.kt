/*
 * Handles the result of the card lookup started by CardBlockPresenter.initView. It hides the
 * overlay, then shows either the cards list or the no-cards message, followed by a prompt whose
 * text comes from string resources. It reads the view, resources and overlay through the
 * presenter's internal fields, so it must be built with the presenter whose lookup it answers.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.block

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio
import app.format.cardLabel
import functions.ValueConsumer

class CardsLoadedListener(
    private val presenter: CardBlockPresenter,
    private val card: LorvaRio,
    private val displayName: String,
) : ValueConsumer<Any?> {

    override fun accept(result: Any?) {
        // Expects the task to deliver a list of cards; a null or differently typed value makes
        // this cast throw.
        val cards = result as List<LorvaRio>

        presenter.loadingState.hideLoading()

        // Any non-empty list counts as having alternates; an empty list takes the no-cards branch.
        val hasAlternateCards = cards.isNotEmpty()
        val resources = presenter.resources
        val view = presenter.view

        if (hasAlternateCards) {
            view.showCardsList()

            // A positive autoload amount selects the with-autoload template, otherwise the
            // without-autoload one. Example: 500 cents gives the pending-with-autoload text,
            // formatted with the display name.
            val promptMessage = resources.getString(
                if (card.autoLoadAmountInCents > 0)
                    R.string.options_card_block_prompt_cards_pending_with_autoload
                else
                    R.string.options_card_block_prompt_cards_without_autoload,
                displayName,
            )

            // Same template choice, formatted with cardLabel(card) to give the accessibility
            // version.
            val accessibilityPrompt = resources.getString(
                if (card.autoLoadAmountInCents > 0)
                    R.string.options_card_block_prompt_cards_pending_with_autoload
                else
                    R.string.options_card_block_prompt_cards_without_autoload,
                cardLabel(card),
            )

            view.showPrompt(
                promptMessage = promptMessage,
                cardName = displayName,
                accessibilityPrompt = accessibilityPrompt,
            )

        } else {
            // In this branch the no-cards template is formatted once with cardLabel and once with
            // the display name, and both results are passed to showPrompt.
            view.showNoCardsMessage()

            val promptMessage = resources.getString(
                R.string.options_card_block_prompt_no_cards,
                cardLabel(card),
            )

            val accessibilityPrompt = resources.getString(
                R.string.options_card_block_prompt_no_cards,
                displayName,
            )

            view.showPrompt(
                promptMessage = accessibilityPrompt,
                cardName = displayName,
                accessibilityPrompt = promptMessage,
            )
        }
    }
}
