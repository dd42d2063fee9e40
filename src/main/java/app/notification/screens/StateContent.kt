/*
 * Renders OpalSpecificScreen with the held view state, using the card click function as its click
 * handler.
 */
package app.notification.screens

import accountclosure.AccountClosureViewState
import androidx.compose.runtime.Composable

class StateContent(
	val state: AccountClosureViewState,
	val onCardClick: CardClickFunction,
	val changed: Int
) {
	@Composable
	operator fun invoke() {
		OpalSpecificScreen(state, onCardClick)
	}
}
