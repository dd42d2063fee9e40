/*
 * Builds the search input from a BasicTextField wrapped in the material TextFieldDecorationBox, so
 * the text, cursor, label, placeholder and icons follow the given TextFieldColors while the caller
 * fixes the inner padding. The interaction source and visual transformation are settled once,
 * before the field is built. Both the field and its decoration box then read those same values,
 * which keeps focus-driven styling and the empty-field layout in step with what the field shows.
 */
package search.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Single text field of the location search bar: a material text field whose inner padding is set
 * by the caller. A null argument takes the material default for it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SearchTextField(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle,
    colors: TextFieldColors,
    contentPadding: PaddingValues,
    placeholder: (@Composable () -> Unit)?,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    enabled: Boolean,
    readOnly: Boolean,
    label: (@Composable () -> Unit)?,
    isError: Boolean,
    visualTransformation: VisualTransformation?,
    keyboardOptions: KeyboardOptions?,
    keyboardActions: KeyboardActions?,
    singleLine: Boolean,
    maxLines: Int,
    interactionSource: MutableInteractionSource?,
    shape: Shape?,
) {
    // One source must feed both the field and the decoration box, because the box reads focus from
    // it to choose colours and the indicator. With two separate sources the decoration would never
    // see the field gain focus. remember keeps the fallback across recompositions; a new one on
    // each pass would drop the interaction state.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    // The decoration box applies the transformation to value itself when it decides whether the
    // field counts as empty, so it has to match the one the field uses.
    val transformation = visualTransformation ?: VisualTransformation.None
    // The text colour comes from colors for the current enabled state. It is merged over
    // textStyle, so it replaces any colour the style carries. The cursor takes the colour for the
    // current error state.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.merge(TextStyle(color = colors.textColor(enabled).value)),
        keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
        keyboardActions = keyboardActions ?: KeyboardActions.Default,
        singleLine = singleLine,
        // A single-line field always has one line; the given count applies otherwise.
        maxLines = if (singleLine) 1 else maxLines,
        visualTransformation = transformation,
        interactionSource = source,
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = transformation,
                interactionSource = source,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                shape = shape ?: TextFieldDefaults.TextFieldShape,
                colors = colors,
                contentPadding = contentPadding,
            )
        },
    )
}
