/*
 * Presenter for the More screen: its onStart asks its view surface to render, and MoreFragment
 * implements that surface.
 */
package app.helpfeedback

import javax.inject.Inject
import mvp.BasePresenter

class MorePresenter @Inject constructor(
    val viewSurface: ViewSurface,
) : BasePresenter() {

    override fun onStart() {
        viewSurface.render()
    }

    interface ViewSurface {

        fun render()

    }
}
