/*
 * Renders LanteRoSpecificScreen, passing the held card click function as its onSubmit callback.
 */
package app.notification.screens

import androidx.compose.runtime.Composable

class CardActionContent(
	val content: CardClickFunction,
	val changed: Int
) {
	@Composable
	operator fun invoke() {
		LanteRoSpecificScreen(
			onSubmit = content
		)
	}
}
