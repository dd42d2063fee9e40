/*
 * Holder that carries the carousel view surface given at construction.
 */
package app.ixvalix

class ViewSurfaceHolder(
    val viewSurface: IxvaLixPresenter.CarouselView,
)
