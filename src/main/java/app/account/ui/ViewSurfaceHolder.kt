/*
 * Wraps one AccountPresenter.PresenterView in a read-only property.
 */
package app.account.ui

class ViewSurfaceHolder(val viewSurface: AccountPresenter.PresenterView)
