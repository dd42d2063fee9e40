/*
 * Defines a parcelable card that exposes a display name and a number.
 */
package au.com.calvelix.travel.application.domain.models

import android.os.Parcelable

interface Card : Parcelable {
    val displayName: String
    val number: String
}
