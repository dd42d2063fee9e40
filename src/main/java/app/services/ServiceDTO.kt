/*
 * Describes one service tile: its label, visibility, accessibility description, icon and click
 * callback.
 */
package app.services

import app.R

data class ServiceDTO private constructor(
    val label: String,
    val showService: Boolean,
    val icon: Int,
    val allyDesc: String,
    val clickAction: () -> Unit
) {
    /**
     * Callers supply four values, and the icon is filled in with the person-pin drawable.
     */
    constructor(
        showService: Boolean,
        label: String,
        allyDesc: String,
        clickAction: () -> Unit
    ) : this(label, showService, R.drawable.ic_baseline_person_pin_24, allyDesc, clickAction)
}
