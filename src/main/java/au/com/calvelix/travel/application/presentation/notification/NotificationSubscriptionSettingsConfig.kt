/*
 * Carries the settings for creating or editing one notification subscription between screens as a
 * Parcelable. The mode chooses the title and description strings, and the other fields hold the
 * legs, the tap-on time window, the interval, the days, the message types and two flags.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * so adding or moving a field means changing both. Nullable values either go through writers that
 * carry null, or, for efaProductId, a 0/1 marker comes before the value.
 */
package au.com.calvelix.travel.application.presentation.notification

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes

import app.picker.MinuteInterval
import app.picker.PassengerCount

import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails.NotificationMessageType
import au.com.calvelix.travel.application.domain.notification.model.NotificationSubscriptionLeg

import org.joda.time.DateTime

import java.util.EnumSet

data class NotificationSubscriptionSettingsConfig(
    val mode: Mode,
    val legs: List<NotificationSubscriptionLeg>,
    val tapOnTimeMin: DateTime? = null,
    val tapOnTimeMax: DateTime? = null,
    val hourInterval: PassengerCount = PassengerCount.ONE,
    val minutesInterval: MinuteInterval = MinuteInterval.ZERO,
    val daysOfWeek: List<DayOfWeek> = NotificationSubscriptionDetails.defaultDaysOfWeek,
    val messageTypes: EnumSet<NotificationMessageType> = NotificationSubscriptionDetails.defaultMessageTypes.value,
    val id: String? = null,
    val shouldRenderTripDetails: Boolean = true,
    val isActive: Boolean = true,
    val efaProductId: Int? = null
) : Parcelable {
    /**
     * The three add modes share the create title and the two edit modes share the update title;
     * the when covers every Mode, so a new Mode will not compile until it is placed here and
     * below.
     */
    @StringRes
    val titleRes = when (mode) {
        Mode.MANUAL_ADD, Mode.TP_ADD, Mode.ADD_RETURN -> R.string.smart_notifications_create_your_alert
        Mode.EDIT, Mode.SUGGESTION_EDIT -> R.string.smart_notifications_update_alert
    }

    val descriptionRes = when (mode) {
        Mode.MANUAL_ADD, Mode.TP_ADD, Mode.ADD_RETURN -> R.string.smart_notifications_create_your_alert_description
        Mode.EDIT, Mode.SUGGESTION_EDIT -> R.string.smart_notifications_change_alert_description
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums are stored by name and read back with valueOf, so a name that no longer matches a
        // constant throws IllegalArgumentException when read.
        out.writeString(mode.name) // never null
        // The count comes before the items so the reader knows how many legs to read with repeat;
        // an empty list writes just 0.
        out.writeInt(legs.size) // never null
        legs.forEach {
            // Each leg writes itself into the same parcel, so its reader must consume exactly what
            // it wrote or every later field is read out of place.
            it.writeToParcel(out, flags)
        }
        // DateTime goes through Java serialization; null is written as null and read back as null.
        out.writeSerializable(tapOnTimeMin) // can be null

        out.writeSerializable(tapOnTimeMax) // can be null
        out.writeString(hourInterval.name) // never null
        out.writeString(minutesInterval.name) // never null
        // Same count-then-items layout: for example, [MONDAY, FRIDAY] writes 2, "MONDAY",
        // "FRIDAY".
        out.writeInt(daysOfWeek.size)
        daysOfWeek.forEach {
            out.writeString(it.name)
        }
        out.writeSerializable(messageTypes) // never null
        out.writeString(id) // can be null
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        out.writeInt(if (shouldRenderTripDetails) 1 else 0)
        out.writeInt(if (isActive) 1 else 0)
        // For example, 42 writes 1 and then 42, but null writes only 0, so the reader reads a
        // second int only after a non-zero marker.
        when (efaProductId) { // can be null
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(efaProductId)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSubscriptionSettingsConfig> =
            object : Parcelable.Creator<NotificationSubscriptionSettingsConfig> {
                override fun createFromParcel(parcel: Parcel): NotificationSubscriptionSettingsConfig {
                    // Reads happen in the same order as the writes; the !! on enum names holds
                    // because those names are never written as null.
                    return NotificationSubscriptionSettingsConfig(
                        mode = Mode.valueOf(parcel.readString()!!),
                        legs = mutableListOf<NotificationSubscriptionLeg>().also { list ->
                            repeat(parcel.readInt()) {
                                // Delegates to the leg's own creator, which reads from the current
                                // parcel position.
                                list += NotificationSubscriptionLeg.CREATOR.createFromParcel(parcel)
                            }
                        },
                        tapOnTimeMin = parcel.readSerializable() as DateTime?,
                        tapOnTimeMax = parcel.readSerializable() as DateTime?,
                        hourInterval = PassengerCount.valueOf(parcel.readString()!!),
                        minutesInterval = MinuteInterval.valueOf(parcel.readString()!!),
                        daysOfWeek = mutableListOf<DayOfWeek>().also { list ->
                            repeat(parcel.readInt()) {
                                list += DayOfWeek.valueOf(parcel.readString()!!)
                            }
                        },
                        messageTypes = parcel.readSerializable() as EnumSet<NotificationMessageType>,
                        id = parcel.readString(),
                        shouldRenderTripDetails = parcel.readInt() != 0,
                        isActive = parcel.readInt() != 0,
                        efaProductId = when (parcel.readInt() == 0) {
                            // A 0 marker means no value follows, so no second int is read.
                            true -> null
                            else -> parcel.readInt()
                        }
                    )
                }

                // Parcel uses this to build typed arrays, and every entry starts as null.
                override fun newArray(size: Int): Array<NotificationSubscriptionSettingsConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Three add modes and two edit modes; titleRes and descriptionRes group them the same way.
     */
    enum class Mode {
        MANUAL_ADD,
        TP_ADD,
        ADD_RETURN,
        EDIT,
        SUGGESTION_EDIT
    }
}
