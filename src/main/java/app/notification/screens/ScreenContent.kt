/*
 * Renders RequestDetailsScreenContent from the view state, the card type and the action objects
 * passed in at construction.
 */
package app.notification.screens

import accountclosure.AccountClosureViewState
import accountclosure.OpalProductType
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ScreenContent(
	val modifier: Modifier,
	val state: AccountClosureViewState,
	val cardType: OpalProductType,
	val resetAction: ResetFunction,
	val refreshAction: RefreshFunction,
	val reloadAction: ReloadFunction,
	val settingsAction: SettingsFunction,
	val cardAction: CardClickFunction,
	val changed: Int
) {
	/**
	 * Answers map to actions as follows: used recently goes to reset, not used recently to
	 * refresh, unsure to reload, the ineligible submission to settings, and submit to the card
	 * click.
	 */
	@Composable
	operator fun invoke() {
		// The modifier goes to the modifier parameter; all five callbacks are forwarded
		// unchanged.
		RequestDetailsScreenContent(
			modifier = modifier,
			uiState = state,
			accountType = cardType,
			onHaveUsedLorvaRioRecently = resetAction,
			onHaveNotUsedLorvaRioRecently = refreshAction,
			onUnsure = reloadAction,
			onRequestDetailsIneligibleSubmitted = settingsAction,
			onSubmit = cardAction
		)
	}
}
