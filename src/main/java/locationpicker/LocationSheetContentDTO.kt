/*
 * Text for the location sheet; every field defaults to empty.
 */
package locationpicker

import androidx.compose.runtime.Stable

@Stable
data class LocationSheetContentDTO(
    val header: String = "",
    val description: String = "",
    val ctaLabel: String = ""
)
