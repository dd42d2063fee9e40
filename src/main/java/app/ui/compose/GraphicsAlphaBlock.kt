/*
 * Graphics layer function object that sets the layer's alpha from its disabled flag.
 */
package app.ui.compose

import androidx.compose.ui.graphics.GraphicsLayerScope

// Bloco para o alpha do graphicsLayer
class GraphicsAlphaBlock(disabled: Boolean) : (GraphicsLayerScope) -> Unit {
    val disabled: Boolean = disabled
        override fun invoke(scope: GraphicsLayerScope) {
            // Disabled draws at 40% opacity; enabled draws fully opaque.
            scope.alpha = if (disabled) 0.4f else 1f
        }
    }
