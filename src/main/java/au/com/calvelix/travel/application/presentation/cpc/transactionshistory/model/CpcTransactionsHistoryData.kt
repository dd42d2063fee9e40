/*
 * Models the rows of a transactions history list as three Parcelable variants: a day header, a
 * completed trip and any other entry. Each variant fixes its [type] code through the superclass
 * constructor as 0, 1 or 2. Every variant writes its fields in declaration order, and its CREATOR
 * reads them back in that same order, so the two lists must change together. A completed trip
 * nests a ReimbursementStatus, which is written as its own Parcelable.
 */
package au.com.calvelix.travel.application.presentation.cpc.transactionshistory.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import org.joda.time.DateTime

/*
 * An item of the transactions history list; [type] identifies the kind of item
 */
sealed class CpcTransactionsHistoryData(
    val type: Int
) : Parcelable {

    /**
     * Row of type 1, which keeps its raw date as a DateTime while times and fare are held as
     * display strings.
     */
    data class CompleteTrip(
        @DrawableRes val transportModeResId: Int,
        val date: DateTime,
        val startTime: String,
        val endTime: String,
        val fare: String,
        val contentDesc: String,
        val reimbursementStatus: ReimbursementStatus,
    ) : CpcTransactionsHistoryData(1) {

        /**
         * The type code is never written, because each subclass's constructor restores it as a
         * fixed value.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(transportModeResId)
            // Joda DateTime goes through Java serialization, so the reader must cast
            // readSerializable back to DateTime.
            parcel.writeSerializable(date)
            parcel.writeString(startTime)
            parcel.writeString(endTime)
            parcel.writeString(fare)
            parcel.writeString(contentDesc)
            // writeParcelable records the concrete status class before its fields, so the reader
            // can pick the matching subclass CREATOR.
            parcel.writeParcelable(reimbursementStatus, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CompleteTrip> {
                override fun createFromParcel(parcel: Parcel): CompleteTrip {
                    // Reads mirror the write order exactly, and each !! throws if a string or the
                    // status comes back null.
                    return CompleteTrip(
                        parcel.readInt(),
                        parcel.readSerializable() as DateTime,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable<ReimbursementStatus>(CompleteTrip::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<CompleteTrip?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /*
    This represents the Header of the trip journey day group
     */
    data class JourneyHeader(
        val date: String,
        val totalFare: String,
        val contentDesc: String,
    ) : CpcTransactionsHistoryData(0) {

        /**
         * A type 0 row holds only three strings, written and read in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(date)
            parcel.writeString(totalFare)
            parcel.writeString(contentDesc)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<JourneyHeader> {
                override fun createFromParcel(parcel: Parcel): JourneyHeader {
                    return JourneyHeader(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<JourneyHeader?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /*
    This represents history entries other than complete trips.
     */
    data class OtherTrip(
        @DrawableRes val transportModeResId: Int,
        val description: String,
        @ColorRes val textColor: Int,
        val fare: String,
        val contentDesc: String,
    ) : CpcTransactionsHistoryData(2) {

        /**
         * The icon and colour are both resource ids written as plain ints, so swapping their order
         * here or in the reader would mix them up without any error.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(transportModeResId)
            parcel.writeString(description)
            parcel.writeInt(textColor)
            parcel.writeString(fare)
            parcel.writeString(contentDesc)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OtherTrip> {
                override fun createFromParcel(parcel: Parcel): OtherTrip {
                    return OtherTrip(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<OtherTrip?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
