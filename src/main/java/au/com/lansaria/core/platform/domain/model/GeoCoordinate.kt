/*
 * Latitude/longitude pair, made Parcelable through the @Parcelize annotation.
 */
package au.com.lansaria.core.platform.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeoCoordinate(val latitude: Double, val longitude: Double) : Parcelable
