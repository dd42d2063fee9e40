/*
 * Renders AccountClosureNonEligible, wiring the held SettingsFunction as its ineligible-submission
 * callback.
 */
package app.notification.screens

import androidx.compose.runtime.Composable

class SingleActionScreenContent(
	val content: SettingsFunction,
	val changed: Int
) {
	@Composable
	operator fun invoke() {
		AccountClosureNonEligible(
			onRequestDetailsIneligibleSubmitted = content
		)
	}
}
