package au.com.calvelix.travel.application.presentation.home.lorvario.block

import javax.inject.Provider

/**
 * Supplies the block-card presenter with the view held by the holder.
 */
class BlockViewSurfaceProvider(private val holder: BlockViewSurfaceHolder) : Provider<CardBlockPresenter.CardBlockView> {
    override fun get(): CardBlockPresenter.CardBlockView = holder.viewSurface
}
