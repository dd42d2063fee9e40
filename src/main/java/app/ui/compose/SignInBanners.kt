package app.ui.compose

import androidx.compose.runtime.Composable

/**
 * Error banner with its information lines as the description, one per line, and [listOfInfoLambda]
 * below them.
 */
@Composable
fun ErrorBanner(
    errorMessage: String,
    listOfInfo: List<String>,
    listOfInfoLambda: @Composable () -> Unit,
) = ErrorBanner(
    title = errorMessage,
    description = listOfInfo.joinToString("\n"),
    content = listOfInfoLambda,
)

/** Information banner with [text] as the description and [additionalContent] below it. */
@Composable
fun InformationBanner(
    title: String,
    text: String,
    additionalContent: @Composable () -> Unit,
) = InformationBanner(
    title = title,
    description = text,
    content = additionalContent,
)
