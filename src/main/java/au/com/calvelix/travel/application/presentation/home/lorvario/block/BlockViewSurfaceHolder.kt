/*
 * Wraps a CardBlockPresenter.CardBlockView in a single read-only property.
 */
package au.com.calvelix.travel.application.presentation.home.lorvario.block

class BlockViewSurfaceHolder(val viewSurface: CardBlockPresenter.CardBlockView)
