/*
 * Builds an annotation toolbar with a pen icon, a brush icon, a spacer and a ResourceView color
 * picker. Each icon click sends a ConsumeUserEvent.GalreTorView that carries that icon's pixel
 * size. A color choice sends ConsumeUserEvent.ColorChange and recolors both icons. All events go
 * through the onEvent property, so whatever it holds when createToolbar runs also receives the two
 * start-up clicks fired at its end.
 */
package annotation.tools

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbColors
import palette.ResourceView
import ui.annotation.PluginToolbar
import util.DimensionConverter

class ColorMenu(private val colors:UbColors):PluginToolbar<ConsumeUserEvent> {
      /**
       * Defaults to a no-op, so any event raised before a real handler is assigned is dropped.
       */
      var onEvent:(ConsumeUserEvent) -> Unit = { }

      private val position = PluginToolbar.ToolbarPosition.HOVER
      override fun createToolbar(context:Context):LinearLayout {
            val layout = LinearLayout(context).apply {gravity = Gravity.CENTER}
            // Layer 0 of penTook is this untinted vector; the color callback retints it, while the
            // overlay keeps the text color.
            val pen = VectorDrawableCompat.create(context.resources, R.drawable.color_menu_model_class, context.theme)
            val penTint = DimensionConverter.getTintedDrawable(context, R.drawable.color_menu_tinted_drawable_2, colors.text)
            val penTook = LayerDrawable(arrayOf(pen, penTint))
            val brush = VectorDrawableCompat.create(context.resources, R.drawable.color_menu_model_class_create_toolbar, context.theme)
            val brushTint = DimensionConverter.getTintedDrawable(context, R.drawable.color_menu_tinted_drawable_2_create_toolbar, colors.text)
            val brushTook = LayerDrawable(arrayOf(brush, brushTint))
            // The layered drawable appears only in the selected state; otherwise the plain icon
            // tinted with the text color is shown.
            val penStateDrawable = createStateDrawable(context, penTook, R.drawable.color_menu_icon)
            val brushStateDrawable = createStateDrawable(context, brushTook, R.drawable.color_menu_icon_create_toolbar)
            // All four values are resolved to whole pixels from dimension resources.
            val horizontalPadding1 = context.resources.getDimensionPixelSize(R.dimen.color_menu_horizontal_padding1)
            val horizontalPadding2 = context.resources.getDimensionPixelSize(R.dimen.color_menu_horizontal_padding2)
            val penSize = context.resources.getDimensionPixelSize(R.dimen.color_menu_pen_size)
            val brushSize = context.resources.getDimensionPixelSize(R.dimen.color_menu_brush_size)
            // Built once, so every pen click sends the same event object with the same size.
            val penEvent = ConsumeUserEvent.GalreTorView(penSize)
            val penView = ImageView(layout.context).apply {
                  setImageDrawable(penStateDrawable)
                  // The layout is passed in so the listener can work on the icon's siblings when
                  // it is clicked.
                  setOnClickListener(ColorSwatchClickListener(this@ColorMenu, penEvent, this, layout))
                  setPadding(horizontalPadding1, 0, horizontalPadding1, 0)
            }
            val brushEvent = ConsumeUserEvent.GalreTorView(brushSize)
            val brushView = ImageView(layout.context).apply {
                  setImageDrawable(brushStateDrawable)
                  setOnClickListener(ColorSwatchClickListener(this@ColorMenu, brushEvent, this, layout))
                  setPadding(horizontalPadding2, 0, horizontalPadding2, 0)
            }
            layout.addView(penView)
            layout.addView(brushView)
            // The spacer is divider-width wide and 1 px high, separating the icons from the
            // picker.
            layout.addView(Space(context).apply {
                  layoutParams = LinearLayout.LayoutParams(context.resources.getDimensionPixelSize(R.dimen.color_menu_divider_width), 1)
            })
            val colorPicker = ResourceView(context, colors.text, colors.card).apply {
                  // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
                  layoutParams = ViewGroup.LayoutParams(-2, -1)
                  // The handler emits the new color and then tints layer 0 of both icons;
                  // invalidate redraws them at once.
                  setOnColorSelected {color ->
                        onEvent(ConsumeUserEvent.ColorChange(color))
                        DrawableCompat.setTint(penTook.getDrawable(0), color)
                        DrawableCompat.setTint(brushTook.getDrawable(0), color)
                        penView.invalidate()
                        brushView.invalidate()
                  }
            }
            layout.addView(colorPicker)
            // Clicking the picker's first child picks a start color, so both icons are tinted
            // before the toolbar is shown.
            colorPicker.getChildAt(0).performClick()
            // Makes the pen the selected icon and emits its size event as the default.
            penView.performClick()
            return layout
      }

      /**
       * The two states rule each other out, so exactly one drawable applies at any time.
       */
      private fun createStateDrawable(context:Context,
            selectedDrawable:LayerDrawable?,
            iconRes:Int):StateListDrawable {
            val normalDrawable = DimensionConverter.getTintedDrawable(context, iconRes, colors.text)
            return StateListDrawable().apply {
                  addState(intArrayOf(-android.R.attr.state_selected), normalDrawable)
                  addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
            }
      }
}
