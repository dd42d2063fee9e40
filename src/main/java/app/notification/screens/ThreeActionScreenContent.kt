/*
 * Renders AccountClosureEligible, mapping its three answers to actions: used recently to reset,
 * not used recently to refresh, and unsure to reload.
 */
package app.notification.screens

import androidx.compose.runtime.Composable

class ThreeActionScreenContent(
	val resetAction: ResetFunction,
	val refreshAction: RefreshFunction,
	val reloadAction: ReloadFunction,
	val changed: Int
) {
	@Composable
	operator fun invoke() {
		AccountClosureEligible(
			onHaveUsedLorvaRioRecently = resetAction,
			onHaveNotUsedLorvaRioRecently = refreshAction,
			onUnsure = reloadAction
		)
	}
}
