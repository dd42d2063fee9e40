/*
 * Wraps one OptionsViewSurface and holds nothing else.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.details.options

class ViewSurfaceHolder(
    val viewSurface: OptionsPresenter.OptionsViewSurface
)
