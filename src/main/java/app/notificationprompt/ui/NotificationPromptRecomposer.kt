/*
 * Holds a modifier and two callbacks, and invoking the instance inside a composition passes them
 * unchanged to NotificationPrompt.
 */
package app.notificationprompt.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class NotificationPromptRecomposer(
  private val modifier: Modifier,
  private val onPrimaryClick: () -> Unit,
  private val onSecondaryClick: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    NotificationPrompt(modifier, onPrimaryClick, onSecondaryClick)
  }
}
