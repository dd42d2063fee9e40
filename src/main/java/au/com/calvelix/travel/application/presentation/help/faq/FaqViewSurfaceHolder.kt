/*
 * Holds one FAQ view surface in a read-only property set at construction.
 */
package au.com.calvelix.travel.application.presentation.help.faq

class FaqViewSurfaceHolder(viewSurface: FaqPresenter.FaqViewSurface) {
    val viewSurface: FaqPresenter.FaqViewSurface

    init {
        this.viewSurface = viewSurface
    }
}
