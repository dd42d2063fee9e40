/*
 * Feeds a pager one fragment per card, choosing the fragment class by card type. setCards must run
 * first: it stores the selection predicate, resets the tag array to the list size and triggers a
 * rebuild. instantiateItem records each page's fragment tag by position. updateSelection later
 * uses those tags to find live fragments and turn loading on only for the selected position.
 */
package app.ixvalix

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import au.com.calvelix.travel.application.domain.models.Card
import au.com.calvelix.travel.application.domain.models.LorvaRio
import au.com.calvelix.travel.application.presentation.common.ixvalix.AddNewCardPlaceholder
import au.com.calvelix.travel.application.presentation.common.models.PresentableCtpCard
import app.carddetail.AddCardFragment
import app.carddetail.LoadingView
import app.carddetail.LorvaRioFragment
import app.cardview.CardFragment

class CardPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val selectCard: CardActionListener,
    private val onCardSelected: ((LorvaRio) -> Unit)?,
    private val onCtpCardSelected: ((PresentableCtpCard) -> Unit)?,
    private val mode: Int,
    private val shouldReadOutWholeCard: Boolean
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * setCards replaces this together with tags, so count, which reads tags, matches the list
     * size.
     */
    var cards: List<Card> = emptyList()

    /**
     * Holds one fragment tag per position and is null until instantiateItem fills that slot.
     * Because it is lateinit, reading it before setCards throws.
     */
    private lateinit var tags: Array<String?>
    lateinit var isSelected: (Int) -> Boolean

    fun findCardByNumber(number: String?): Card? = cards.find {
        it.number == number
    }

    fun setCards(cards: List<Card>, isCurrentPositionSelectedItem: (Int) -> Boolean) {
        isSelected = isCurrentPositionSelectedItem
        tags = arrayOfNulls(cards.size)
        this.cards = cards
        // Called last, so the pager rebuilds only after the predicate, tags and cards all describe
        // the new list.
        notifyDataSetChanged()
    }

    fun updateSelection() {
        for (i in tags.indices) {
            val tag = tags[i]

            val fragment = fragmentManager.findFragmentByTag(tag)

            // For example, with three cards and position 1 selected, found LoadingView fragments
            // get setLoading(false), setLoading(true) and setLoading(false).
            if (fragment is LoadingView) {
                fragment.setLoading(isSelected(i))
            }
        }
    }

    /**
     * Reads tags rather than cards, so the count reflects the last setCards call.
     */
    override fun getCount() = tags.size

    /**
     * Builds a fresh fragment for the card and passes its state in arguments. A card of any other
     * type throws IllegalStateException.
     */
    @Suppress("ComplexMethod")
    override fun getItem(position: Int): Fragment = cards[position].let { card ->
        when (card) {
            is AddNewCardPlaceholder -> {
                // add card tile
                val isSelected = isSelected(position)

                AddCardFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("EXTRA_SELECTED", isSelected)
                        putInt("EXTRA_MODE", mode)
                    }

                    addCardListener = selectCard
                }
            }
            is PresentableCtpCard -> {
                // ctp card tile
                val totalCount = count

                val isSelected = isSelected(position)

                CardFragment().apply {
                    arguments = Bundle().apply {
                        putInt("EXTRA_POSITION", position)
                        putInt("EXTRA_TOTAL_ITEMS", totalCount)
                        putBoolean("EXTRA_SELECTED", isSelected)
                        putParcelable("EXTRA_CTP_CARD", card)
                        putInt("EXTRA_MODE", mode)
                    }

                    cardClickListener = { ctpCard ->
                        onCtpCardSelected?.invoke(ctpCard)
                    }
                }
            }
            is LorvaRio -> {
                // opal card tile
                val totalCount = count

                val isSelected = isSelected(position)

                LorvaRioFragment().apply {
                    arguments = Bundle().apply {
                        putInt("EXTRA_POSITION", position)
                        putInt("EXTRA_TOTAL_ITEMS", totalCount)
                        putBoolean("EXTRA_SELECTED", isSelected)
                        putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", shouldReadOutWholeCard)
                        putParcelable("EXTRA_OPAL_CARD", card)
                        putInt("EXTRA_MODE", mode)
                    }

                    // The qualified this is needed because inside apply the bare name would mean
                    // the fragment's own onCardSelected. If the adapter's callback is null, the
                    // click does nothing.
                    onCardSelected = { lorvaRio ->
                        this@CardPagerAdapter.onCardSelected?.invoke(lorvaRio)
                    }
                }
            }
            else -> {
                throw IllegalStateException("Could not find Fragment for card: $card")
            }
        }
    }

    /**
     * FragmentPagerAdapter builds each fragment's tag from this id, so cards with equal hashCode
     * share a tag.
     */
    override fun getItemId(position: Int) = cards[position].hashCode().toLong()

    /**
     * Tells the pager that no item keeps its place, so notifyDataSetChanged re-instantiates every
     * page.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)

        if (fragment is Fragment) {
            // Records the tag here because super may return an existing fragment instead of one
            // from getItem.
            tags[position] = fragment.tag
        }

        return fragment
    }
}
