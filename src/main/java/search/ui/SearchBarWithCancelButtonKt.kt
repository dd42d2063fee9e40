/*
 * Builds a search header: a rounded text field that takes focus when first shown, with a text
 * button beside it. The field reads its text from uiState.searchText as collected state. Every
 * edit, clear tap and button tap goes out as a SearchBaseUiEvent through the shared processEvent
 * callback, so the shown text changes only when whoever owns uiState updates searchText.
 * SearchBarWithCancelButton lays SearchBar and CancelButton side by side, and SearchBar fills the
 * field's slots with PlaceholderText, a magnifying glass icon and ClearIconButton.
 */
package search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun CancelButton(modifier: Modifier, processEvent: (SearchBaseUiEvent) -> Unit) {
    val idleTextColor = Color.White
    val cancelBtPressedColor = colorResource(id = R.color.lightblue)
    // The colour is remembered state, so writing it recomposes the Text with the new colour, and
    // the value survives recomposition.
    val textColor = remember { mutableStateOf(idleTextColor) }
    val cancelAccessibilityLabel = stringResource(id = R.string.cancel)

    Text(
        text = AnnotatedString(stringResource(id = R.string.button_cancel)),
        modifier = modifier
            .padding(8.dp)
            .pointerInput(Unit) {
                // onPress runs on pointer down and suspends in tryAwaitRelease until the pointer
                // is lifted or the gesture is cancelled. The idle colour is restored in both
                // cases. onTap fires only for a completed tap, so dragging off the text clears the
                // highlight without sending LocationSelectionEvent.
                detectTapGestures(
                    // Highlight the text while it is held down
                    onPress = {
                        textColor.value = cancelBtPressedColor
                        tryAwaitRelease()
                        textColor.value = idleTextColor
                    },
                    onTap = { processEvent(SearchBaseUiEvent.LocationSelectionEvent) }
                )
            }
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // Replaces the semantics of the visible button_cancel text, so accessibility
                // services announce only the cancel string.
                contentDescription = cancelAccessibilityLabel
            },
        style = TextStyle.Default.copy(
            color = textColor.value,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        ),
    )
}

@Composable
internal fun ClearIconButton(iconSize: Dp, uiState: SearchUiState, processEvent: (SearchBaseUiEvent) -> Unit) {
    // Reading the collected state makes this recompose whenever searchText changes. The button
    // exists only while there is text: "" shows nothing, while "a" shows the clear icon.
    if (uiState.searchText.collectAsState().value.isNotEmpty()) {
        // Its semantics are cleared, so accessibility services do not expose this button.
        IconButton(
            onClick = { processEvent(SearchBaseUiEvent.ClearEvent) },
            modifier = Modifier.clearAndSetSemantics {},
        ) {
            Image(
                painter = painterResource(R.drawable.x_in_circle),
                contentDescription = null,
                Modifier
                    .height(iconSize)
                    .width(iconSize),
            )
        }
    }
}

@Composable
internal fun PlaceholderText(text: String, fontSize: TextUnit) {
    Text(
        text = text,
        style = TextStyle.Default.copy(
            color = Color(Colors.secondary.toULong()),
            fontSize = fontSize,
        ),
    )
}

@Composable
internal fun SearchBar(
    modifier: Modifier,
    uiState: SearchUiState,
    processEvent: (SearchBaseUiEvent) -> Unit,
) {
    // Remembering keeps one FocusRequester across recompositions. Because it is also the
    // LaunchedEffect key, focus is requested once when the bar enters composition, not on every
    // recomposition. The effect runs after composition is applied, so the focusRequester modifier
    // below is already attached when requestFocus is called.
    val focusRequester = remember { FocusRequester() }

    LaunchedEffect(focusRequester) {
        focusRequester.requestFocus()
    }

    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier.clip(
            RoundedCornerShape(
                8.dp,
            ),
        ),
    ) {
        // The field is controlled: typed text only reaches the screen after SearchTextChangedEvent
        // leads to a new searchText value being collected here.
        SearchTextField(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .focusRequester(focusRequester),
            value = uiState.searchText.collectAsState().value,
            onValueChange = { processEvent(SearchBaseUiEvent.SearchTextChangedEvent(it)) },
            textStyle = TextStyle.Default.copy(fontSize = 16.sp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color(Colors.primary.toULong()),
                backgroundColor = Color.White,
                cursorColor = colorResource(R.color.lightgrey),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = 12.dp,
            ),
            placeholder = { PlaceholderText(uiState.hintText, 16.sp) },
            leadingIcon = { MagnifyingGlassIcon(Modifier, 18.dp, Color(Colors.primary.toULong())) },
            trailingIcon = { ClearIconButton(18.dp, uiState, processEvent) },
            enabled = true,
            readOnly = false,
            label = null,
            isError = false,
            visualTransformation = null,
            keyboardOptions = null,
            keyboardActions = null,
            singleLine = true,
            maxLines = 1,
            interactionSource = null,
            shape = null,
        )
    }
}

@Composable
internal fun SearchBarWithCancelButton(uiState: SearchUiState, processEvent: (SearchBaseUiEvent) -> Unit) {
    // Padding is applied after background, so the grey background also covers the padded margin
    // around the bar and button.
    Row(
        modifier = Modifier
            .background(colorResource(id = R.color.grey))
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 8.dp,
                bottom = 16.dp,
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives SearchBar all the width left after the button is measured. For example,
        // on a 360dp row with 24dp of horizontal padding, the bar gets 336dp minus the button's
        // width.
        SearchBar(modifier = Modifier.weight(1f), uiState, processEvent)
        // Vertical centring keeps the button level with the middle of the text field, whatever
        // height the field takes from its content padding.
        CancelButton(modifier = Modifier.align(Alignment.CenterVertically), processEvent)
    }
}
