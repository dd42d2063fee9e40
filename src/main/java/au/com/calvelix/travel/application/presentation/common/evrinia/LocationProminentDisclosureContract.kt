/*
 * Defines the parcelable launch argument and result for the disclosure screen. Input stores only
 * the disclosure type, written as its enum name and rebuilt from that name. Output carries a
 * single integer result code. Each type exposes its creator as a static CREATOR field, as
 * Parcelable requires.
 */
package au.com.calvelix.travel.application.presentation.common.evrinia

import android.os.Parcel
import android.os.Parcelable
import app.syvovel.DisclosureType

class LocationProminentDisclosureContract {
    companion object {

        data class Input(val disclosureType: DisclosureType) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Input> = InputCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                // The enum name is written rather than its ordinal, so reading back depends on the
                // constant names staying the same.
                out.writeString(disclosureType.name)
            }

            class InputCreator : Parcelable.Creator<Input> {
                /**
                 * valueOf throws IllegalArgumentException for a name that no constant has, and the
                 * !! throws if the parcel holds a null string.
                 */
                override fun createFromParcel(parcel: Parcel) = Input(DisclosureType.valueOf(parcel.readString()!!))
                override fun newArray(size: Int): Array<Input?> = arrayOfNulls(size)
            }
        }

        data class Output(val resultCode: Int) : Parcelable {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Output> = OutputCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(resultCode)
            }

            class OutputCreator : Parcelable.Creator<Output> {
                /**
                 * Reads exactly the one int that writeToParcel wrote, so the field order must stay
                 * in step with it.
                 */
                override fun createFromParcel(parcel: Parcel) = Output(parcel.readInt())
                override fun newArray(size: Int): Array<Output?> = arrayOfNulls(size)
            }
        }
    }
}
