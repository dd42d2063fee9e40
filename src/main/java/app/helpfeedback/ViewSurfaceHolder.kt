/*
 * Carries the More view surface into MoreComponent, which wraps it in a cached provider.
 */
package app.helpfeedback

class ViewSurfaceHolder(val viewSurface: MorePresenter.ViewSurface)
