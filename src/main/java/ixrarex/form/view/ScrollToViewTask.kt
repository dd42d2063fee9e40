/*
 * Smoothly scrolls the form's scroll view to the target field's top edge.
 */
package ixrarex.form.view

import ui.field.FieldView

class ScrollToViewTask(private val formView: FormBaseView<*>, private val targetView: FieldView) : Runnable {
    override fun run() {
        formView.scrollView.smoothScrollTo(0, targetView.top)
    }
}
