/*
 * Wraps an AddCardView reference.
 */
package app.carddetail

class ViewSurfaceHolder(val viewSurface: AddCardPresenter.AddCardView)
