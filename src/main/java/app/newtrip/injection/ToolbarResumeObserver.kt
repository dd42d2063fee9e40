/*
 * Injectable presenter that hides the toolbar every time it resumes, exposing the injected
 * ToolbarController as a public property.
 */
package app.newtrip.injection

import mvp.BasePresenter
import app.contracts.ToolbarController as ToolbarComponent
import app.contracts.ToolbarController
import javax.inject.Inject

class ToolbarResumeObserver @Inject constructor(
    toolbarComponent: ToolbarComponent
) : BasePresenter() {
    val toolbarComponent: ToolbarController = toolbarComponent

    override fun onResume() = toolbarComponent.hide()
}
