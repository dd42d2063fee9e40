/*
 * Parcelable payload carried in the intent extra: a required title plus an optional heading,
 * description and link.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InformationDTO(
    val screenTitle: String,
    val heading: String?,
    val description: String?,
    val linkInfo: LinkDTO?,
) : Parcelable
