/*
 * Renders an account screen from a UiState as a Scaffold with a close button in the top bar, a
 * column of menu items and an alert dialog. LanteRoAccountScreen is the stateful entry point: it
 * runs a side effect for each new user action, then passes the dialog data, menu items and back
 * action to LanteRoAccountScreenContent. Every item but the last is drawn as an icon row. The last
 * is set apart by a spacer and dividers and drawn as centered text in the error color. A tap on
 * any item calls that item's own menuAction.
 */
package app.lantero.account

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import app.banner.MenuItemDto
import app.ui.compose.AlertDialogData
import app.ui.compose.MenuItem
import app.ui.compose.MenuItemDivider
import app.ui.compose.AlertDialogComponent as alertDialogComponent
import app.helpfeedback.ConsumeUserEventReference
import app.ui.events.FinishActivityAction

@Composable
fun LanteRoAccountScreen(
    uiState: UiState,
    backNavigation: FinishActivityAction,
    consumeUserEvent: ConsumeUserEventReference,
) {
    // The safe cast yields null when the composition's context is not an Activity, so the effect
    // handler gets a nullable activity.
    val activity: Activity? = LocalContext.current as? Activity
    // The plain context is kept as well, since the handler takes it even when no Activity is
    // available.
    val context: Context = LocalContext.current

    // The effect restarts only when userUIAction changes, so a recomposition with the same action
    // does not rerun the handler, and a new action cancels one still running.
    LaunchedEffect(key1 = uiState.userUIAction) {
        // Builds a handler from the current state and invokes it at once inside the effect's
        // coroutine.
        UiEffectHandler(uiState, activity, consumeUserEvent, context)()
    }

    val menuItems = uiState.menuItems

    LanteRoAccountScreenContent(
        alertDialogData = uiState.alertDialogData,
        menuItems = menuItems,
        backNavigation = backNavigation,
    )
}

@Composable
internal fun LanteRoAccountScreenContent(
    alertDialogData: AlertDialogData?,
    menuItems: List<MenuItemDTO>,
    backNavigation: FinishActivityAction,
) {
    // Remembered across recompositions and started with default dialog data, then overwritten on
    // each recomposition below.
    val alertDialogState = remember {
        mutableStateOf(AlertDialogData())
    }

    Scaffold(
        modifier = Modifier.semantics {
            this.testTag = "LanteRoAccountScreenContent"
        },
        topBar = {
            ClosureButtonContent(onCloseClick = backNavigation)
        },

        ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(MaterialTheme.colors.background)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top
            ) {
                // On an empty list the loop body never runs, so last() is never called and cannot
                // throw; the check is by equality, so any item equal to the last one also gets the
                // error-colored layout.
                menuItems.forEach { menuItem ->
                    if (menuItem == menuItems.last()) {
                        // The 24dp gap and the dividers above and below set the final item apart
                        // from the list.
                        Spacer(modifier = Modifier.height(24.dp))
                        MenuItemDivider()

                        // The tap target spans the full width, so a tap anywhere on the row calls
                        // menuAction.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { menuItem.menuAction() }
                        ) {
                            Row(
                                modifier = Modifier
                                    .height(56.dp)
                                    .fillMaxWidth()
                                    .background(color = MaterialTheme.colors.surface),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = menuItem.menuTitle,
                                    style = MaterialTheme.typography.body1.copy(
                                        color = MaterialTheme.colors.error
                                    ),
                                )
                            }
                        }
                        MenuItemDivider()
                    } else {
                        // Other items go through the shared MenuItem, which takes a label and a
                        // painter loaded from the item's icon resource id.
                        MenuItem(
                            modifier = Modifier.clickable { menuItem.menuAction() },
                            menuItemDTO = MenuItemDto(
                                label = menuItem.menuTitle,
                                icon = painterResource(id = menuItem.menuIcon)
                            )
                        )
                        MenuItemDivider()
                    }
                }
            }
        }
        // A null input falls back to the default dialog data, clearing what was shown before.
        alertDialogState.value = alertDialogData ?: AlertDialogData()
        // Reads the remembered state, so the dialog shows whatever was just assigned above.
        alertDialogComponent(alertDialogData = alertDialogState.value)
    }
}
