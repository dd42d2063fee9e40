/*
 * Lays out a centred, full-width vertical prompt: an illustration, a title, a subtitle, a
 * full-width primary button and a text link acting as a second button. The class holds the
 * modifier and both click callbacks from construction, and invoking it inside a composition emits
 * the column. The primary button runs onPrimaryClick and the link runs onSecondaryClick. Gaps
 * between elements come from LocalSpacing.current, so they follow whatever spacing the enclosing
 * composition provides.
 */
package app.notificationprompt.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.PrimaryButton as primaryButton
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles
import app.ui.theme.LocalAppSpacing as LocalSpacing

class NotificationPromptContent(
  private val modifier: Modifier,
  private val onPrimaryClick: () -> Unit,
  private val onSecondaryClick: () -> Unit,
) {
  @Composable
  operator fun invoke() {
    Column(
      modifier = modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // A null contentDescription marks the image as decorative, so accessibility services skip
      // it; its width is fixed at 142 dp and its height follows the vector.
      Image(
        painter = rememberVectorPainter(image = ImageVector.vectorResource(R.drawable.ic_notif_alert_white)),
        contentDescription = null,
        modifier = Modifier
          .padding(bottom = LocalSpacing.current.medium)
          .width(142.dp),
      )

      Text(
        text = stringResource(R.string.notification_prompt_title),
        modifier = Modifier.padding(bottom = LocalSpacing.current.small),
        textAlign = TextAlign.Center,
        style = AppTextStyles.heading.copy(color = AppColors.textPrimary),
      )

      Text(
        text = stringResource(R.string.notification_prompt_subtitle),
        textAlign = TextAlign.Center,
        style = AppTextStyles.body.copy(color = AppColors.textSecondary),
      )

      // The test tag lets UI tests find the button; fillMaxWidth is applied after the padding, so
      // the button spans the column's full width below a large top gap.
      primaryButton(
        modifier = Modifier
          .testTag("testTag_clickable_primary_action")
          .padding(top = LocalSpacing.current.large)
          .fillMaxWidth(),
        onClick = onPrimaryClick,
        text = stringResource(R.string.notification_prompt_primary_button),
      )

      // Because clickable comes after padding, the medium gap above the text is not part of the
      // touch target; Role.Button makes accessibility services announce the text as a button.
      Text(
        modifier = Modifier
          .testTag("testTag_clickable_secondary_action")
          .padding(top = LocalSpacing.current.medium)
          .clickable(role = Role.Button, onClick = onSecondaryClick),
        text = stringResource(id = R.string.notification_prompt_secondary_button),
        style = AppTextStyles.link.copy(
          color = AppColors.accent,
        ),
      )
    }
  }
}
