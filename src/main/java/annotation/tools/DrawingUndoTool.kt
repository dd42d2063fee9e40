package annotation.tools

import android.content.Context
import com.lorrovia.sdk.ixrarex.screenshot.annotation.UbDraft
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbColors
import ui.annotation.AnnotationPlugin
import ui.annotation.PluginExitAction
import ui.annotation.Selectable

/**
 * Undo tool.
 * Keeps track of the drawings and removes the last one when [activate] is executed.
 */
class DrawingUndoTool(colors:UbColors):AnnotationPlugin<ConsumeUserEvent>,
      Selectable {
      override val menu:ColorMenu = ColorMenu(colors)
      override val state:PluginExitAction get() = toolType
      override val key:String = "number_of_drawings"
      /**
       * Null before createView and after reset.
       */
      override val draft:UbDraft? get() = currentView?.paintItem

      /**
       * True once a view has been created by [createView].
       */
      override val isEnabled:Boolean get() = undoEnabled
      private val toolType:PluginExitAction = PluginExitAction.DONE_AND_UNDO
      /**
       * reset() does not clear this, so it stays true after the first createView.
       */
      private var undoEnabled = false
      override fun reset() {
            // Detaches the listener before dropping the view, so the old view stops reporting to
            // it.
            currentView?.setUndoListener(null)
            currentView = null
      }

      private var currentView:AnnotationView? = null
      override val view:annotation.tools.AnnotationView? get() = currentView
      override fun createView(context:Context):AnnotationView {
            undoEnabled = true
            return AnnotationView(context).also {
                  currentView = it
                  it.setUndoListener(undoListener)
                  // A new view has no drawings, so the listener is told there is nothing to undo.
                  undoListener.invoke(false)
                  // Menu events now reach only this newest view.
                  menu.onEvent = it::onEvent
            }
      }

      /**
       * Removes the last drawing and tells the undo listener whether any drawing is left.
       */
      override fun activate() {
            currentView?.apply {
                  val drawings = mutableList
                  drawings.removeAt(drawings.lastIndex)
                  invalidate()
                  onUndoCallback?.invoke(drawings.size > 0)
            }
      }

      private var undoListener:AnnotationEvent = {}
      /**
       * Stored so views created later get the same listener; also applied to the current view at
       * once.
       */
      override fun handleEvent(value:AnnotationEvent) {
            undoListener = value
            currentView?.setUndoListener(value)
      }
}
