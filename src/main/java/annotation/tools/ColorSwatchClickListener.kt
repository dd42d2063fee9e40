/*
 * Handles a click on a ColorMenu size icon by forwarding its stored event, marking the icon
 * selected and calling KeyboardUtils.deselectOthers with the layout.
 */
package annotation.tools

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import util.KeyboardUtils

class ColorSwatchClickListener(
      val picker:ColorMenu,
      val event:ConsumeUserEvent.GalreTorView,
      val swatchView:ImageView,
      val parentLayout:ViewGroup):View.OnClickListener {
      override fun onClick(view:View?) {
            picker.onEvent(event)
            swatchView.setSelected(true)
            KeyboardUtils.deselectOthers(parentLayout, swatchView)
      }
}
