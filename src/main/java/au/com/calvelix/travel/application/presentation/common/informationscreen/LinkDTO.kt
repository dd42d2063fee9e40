/*
 * Parcelable link: a required URL and an optional label.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LinkDTO(
    val url: String,
    val label: String?,
) : Parcelable
