/*
 * Pairs a device's id and name with its count of completed journeys, and derives from that count
 * whether the device has earned its travel reward. The object passes between Android components as
 * a Parcelable: writeToParcel and CREATOR.createFromParcel write and read the three fields in the
 * same order. equals and hashCode use those same three fields.
 */
package au.com.calvelix.travel.application.domain.cpc

import android.os.Parcel
import android.os.Parcelable

/**
 * CPC travel rewards for a single device.
 * @param deviceId is the device id.
 * @param deviceName is the name of the device.
 * @param completedJourneyCount is the number of completed journeys taken on this device.
 */
public class CpcTravelRewardByDevice(
    val deviceId: Int,
    val deviceName: String,
    val completedJourneyCount: Int
) : Parcelable {

    override fun toString(): String {
        return "CpcTravelRewardByDevice(id=$deviceId, deviceName=$deviceName, completedJourneyCount=$completedJourneyCount)"
    }

    /** True once at least eight journeys have been completed. */
    public val rewardEarned: Boolean
        get() {
            // Journeys still needed, clamped at 0. For example, 5 completed gives 3 left and
            // false, 8 gives 0 and true, and 11 gives -3, which clamps to 0 and gives true.
            val remainingJourneys = 8 - completedJourneyCount
            return remainingJourneys.coerceAtLeast(0) == 0
        }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CpcTravelRewardByDevice) return false
        if (deviceId != other.deviceId) return false
        if (deviceName != other.deviceName) return false
        if (completedJourneyCount != other.completedJourneyCount) return false
        return true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(deviceId)
        out.writeString(deviceName)
        out.writeInt(completedJourneyCount)
    }

    override fun hashCode(): Int {
        // Each field is mixed in with multiplier 31 in declaration order.
        var result = deviceId.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + completedJourneyCount.hashCode()
        return result
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<CpcTravelRewardByDevice> = object : Parcelable.Creator<CpcTravelRewardByDevice> {

            // deviceName is non-null, so a null string read here makes the !! throw.
            override fun createFromParcel(parcel: Parcel): CpcTravelRewardByDevice {
                return CpcTravelRewardByDevice(
                    deviceId = parcel.readInt(),
                    deviceName = parcel.readString()!!,
                    completedJourneyCount = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CpcTravelRewardByDevice?> = arrayOfNulls(size)
        }
    }
}
