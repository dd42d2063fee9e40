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
	@Composable
	operator fun invoke() {
		// The modifier goes to the transform parameter; all five callbacks are forwarded
		// unchanged.
		RequestDetailsScreenContent(
			transform = modifier,
			state = state,
			cardType = cardType,
			resetAction = resetAction,
			refreshAction = refreshAction,
			reloadAction = reloadAction,
			settingsAction = settingsAction,
			cardAction = cardAction
		)
	}
}
