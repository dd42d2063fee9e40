/*
 * Pairs the displayed InformationDTO with a nullable InformationEvent. toString replaces the
 * data-class default with a "UiState(...)" label.
 */
package informationscreen

import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationDTO
import au.com.calvelix.travel.application.presentation.common.informationscreen.InformationEvent

data class InformationUiState(
    val item: InformationDTO,
    val userEvent: InformationEvent?
) {
    override fun toString(): String = "UiState(item=$item, userEvent=$userEvent)"
}
