/*
 * Wraps Material TextField and passes every setting through unchanged, with two exceptions. The
 * plain label string becomes a Text, and the caller's modifier gains a semantics content
 * description when one is given.
 */
package app.ui.input

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The app's labelled text field: a Material TextField whose [label] is plain text and whose
 * [contentDescription], when given, is what screen readers announce for the field.
 */
@Composable
fun AppTextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    leadingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    contentDescription: String? = null,
) {
    // With no description, the caller's modifier goes through untouched. Otherwise semantics is
    // chained after the caller's modifiers, so their order is kept and the description is set on
    // the field's own semantics node.
    val described =
        if (contentDescription == null) modifier
        else modifier.semantics { this.contentDescription = contentDescription }
    // The label lambda gives a bare Text, and TextField supplies its style and its focused,
    // unfocused and error colour from colors. Passing a styled label would override that.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = described,
        textStyle = textStyle,
        label = { Text(label) },
        leadingIcon = leadingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        colors = colors,
    )
}
