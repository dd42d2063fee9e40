/*
 * A Card that carries only a display name, and whose number is its own simple class name, so every
 * instance reports the same number. It parcels just the display name, and CREATOR rebuilds it from
 * that one string.
 */
package au.com.calvelix.travel.application.presentation.common.ixvalix

import android.os.Parcel
import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.Card

class AddNewCardPlaceholder(override val displayName: String) : Card, Parcelable {
    override val number: String
        get() = javaClass.simpleName

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
    }

    companion object CREATOR : Parcelable.Creator<AddNewCardPlaceholder?> {
        override fun createFromParcel(parcel: Parcel): AddNewCardPlaceholder =
            AddNewCardPlaceholder(parcel.readString()!!)

        override fun newArray(size: Int): Array<AddNewCardPlaceholder?> = arrayOfNulls(size)
    }
}
