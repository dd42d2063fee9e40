package au.com.calvelix.travel.application.presentation.cpc.registration.existingcards

import android.os.Parcel
import android.os.Parcelable
import app.cpc.registration.HomeCardType

/*
    CPCExistingCardsScreen is used in different journeys,
    so to use it correctly we need to specify the screen mode, step id and link ctp card origin.
 */
data class CpcExistingCardsScreenConfig(
    val screenMode: CPCExistingCardsScreenMode,
    val stepId: CtpSelectCardStepId,
    val linkCtpCardOrigin: HomeCardType
) : Parcelable {

    // using this constructor as if the screen mode is not set it's by default SELECT_CARD
    constructor(
        id: CtpSelectCardStepId,
        linkCtpCardOrigin: HomeCardType
    ) : this(CPCExistingCardsScreenMode.SELECT_CARD, id, linkCtpCardOrigin)

    override fun describeContents() = 0

    /**
     * Fields go out in the order mode, step id, origin, and createFromParcel must read them back
     * in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        screenMode.writeToParcel(parcel, flags)
        stepId.writeToParcel(parcel, flags)
        // The origin is stored by enum name and restored with valueOf, so renaming a HomeCardType
        // constant breaks unparcelling.
        parcel.writeString(linkCtpCardOrigin.name)
    }

    companion object CREATOR : Parcelable.Creator<CpcExistingCardsScreenConfig> {
        override fun createFromParcel(parcel: Parcel) = CpcExistingCardsScreenConfig(
            CPCExistingCardsScreenMode.CREATOR.createFromParcel(parcel),
            CtpSelectCardStepId.CREATOR.createFromParcel(parcel),
            HomeCardType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<CpcExistingCardsScreenConfig?> = arrayOfNulls(size)
    }
}
