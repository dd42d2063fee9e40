/*
 * Holds a carousel's mode, selected card id and optional card list, and writes them to a Parcel in
 * a fixed order. The order is mode, then id, then a presence flag, then the size and each card.
 * createFromParcel must read in exactly that order. withSelectedCardId returns a copy with only
 * the selection changed.
 */
package au.com.calvelix.travel.application.presentation.common.ixvalix

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.Card

data class CarouselState(
    val mode: Int = 0,
    val selectedCardId: String? = null,
    val cards: List<Card>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CarouselState> {
        override fun createFromParcel(parcel: Parcel): CarouselState {
            val mode = parcel.readInt()
            val selectedCardId = parcel.readString()

            return CarouselState(
                mode = mode,
                selectedCardId = selectedCardId,
                // A leading 0 marks a null list, otherwise the size and the cards follow
                cards = if (parcel.readInt() == 0) null else {
                    val size: Int = parcel.readInt()
                    List(size) {
                        // Each card is read with this class's loader, and the !! throws if a null
                        // entry was written.
                        parcel.readParcelable<Card>(CarouselState::class.java.classLoader)!!
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CarouselState?> = arrayOfNulls(size)

        /** The same state with another card selected. */
        @JvmStatic
        fun withSelectedCardId(currentState: CarouselState, selectedCardId: String?): CarouselState =
            currentState.copy(selectedCardId = selectedCardId)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mode)
        parcel.writeString(selectedCardId)
        // The let block ends in forEach, which returns the non-null Unit, so the elvis branch runs
        // only when cards is null. Example: two cards write 1, 2, card, card. An empty list writes
        // 1 and 0 and reads back as an empty list, not as null.
        cards?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { card ->
                parcel.writeParcelable(card, flags)
            }
        } ?: parcel.writeInt(0)
    }
}
