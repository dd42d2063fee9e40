/*
 * Four step identifiers, each holding a lowercase string id, parcelled by constant name;
 * CpcExistingCardsScreenConfig reads this value second.
 */
package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import android.os.Parcel
import android.os.Parcelable

enum class CtpSelectCardStepId(val stepId: String) : Parcelable {
    STEP_1A("step_1a"),
    STEP_2A("step_2a"),
    STEP_3A("step_3a"),
    STEP_4A("step_4a");

    override fun describeContents() = 0

    /**
     * The constant name is written, not stepId: STEP_2A goes out as "STEP_2A", even though its
     * stepId is "step_2a".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CtpSelectCardStepId> {
        override fun createFromParcel(parcel: Parcel): CtpSelectCardStepId =
            CtpSelectCardStepId.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<CtpSelectCardStepId?> =
            kotlin.arrayOfNulls(size)
    }
}
