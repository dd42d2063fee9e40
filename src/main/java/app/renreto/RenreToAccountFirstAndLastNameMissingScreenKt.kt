/*
 * Renders a full-screen page of numbered instructions with one external link. The top-level screen
 * wraps a Scaffold whose close icon and the system back press both run the supplied exit action,
 * and whose body is the Instructions column. Instructions builds each step as an InstructionRow
 * from string resources, and each row draws its step label inside CircleWithNumber. Only the first
 * row carries a link. Tapping it opens the URL and then runs the screen's redirect callback, so
 * that callback fires after the page is launched.
 */
package app.renreto

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.TextWithImage
import app.ui.theme.AppColors
import app.util.openUrl
import au.com.lansaria.auth.ui.DropoffExitAction
import au.com.lansaria.auth.ui.UpdateDetailsRedirectAction

@Composable
fun CircleWithNumber(number: String, modifier: Modifier = Modifier) {
    // Merging descendant semantics makes the circle and its label read as one accessibility node.
    // The fixed 24dp size does not grow with the label, so step labels are expected to be short.
    Box(
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .size(24.dp)
            .background(AppColors.stepCircle, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = number,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.W600)
        )
    }
}

/**
 * The modifier parameter is applied only to the instruction Text, not to the Row. Callers use it
 * for per-step semantics, such as the content description set on the second step.
 */
@Composable
fun InstructionRow(stepNo: String, stepInstruction: String, modifier: Modifier = Modifier, externalLink: ExternalLink? = null, onLinkClick: (() -> Unit)? = null) {
    // The context is captured during composition because the click lambda below runs outside
    // composition, where composition locals cannot be read.
    val context = LocalContext.current
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp), horizontalArrangement = Arrangement.Start) {
        CircleWithNumber(stepNo)
        Spacer(modifier = Modifier.size(8.dp))
        Column(verticalArrangement = Arrangement.Top) {
            Text(
                text = stepInstruction,
                style = MaterialTheme.typography.body2.copy(color = AppColors.instructionText, fontWeight = FontWeight.W400),
                modifier = modifier
            )
            // Without a link the row is just the circle and the text, and onLinkClick is never
            // called even when it is supplied.
            if (externalLink != null) {
                TextWithImage(
                    modifier = Modifier
                        .padding(horizontal = 0.dp)
                        .padding(top = 6.dp),
                    label = externalLink.label, horizontalArrangement = null,
                    style = MaterialTheme.typography.body1.copy(fontSize = 16.sp, fontWeight = FontWeight.W600, color = AppColors.linkText),
                    textAlign = TextAlign.Center,
                    onClick = {
                        context.openUrl(externalLink.link)
                        onLinkClick?.invoke()
                    },
                )
            }
        }
    }
}

@Composable
fun Instructions(onLinkClick: (() -> Unit)?) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Rows appear top to bottom in call order. The visible step labels come from resources
        // rather than position, so reordering these calls does not renumber the steps.
        InstructionRow(
            stepNo = stringResource(R.string.renre_to_account_first_and_last_name_missing_step_no_instructions),
            stepInstruction = stringResource(R.string.renre_to_account_first_and_last_name_missing_step_instruction_instructions),
            externalLink = ExternalLink(stringResource(R.string.renre_to_account_first_and_last_name_missing_external_link), stringResource(R.string.renre_to_account_first_and_last_name_missing_external_link_2)),
            onLinkClick = onLinkClick
        )
        // This is resolved here because stringResource is composable and cannot be called inside
        // the semantics lambda below.
        val secondStepDescription = stringResource(R.string.renre_to_account_first_and_last_name_missing_second_step_description)
        val secondStepNo = stringResource(R.string.renre_to_account_first_and_last_name_missing_second_step_no)
        // The semantics modifier reaches only this row's instruction Text, giving screen readers
        // the second-step description for it.
        InstructionRow(
            stepNo = secondStepNo,
            stepInstruction = stringResource(R.string.renre_to_account_first_and_last_name_missing_step_instruction_3),
            modifier = Modifier.semantics { contentDescription = secondStepDescription }
        )
        InstructionRow(
            stepNo = stringResource(R.string.renre_to_account_first_and_last_name_missing_step_no_2),
            stepInstruction = stringResource(R.string.renre_to_account_first_and_last_name_missing_step_instruction_2)
        )
        InstructionRow(
            stepNo = stringResource(R.string.renre_to_account_first_and_last_name_missing_step_no),
            stepInstruction = stringResource(R.string.renre_to_account_first_and_last_name_missing_step_instruction)
        )
    }
}

@Composable
fun RenreToAccountMissingFirstNameLastNameErrorScreen(
    modifier: Modifier = Modifier,
    closeAction: DropoffExitAction,
    onOpenLansaRiaWebPageAnalytics: UpdateDetailsRedirectAction
) {
    // Back is intercepted whenever this screen is composed, so a back press leaves through the
    // same action as the close icon instead of the default navigation.
    BackHandler(enabled = true) { closeAction() }
    Scaffold(
        modifier = modifier.semantics {},
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { closeAction() }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
            )
        },
        content = { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                // The action is wrapped in a no-argument lambda so it matches the optional
                // callback type that Instructions expects.
                Instructions(onLinkClick = { onOpenLansaRiaWebPageAnalytics() })
            }
        }
    )
}
