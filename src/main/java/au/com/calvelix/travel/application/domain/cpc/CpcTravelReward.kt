/*
 * Parcelable value holding a device's completed journey count and whether its reward has been
 * achieved.
 */
package au.com.calvelix.travel.application.domain.cpc

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CpcTravelReward(
        val id: Int,
        val deviceName: String,
        val completedJourneyCount: Int,
        val isRewardAchieved: Boolean
) : Parcelable
