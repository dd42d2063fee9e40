/*
 * One list row: drawable, title, body and a mutable selected flag.
 */
package app.solroren

import androidx.annotation.DrawableRes

data class SolroRenOpalListItem(
    @DrawableRes val resourceId: Int,
    val title: String,
    val body: String,
    var isSelected: Boolean = false
)
