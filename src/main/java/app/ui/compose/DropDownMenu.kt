package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * A button that shows a chosen string resource and toggles a menu built from dropDownList.
 * selectedIndex holds a string resource id, not a list index, and starts at labelRes. Because
 * remember has no key, a later labelRes does not reset it. Clicking an item shows its textId,
 * calls the newest onMenuItemClicked via rememberUpdatedState, then closes the menu.
 */
@Composable
fun DropDownMenu(
    modifier: Modifier,
    labelRes: Int,
    textStyle: TextStyle?,
    dropDownIcon: Painter,
    dropDownList: List<DropDownItem>,
    onMenuItemClicked: (DropDownItem) -> Unit
) {
    // Mantém a referência mais recente do callback para os itens do menu
    val currentOnMenuItemClicked = rememberUpdatedState(onMenuItemClicked)

    // Estado que controla a exibição do DropdownMenu
    val expanded = remember { mutableStateOf(false) }

    // Estado que armazena o índice do item selecionado
    val selectedIndex = remember { mutableIntStateOf(labelRes) }

    // Pré-calcula a descrição de conteúdo fora do Row
    val contentDescription: String = "${stringResource(id = labelRes)}," +
            stringResource(id = R.string.double_tap_to_open_the_menu)




    // clearAndSetSemantics replaces the Row's child semantics, so screen readers hear only the
    // label and the open hint, never the selected item's text.
    Box(
        modifier = modifier
    ) {
        // Ícone ou texto para identificar o botão
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clickable { expanded.value = !expanded.value }
                .semantics(mergeDescendants = true) {
                }
                .clearAndSetSemantics {
                    // With label text A and hint text B this reads "A,B", with no space after the
                    // comma.
                    this.contentDescription = contentDescription
                },
            horizontalArrangement = Arrangement.Start
        ) {
            // Texto que será exibido no botão
            Text(
                text = stringResource(selectedIndex.intValue), // Exibe o item selecionado
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.body1.copy(
                    color = AppColors.textColor,
                    fontSize = 16.sp,
                )
            )

            // Ícone do botão do dropdown
            Image(
                painter = dropDownIcon,
                contentDescription = null
            )
        }

        // DropdownMenu para exibir a lista de itens
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false } // Fecha o menu quando o usuário clica fora
        ) {
            // Itera sobre a lista de itens para exibi-los no menu
            dropDownList.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        // Atualiza o item selecionado
                        selectedIndex.intValue = item.textId
                        // Chama a função de callback para o item selecionado
                        currentOnMenuItemClicked.value(item)
                        // Fecha o menu após o clique
                        expanded.value = false
                    }
                ) {
                    // Texto de cada item no menu
                    Text(
                        text = stringResource(item.textId),
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.body1.copy(
                            color = AppColors.textColor,
                            fontSize = 16.sp,
                        )
                    )
                }
            }
        }
    }
}
