/*
 * Two screen modes, parcelled as their constant name; CpcExistingCardsScreenConfig writes this
 * value first and also reads it back first.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import android.os.Parcel
import android.os.Parcelable

enum class CPCExistingCardsScreenMode : Parcelable {
    SELECT_CARD,
    UNABLE_TO_LINK_CARD;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CPCExistingCardsScreenMode> {
        override fun createFromParcel(parcel: Parcel): CPCExistingCardsScreenMode =
            CPCExistingCardsScreenMode.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<CPCExistingCardsScreenMode?> =
            kotlin.arrayOfNulls(size)
    }
}
