/*
 * Captures a tile list, a title, a subtitle and a selection handler, and renders them as one home
 * section when Content is composed.
 */
package app.ondemand.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

public class JourneyPanelWrapper(
    public val modifier: Modifier,
    public val items: kotlinx.collections.immutable.PersistentList<OnDemandTileModel>,
    public val title: String,
    public val subtitle: String,
    public val onSelect: SelectEventHandler,
) {

    @Composable
    public fun Content() {
        OnDemandHomeSection(modifier, items, title, subtitle, onSelect)
    }
}
