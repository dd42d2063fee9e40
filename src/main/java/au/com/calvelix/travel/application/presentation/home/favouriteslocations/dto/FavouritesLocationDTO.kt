package au.com.calvelix.travel.application.presentation.home.favouriteslocations.dto

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import kotlinx.parcelize.parcelableCreator

/**
 * A data class that holds data to be displayed in a favourite location list item.
 *
 * @property nickname The nickname of the location displayed in the list item.
 * @property startPadding The padding at the start of the item.
 * @property endPadding The padding at the end of the item.
 * @property textStartPadding The padding at the start of the text.
 * @property leftText The text displayed on the left of the list item.
 * @property rightText The text displayed on the right of the list item.
 * @property icons A list of icons displayed at the end of the list item.
 * @property contentDescription The content description of the list item.
 * @property isSeeAllItem Indicates if the list item is the expanded list view.
 */
data class FavouritesLocationDTO(
    val nickname: String,
    val startPadding: Int = 8,
    val endPadding: Int = 8,
    val textStartPadding: Int = 8,
    val leftText: String = "",
    val rightText: String = "",
    val tripPoint: TripPoint? = null,
    val icons: List<Int> = emptyList(),
    val contentDescription: String = "",
    val isSeeAllItem: Boolean = false,
    @DrawableRes val leftIconId: Int? = null,
    @DrawableRes val rightIconId: Int? = null
) : Parcelable {
    /**
     * CREATOR must read fields in exactly the order writeToParcel writes them. Any added property
     * needs matching changes in both places.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavouritesLocationDTO> =
            object : Parcelable.Creator<FavouritesLocationDTO> {
                override fun createFromParcel(source: Parcel): FavouritesLocationDTO {
                    // The readString()!! calls depend on writeToParcel only writing these non-null
                    // String properties.
                    return FavouritesLocationDTO(
                        source.readString()!!,
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        if (source.readInt() == 0) {
                            // A 0 flag means no TripPoint. Otherwise the TripPoint's own fields
                            // follow inline, with no class name, because it was written with
                            // TripPoint.writeToParcel.
                            null
                        } else {
                            parcelableCreator<TripPoint>().createFromParcel(source)
                        },
                        mutableListOf<Int>().apply {
                            // The list is prefixed by its length, so icons [5, 7] is written as 2,
                            // 5, 7. A length of 0 yields an empty list.
                            repeat(source.readInt()) {
                                add(source.readInt())
                            }
                        },
                        source.readString()!!,
                        source.readInt() != 0,
                        if (source.readInt() == 0) {
                            // A nullable id costs one int when null (flag 0) and two when set
                            // (flag 1, then the id).
                            null
                        } else {
                            source.readInt()
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            source.readInt()
                        }
                    )
                }

                override fun newArray(size: Int): Array<FavouritesLocationDTO?> {
                    return arrayOfNulls(size)
                }

            }
    }

    /**
     * equals and hashCode cover the same twelve fields, so equal objects get equal hashes. A new
     * property belongs in both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavouritesLocationDTO) return false

        if (nickname != other.nickname) return false
        if (startPadding != other.startPadding) return false
        if (endPadding != other.endPadding) return false
        if (textStartPadding != other.textStartPadding) return false
        if (leftText != other.leftText) return false
        if (rightText != other.rightText) return false
        if (tripPoint != other.tripPoint) return false
        if (icons != other.icons) return false
        if (contentDescription != other.contentDescription) return false
        if (isSeeAllItem != other.isSeeAllItem) return false
        if (leftIconId != other.leftIconId) return false
        if (rightIconId != other.rightIconId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nickname.hashCode()
        result = 31 * result + startPadding
        result = 31 * result + endPadding
        result = 31 * result + textStartPadding
        result = 31 * result + leftText.hashCode()
        result = 31 * result + rightText.hashCode()
        // A null TripPoint contributes 0, so two items without a trip point hash alike on this
        // field.
        result = 31 * result + (tripPoint?.hashCode() ?: 0)
        result = 31 * result + icons.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + isSeeAllItem.hashCode()
        result = 31 * result + (leftIconId?.hashCode() ?: 0)
        result = 31 * result + (rightIconId?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        dest.writeInt(startPadding)
        dest.writeInt(endPadding)
        dest.writeInt(textStartPadding)
        dest.writeString(leftText)
        dest.writeString(rightText)
        if (tripPoint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tripPoint.writeToParcel(dest, flags)
        }
        dest.writeInt(icons.size)
        icons.forEach { dest.writeInt(it) }
        dest.writeString(contentDescription)
        // The Boolean travels as 1 or 0 and is read back as true for any nonzero int.
        dest.writeInt((if (isSeeAllItem) 1 else 0))
        if (leftIconId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(leftIconId)
        }
        if (rightIconId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rightIconId)
        }
    }
}
